/*
 * Turns two GeoTransPoints into the surface distance in kilometres, taking y as latitude and x as
 * longitude in degrees.
 */
package com.elrivia.util;

/**
 * Distances between GeoTransPoints.
 */
public class GeoTrans {
	// mean radius of the earth in kilometres
	static final double EARTH_RADIUS = 6371.0;

	/**
	 * Great-circle distance in kilometres (haversine formula).
	 */
	public static double getDistancebyGeo(GeoTransPoint pt1, GeoTransPoint pt2) {
		double lat1 = Math.toRadians(pt1.y);
		double lat2 = Math.toRadians(pt2.y);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(pt2.x - pt1.x);
		// For points one degree of latitude apart, a ≈ 7.6e-5, the central angle ≈ 0.01745 rad and
		// the result ≈ 111.2 km.
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return EARTH_RADIUS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
