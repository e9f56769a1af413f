/*
 * Builds a screen body that holds one list. setPage stores the activity, the body and the
 * "PreferencesEx" preferences in static fields, lays out a relative container and a list view
 * through setLayout.page, and then sets the list's divider height to zero.
 */
package com.elrivia.healthInfo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elrivia.page.setLayout;

public class healthInfoPage {
	private static final String TAG = "partListPage";
	static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	static ViewGroup mBody;
	static Activity mActivity;
	static SharedPreferences pref;
	
	public static void setPage(Activity activity,ViewGroup body) {
		mActivity = activity;
		mBody = body;
		pref = mActivity.getSharedPreferences("PreferencesEx", Activity.MODE_PRIVATE);

		String[] layoutList = {
				"500001,0,relative,R,720,-1000,0,92,0,109, ",

				"500021,500001,listview,R,720,-1000,0,0,0,0, "
		};
		setLayout.page(mActivity, mBody, layoutList);

		// The list is looked up through the activity, so mBody must already be in the activity's
		// view tree or this returns null.
		ListView lv = (ListView) mActivity.findViewById(500021);
		lv.setDividerHeight(0);
	}
}
