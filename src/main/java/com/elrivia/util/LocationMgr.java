package com.elrivia.util;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * The manager and the last location are static, so each new instance replaces what earlier
 * instances set.
 */
public class LocationMgr extends Activity implements LocationListener {

	static Activity mActivity;
	final private String TAG = "LocationMgr";

	static LocationManager locationManager;
	static Location location;
	// the instance registered last; a new instance takes over its registration
	static LocationMgr listener;

	Criteria criteria;
	double lat = 0.0, lon = 0.0;

	public LocationMgr(Activity activity) {
		mActivity = activity;
		try {

			locationManager = (LocationManager) mActivity
					.getSystemService(Context.LOCATION_SERVICE);
			// Drops the earlier instance's registration before this one is registered below.
			if (listener != null) locationManager.removeUpdates(listener); // 업데이트 등록 제거
			listener = this;
			// getBestProvider()를 이용해서 기기에 설정된 정보에 따라 최적의 정보를 제공하는 Provider를
			// 리턴한다.
			// Criteria 적용하여 특징 설정 및 적용하여 리스너전한다.
			criteria = new Criteria(); // 위치 정보에 대한 조건 정의
			criteria.setAccuracy(Criteria.ACCURACY_COARSE); // 정확도
			criteria.setPowerRequirement(Criteria.POWER_LOW); // 전원 소모량
			criteria.setAltitudeRequired(false); // 고도
			criteria.setBearingRequired(false); // 방향 정보( 동,서,남,북)
			criteria.setSpeedRequired(false); // 속도
			criteria.setCostAllowed(true); // 비용 지출
			Log.d("locationManager", "location:Criteria");

			// Passing true limits the choice to enabled providers. When none qualifies, the
			// network provider is used instead.
			String bestProvider = locationManager.getBestProvider(criteria,
					true);
			if (bestProvider != null) {
				// Zero time and zero distance ask for updates as often as the provider sends them.
				locationManager.requestLocationUpdates(bestProvider, 0, 0, this);
			} else {
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0, this);
			}

			try {
				// bestProvider may be null here. Any exception leaves location at its previous
				// value.
				location = locationManager.getLastKnownLocation(bestProvider);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the point as (longitude, latitude). With no known location it falls back to (0.0,
	 * 0.0).
	 */
	public GeoTransPoint getLocation() {
		GeoTransPoint gp = new GeoTransPoint();
		try {
			lat = location.getLatitude();
			lon = location.getLongitude();
			gp = new GeoTransPoint( lon, lat );
		} catch (Exception e) {
			gp = new GeoTransPoint(0.0, 0.0);
		}
		return gp;
	}

	public double getAccuracy() {
		// With no known location it is 0.0, as getLocation falls back to (0.0, 0.0).
		double acc = location == null ? 0.0 : location.getAccuracy();
		return acc;
	}

	@Override
	public void onLocationChanged(Location location) {
		// The new location is kept for getLocation. Each update selects a provider and registers
		// again.
		LocationMgr.location = location;
		String bestProvider = locationManager.getBestProvider(criteria, true);
		if (bestProvider != null) {
			locationManager.requestLocationUpdates(bestProvider, 0, 0, this);
		} else {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0, this);
		}

		try {
			locationManager.getLastKnownLocation(bestProvider);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}
}
