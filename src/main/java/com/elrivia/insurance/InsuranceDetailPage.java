/*
 * Builds the detail screen's views through setLayout.page: a relative container and, inside it,
 * the WebView that InsuranceDetail later finds by id 510011. The activity, body and preferences
 * are kept in static fields.
 */
package com.elrivia.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.elrivia.page.setLayout;

public class InsuranceDetailPage{
	private static final String TAG = "partListPage";
	static Activity mActivity; 
	static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
	static ViewGroup mBody;
	static SharedPreferences pref;

    public static void setPage(Activity activity, ViewGroup body){
    	mActivity = activity;
    	mBody = body;
    	pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);

    	// The first field of each entry is the id later passed to findViewById. The WebView
    	// entry's second field is 510001, the id of the container entry before it.
    	String[] layoutList = {
    				"510001,0,relative,R,720,-1000,0,0,0,109, ",
    				"510011,510001,webview,R,720,-1000,0,92,0,0,"
    	};

    	setLayout.page(mActivity, mBody, layoutList);
    }
}
