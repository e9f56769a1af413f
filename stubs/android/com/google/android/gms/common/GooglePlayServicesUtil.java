/*
 * Stand-in for Google Play services' availability check: the Maps stand-in of this folder is
 * always there.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	public static final int SUCCESS = 0;

	public static int isGooglePlayServicesAvailable(Context context) {
		// Always SUCCESS here, whereas Google Play services' own check returns other codes when
		// the services are missing, disabled or out of date.
		return SUCCESS;
	}
}
