/*
 * Fills a given body view from a fixed row description through setLayout.page. It then looks up
 * the rows counted as buttons and gives each one a click listener that does nothing. Activity,
 * body and preferences are kept in static fields, so the last caller's values remain after setPage
 * returns.
 */
package com.elrivia.setup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elrivia.page.setLayout;
import com.elrivia.util.checklayer;

public class SetUpPage {
	private static final String TAG="MainPage";
   	static SharedPreferences pref;
	static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, 
			ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, 
			ViewGroup.LayoutParams.FILL_PARENT);
	static ViewGroup mBody;
	static Activity mActivity;

	public static void setPage(Activity activity,ViewGroup body) {
		mActivity=activity;
		mBody=body;
		
		pref=mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		

		// Each row is one comma-separated string whose first field is the numeric view id later
		// passed to findViewById.
		String layoutList[]={
		"400001,0,relative,R,720,-1000,0,92,0,109, ",
		"400012,400001,image,R,720,-1000,0,0,0,0,sub_11",    // image
		};

		setLayout.page(mActivity, mBody, layoutList);
		
		int btnum=checklayer.get("button", layoutList);
		int noButton=layoutList.length-btnum;
		Button bt[]=new Button[btnum];
		
		// The loop reads the last btnum rows, so any button rows must come after all other rows.
		// When btnum is 0, the body never runs.
		for(int i=0;i<layoutList.length-noButton;i++){
			String layoutValue[]=layoutList[i+noButton].split("[,]");
			int myid=Integer.parseInt(layoutValue[0]);
			bt[i]=(Button)mActivity.findViewById(myid);
			bt[i].setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}
			);
		}
		
	}

	

}
