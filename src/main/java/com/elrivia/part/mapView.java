/*
 * Shows one hospital on a Google map from the string array that the launching Intent carries under
 * "HOSPITALLIST". onCreate keeps the array in the static getValue, adds the shared top and bottom
 * bars, records the display size in pixels, then calls init. init reads entries 3 and 4 as
 * latitude and longitude, centres the camera there and adds a titled marker. setHeight scales by
 * deviceHeight, so the size must be read before init sets the map padding.
 */
package com.elrivia.part;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.setLayout;
import com.elrivia.page.topPage;
import com.elrivia.util.RecycleUtils;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solvavik.doctorchoice.R;

public class mapView extends FragmentActivity implements GoogleMap.OnMapClickListener, View.OnClickListener {
	private final String TAG = "mapView";
	static Activity mActivity;
	RelativeLayout mBody;
	public int deviceWidth, deviceHeight;
	GoogleMap mGoogleMap;
	MarkerOptions markerOptions;
	/**
	 * Entry 0 is the title used for the sub-title and the marker, entries 1 and 2 appear in the
	 * marker toast, and entries 3 and 4 are the coordinates. Because the field is static, each
	 * launch replaces the array that the marker listener reads.
	 */
	static String[] getValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		mActivity = this;
		Intent gIntent = getIntent();
		// Precondition: the extra must be present and hold at least five entries, since index 0 is
		// read at once and init reads up to index 4.
		getValue = gIntent.getStringArrayExtra("HOSPITALLIST");

		// Body layout with top and bottom bars
		mBody = (RelativeLayout) findViewById(R.id.body);
		mBody.setBackgroundColor(0xffefefef);
		topPage.setPage(mActivity, mBody, 0);
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText(getValue[0]);

		bottomPage.setPage(mActivity, mBody, 0);

		// Get Display size
		DisplayMetrics outMetrics = new DisplayMetrics();
		// These pixel sizes feed setWidth and setHeight, so they must be set before init() runs.
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		deviceWidth = outMetrics.widthPixels;
		deviceHeight = outMetrics.heightPixels;

		init();
	}

	/** Activity Destroy */
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	public void exitSet(boolean back) {
		// The view tree's resources are released through RecycleUtils before finish, so nothing
		// should touch these views after this call.
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		mActivity.finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case Define.BUTTON_BACK:
			exitSet(true);
			break;
		}
	}

	@Override
	public void onMapClick(LatLng point) {
		// The tapped LatLng is converted to a pixel point through the map's current projection,
		// and both values are only logged.
		Point screenPt = mGoogleMap.getProjection().toScreenLocation(point);
		mGoogleMap.getProjection().fromScreenLocation(screenPt);
		Log.d("맵좌표", "좌표: 위도(" + String.valueOf(point.latitude) + "), 경도(" + String.valueOf(point.longitude) + ")");
		Log.d("화면좌표", "화면좌표: X(" + String.valueOf(screenPt.x) + "), Y(" + String.valueOf(screenPt.y) + ")");
	}

	private void init() {
		// Get String Informations
		String title = getValue[0];

		String[] coordinate = {
				getValue[3],
				getValue[4] };
		// parseDouble throws on text that is not a number, so entries 3 and 4 must hold decimals
		// such as "37.5" and "127.0".
		double coordinate1 = Double.parseDouble(coordinate[0]);
		double coordinate2 = Double.parseDouble(coordinate[1]);
		LatLng Location = new LatLng(coordinate1, coordinate2);

		// Check Google Service
		GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		// Loading Map
		mGoogleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// The padding is 92 and 109 design units scaled to this screen. If deviceHeight is twice
		// setLayout.baseHeight, the top padding becomes 184 pixels, and the camera centres within
		// the unpadded area.
		mGoogleMap.setPadding(0, setHeight(92), 0, setHeight(109));
		mGoogleMap.setOnMapClickListener(this);
		CameraUpdate center = CameraUpdateFactory.newLatLngZoom(Location, 15);
		mGoogleMap.moveCamera(center);
		// showInfoWindow opens the title bubble without waiting for a tap.
		Marker marker = mGoogleMap.addMarker(new MarkerOptions().position(Location).title(title));
		marker.showInfoWindow();
		mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override public boolean onMarkerClick(Marker marker) {
				Toast.makeText(mActivity, getValue[0]+"\n"+getValue[2]+"\n"+getValue[1], Toast.LENGTH_SHORT).show();
				// Returning false lets the map also run its default marker handling after the
				// toast.
				return false;
			}
		});
	}

	// Set Layout for all devices
	public int setWidth(int ww) {
		// The multiplication comes before the integer division so precision is kept. For example,
		// 92 * 1920 / 1280 gives 138, whereas dividing first would truncate.
		return ww * deviceWidth / setLayout.baseWidth;
	}

	public int setHeight(int ww) {
		return ww * deviceHeight / setLayout.baseHeight;
	}
}
