/*
 * Builds the main area of the special screen into the given body from a spec list passed to
 * setLayout.page, centres and colours the two header labels, removes list dividers and gives each
 * button an empty click listener. The activity, body and preferences are kept in static fields.
 */
package com.elrivia.special;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.page.setLayout;
import com.elrivia.util.checklayer;

public class robotPage {
	private static final String TAG = "partListPage";
	static Activity mActivity;
	static ViewGroup mBody;
    static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	static SharedPreferences pref;
    
	/**
	 * Must run before robot looks up ids 600012, 600013, 600021 and the button ids, since those
	 * views are created here.
	 */
	public static void setPage(Activity activity, ViewGroup body){
		
		mActivity = activity;
		mBody = body;
		
		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		
  		String layoutList[] = { 
			//main screen 1
			  	"600001,0,relative,R,720,-1000,0,92,0,109, ",
	          	"600014,600001,image,R,720,100,0,0,0,0,tab_s_01",
	          	"600011,600001,image,R,720,145,0,100,0,0,sub_tabimg",
	          	"600012,600001,text,R,230,145,130,100,0,0,머리,FFFFFF,35,0.9",
	          	"600013,600001,text,R,230,145,490,100,0,0,서울,FFFFFF,35,1.0",
	          	"600021,600001,listview,R,720,-1000,0,245,0,0, ",
	          	"600101,600001,button,R,360,145,0,100,0,0, ",
	          	"600102,600001,button,R,360,145,360,100,0,0, ",
	          
	          	"600302,600001,button,R,240,100,240,0,0,0, ",
	          	"600303,600001,button,R,240,100,480,0,0,0, ",
	  };
		
		setLayout.page(mActivity, mBody, layoutList);

		TextView tv = (TextView)mActivity.findViewById(600012);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.rgb(255, 255, 255));
		tv = (TextView)mActivity.findViewById(600013);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.rgb(255, 255, 255));
		
		ListView lv = (ListView)mActivity.findViewById(600021);
		lv.setDividerHeight(0);
		
		// The count from checklayer.get sizes the array. Subtracting it from the list length gives
		// noButton, the index of the first button entry. With 10 entries and 4 buttons, noButton
		// is 6, and the loop reads entries 6 to 9.
		Button bt[] = new Button[checklayer.get("button", layoutList)];
		int noButton = layoutList.length-checklayer.get("button", layoutList);

		// buttons are the last entries of layoutList
		for(int i=0; i<(layoutList.length - noButton); i++){
			// The view id is the first comma field of the spec.
			int myid = Integer.parseInt(layoutList[i + noButton].split("[,]")[0]);
			bt[i] = (Button)mActivity.findViewById(myid);
			// The listener does nothing; robot.onCreate replaces it for each of these buttons.
			bt[i].setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
				}
			});
		}
	}
}
