/*
 * Stand-in for Google Maps (not served): Web Mercator between map coordinates and the pixels of
 * the map view, for the camera's target and zoom, with the target in the middle of the area left
 * inside the padding.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
	/**
	 * Reads the map's current target and zoom on every call, so it follows later camera moves,
	 * unlike the snapshot Google Maps returns.
	 */
	private final GoogleMap map;

	Projection(GoogleMap map) {
		this.map = map;
	}

	private double worldSize() {
		return 256 * Math.pow(2, map.zoom);
	}

	private static double worldX(double longitude) {
		return (longitude + 180) / 360;
	}

	private static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	public Point toScreenLocation(LatLng location) {
		double size = worldSize();
		double x = (worldX(location.longitude) - worldX(map.target.longitude)) * size + map.centerX();
		double y = (worldY(location.latitude) - worldY(map.target.latitude)) * size + map.centerY();
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point point) {
		double size = worldSize();
		double wx = worldX(map.target.longitude) + (point.x - map.centerX()) / size;
		double wy = worldY(map.target.latitude) + (point.y - map.centerY()) / size;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
		return new LatLng(latitude, wx * 360 - 180);
	}
}
