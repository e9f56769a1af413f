/*
 * Stand-in for Google Maps (not served), in place of the map renderer: a plain view on which the
 * markers it is given stand where the projection puts them. A tap on a marker goes to the marker
 * listener, a tap elsewhere to the map listener with the point's coordinates.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final FrameLayout view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private int paddingLeft, paddingTop, paddingRight, paddingBottom;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	LatLng target = new LatLng(0, 0);
	float zoom = 2;

	GoogleMap(FrameLayout mapView) {
		view = mapView;
		view.setBackgroundColor(0xffdfe8d8);
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch that ends fires the map listener, drags included, and the view
				// consumes all touches, so the map never pans or zooms. Google Maps reports only
				// taps.
				if (event.getAction() == MotionEvent.ACTION_UP && mapClickListener != null) {
					Point point = new Point((int) event.getX(), (int) event.getY());
					mapClickListener.onMapClick(getProjection().fromScreenLocation(point));
				}
				return true;
			}
		});
		view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
				placeMarkers();
			}
		});
	}

	int centerX() {
		return paddingLeft + (view.getWidth() - paddingLeft - paddingRight) / 2;
	}

	int centerY() {
		return paddingTop + (view.getHeight() - paddingTop - paddingBottom) / 2;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public void setPadding(int left, int top, int right, int bottom) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
		placeMarkers();
	}

	public void moveCamera(CameraUpdate update) {
		target = update.target;
		zoom = update.zoom;
		placeMarkers();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		TextView markerView = new TextView(view.getContext());
		markerView.setText("●");
		markerView.setTextColor(0xffd03030);
		markerView.setGravity(Gravity.CENTER_VERTICAL);
		final Marker marker = new Marker(options, markerView);
		markerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (markerClickListener != null)
					markerClickListener.onMarkerClick(marker);
			}
		});
		markers.add(marker);
		view.addView(markerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		placeMarkers();
		return marker;
	}

	private void placeMarkers() {
		Projection projection = getProjection();
		for (Marker marker : markers) {
			Point point = projection.toScreenLocation(marker.getPosition());
			marker.getView().setTranslationX(point.x);
			marker.getView().setTranslationY(point.y);
		}
	}
}
