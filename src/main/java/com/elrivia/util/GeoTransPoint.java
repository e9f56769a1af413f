/*
 * Package-private fields let GeoTrans read x and y directly; the empty constructor leaves both 0.
 */
package com.elrivia.util;

/**
 * A point on the globe: x is the longitude and y the latitude, both in degrees.
 */
public class GeoTransPoint {
	double x;
	double y;

	public GeoTransPoint() {
	}

	public GeoTransPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
