/*
 * Lays out the detail screen body as a container entry 510001 and a web view entry 510011, passed
 * to setLayout.page. Id 510011 is the one healthDetail.setDataList fetches, so the two must stay
 * in step.
 */
package com.elrivia.healthInfo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.elrivia.page.setLayout;

public class healthDetailPage {
	private static final String TAG = "partListPage";
	
	static Activity mActivity;
	static ViewGroup mBody;
	static SharedPreferences pref;
	static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, 
			ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, 
			ViewGroup.LayoutParams.FILL_PARENT);

	public static void setPage(Activity activity, ViewGroup body) {
		mActivity = activity;
		mBody = body;
		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		
		String[] layoutList = {
			"510001,0,relative,R,720,-1000,0,0,0,109, ",
			"510011,510001,webview,R,720,-1000,0,92,0,0,",
		};
		setLayout.page(mActivity, mBody, layoutList);
	}
}
