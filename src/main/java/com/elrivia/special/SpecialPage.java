/*
 * Builds the menu body for Special. One container row and three button rows go to setLayout.page.
 * Each button row's view is then looked up by id and given an empty click listener, which Special
 * replaces afterwards. Activity, body and preferences are held in static fields.
 */
package com.elrivia.special;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elrivia.page.setLayout;
import com.elrivia.util.checklayer;

public class SpecialPage {
	private static final String TAG="SpecialPage";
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
		

		// The first field of each row is the view id. The button ids 600101 to 600103 are the ones
		// Special handles in onClick.
		String layoutList[]={
		"600001,0,relative,R,720,-1000,0,92,0,109, ",
		"600101,600001,button,R,281,281,219,168,0,0,btn_s_11",
		"600102,600001,button,R,281,281,50,478,0,0,btn_s_12",
		"600103,600001,button,R,281,281,388,478,0,0,btn_s_13",
		
		};

		setLayout.page(mActivity, mBody, layoutList);
		
		int btnum=checklayer.get("button", layoutList);
		int noButton=layoutList.length-btnum;
		Button bt[]=new Button[btnum];
		
		// Rows are read from offset noButton onward. If checklayer counts three buttons, i = 0..2
		// maps to rows 1..3. Each found view is cast to Button, so every row reached here must
		// yield a Button.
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
