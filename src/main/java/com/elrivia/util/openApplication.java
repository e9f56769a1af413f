package com.elrivia.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class openApplication {

	static Activity mActivity;

	public static void go(Activity activity, String appName) {
		mActivity = activity;
		Intent i;

		if(Utility.checkAppName(mActivity, appName)){
			i = mActivity.getPackageManager().getLaunchIntentForPackage ( appName ); 
			mActivity.startActivity(i);
		} else {
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appName));
			mActivity.startActivity(i);
		}
	}	
	
	public static boolean check(Activity activity, String appName) {
		mActivity = activity;
		boolean value = Utility.checkAppName(mActivity, appName);
		return value;
	}
}
