/*
 * Lays out the hospital list screen into the given body from a table of layout strings passed to
 * setLayout.page: a header image with three text labels and buttons, a list view, and a second
 * container holding an image, a web view and a close button. It then centers the labels in white
 * and removes the list's dividers. Like hospitalDetailPage, it keeps the activity and body in
 * static fields that each call overwrites.
 */
package com.elrivia.hospital;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.page.setLayout;

public class hospitalPage{

	private static final String TAG = "partListPage";

	static Activity mActivity = null;	
	static ViewGroup mBody;						
	static SharedPreferences pref;						
	static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);

	public static void setPage(Activity activity,ViewGroup body) {
		mActivity = activity;
		mBody = body;
		
		pref = mActivity.getSharedPreferences("PreferencesEx", Activity.MODE_PRIVATE);
		
		// Each entry starts with the numeric view id later found with findViewById; the list view
		// styled below is entry 100021, and the three labels are 100012 to 100014.
		String[] layoutList = {														
			"100001,0,relative,R,720,-1000,0,92,0,109, ",
			
			"100011,100001,image,R,720,145,0,0,0,0,sub_tabimg",
			"100012,100001,text,R,230,145,130,0,0,0,머리,FFFFFF,35,1.0",
			"100013,100001,text,R,230,145,490,0,0,0,서울,FFFFFF,35,1.0",
			"100014,100001,text,R,230,145,130,0,0,0,신경과,FFFFFF,35,1.0",
			"100021,100001,listview,R,720,-1000,0,145,0,0, ",

			"100002,100001,relative,R,720,-1000,0,0,0,0, ",
			"100041,100002,image,R,720,1028,0,0,0,0,txt_box",
			"100042,100002,webview,R,636,770,42,100,0,0, ",
						
			"100101,100001,button,R,360,145,0,0,0,0, ",
			"100102,100001,button,R,360,145,360,0,0,0, ",
			"100103,100001,button,R,360,145,0,0,0,0, ",
			
			"100104,100002,button,R,171,74,275,900,0,0,btn_close"
		};

		setLayout.page(mActivity,mBody, layoutList);
		
		// These lookups need setLayout.page to have run first, since it creates the views with
		// these ids.
		TextView tv1 = (TextView)mActivity.findViewById(100012);
		tv1.setGravity(Gravity.CENTER);
		tv1.setTextColor(0xFFFFFFFF);
		TextView tv2 = (TextView)mActivity.findViewById(100013);
		tv2.setGravity(Gravity.CENTER);
		tv2.setTextColor(0xFFFFFFFF);
		TextView tv3= (TextView)mActivity.findViewById(100014);
		tv3.setGravity(Gravity.CENTER);
		tv3.setTextColor(0xFFFFFFFF);

		ListView lv = (ListView) mActivity.findViewById(100021);
		// A divider height of 0 removes the list's own separator lines between rows.
		lv.setDividerHeight(0);
	}
	
	
}
