/*
 * Stand-in for Google Maps (not served): a marker the map keeps, shown as a view of its own whose
 * tap goes to the map's marker listener.
 */
package com.google.android.gms.maps.model;

import android.widget.TextView;

public final class Marker {
	private final MarkerOptions options;
	private final TextView view;

	public Marker(MarkerOptions options, TextView view) {
		this.options = options;
		this.view = view;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public TextView getView() {
		return view;
	}

	/** The info window is the title written beside the marker. */
	public void showInfoWindow() {
		// Google Maps shows one info window at a time; here the titles of markers shown earlier
		// stay.
		view.setText("● " + options.title);
	}
}
