/*
 * Builds the price screen's layout from a list of comma-separated descriptor strings, then styles
 * the header, dropdown labels and field labels and sets up the buttons. setLayout.page turns the
 * strings into views whose ids are the strings' first field, which is how bills1 finds them by
 * number. The activity and body are kept in static fields, so each call replaces those of the
 * previous one.
 */
package com.elrivia.special;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.page.setLayout;
import com.elrivia.page.setLayoutView;
import com.elrivia.util.checklayer;

public class bills1Page {
	static Activity mActivity;
	static ViewGroup mBody;
	static SharedPreferences pref;
	private final static String TAG = "bills1Page";
	static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


	public static void setPage (Activity activity, ViewGroup body) {
		mActivity = activity;
		mBody = body;

		pref = mActivity.getSharedPreferences("PreferencesEx", Activity.MODE_PRIVATE);
		// Each entry starts with the view id, then its parent id and view kind; the buttons 600123
		// to 600125 repeat the other numbers of the dropbox images 600023 to 600025, so each
		// button lies over its dropdown.
		String[] layoutList = {
			// main
				"600001,0,relative,R,720,-1000,0,92,0,109, ",
			
			// ################# Topbox #######################
				"600011,600001,image,R,720,100,0,0,0,0,tab_s_02",
				"600012,600001,image,R,720,80,0,100,0,0, ",
				"600014,600001,text,R,720,80,0,100,0,0,진료비 정보,FFFFFF,35,1.0",
				
			// ################# InfoBox #######################				
				// 메뉴
				"600023,600001,image,R,350,83,300,210,0,0,dropbox",
				"600024,600001,image,R,350,83,300,330,0,0,dropbox",
				"600025,600001,image,R,350,83,300,450,0,0,dropbox",				
				
				"600033,600001,text,R,295,80,300,210,0,0,선택해주세요.,414141,30,0.9",
				"600034,600001,text,R,295,80,300,330,0,0,선택해주세요.,414141,30,0.9",
				"600035,600001,text,R,295,80,300,450,0,0,선택해주세요.,414141,30,0.9",
				
				"600043,600001,text,R,200,80,0,210,0,0,분     류,414141,35,1.0",
				"600044,600001,text,R,200,80,0,330,0,0,병     명,414141,35,1.0",
				"600045,600001,text,R,200,80,0,450,0,0,지     역,414141,35,1.0",
				
				"600103,600001,button,R,295,80,212,600,0,0,btn_search",
				"600123,600001,button,R,350,83,300,210,0,0, ",	
				"600124,600001,button,R,350,83,300,330,0,0, ",
				"600125,600001,button,R,350,83,300,450,0,0, ",
			
			// ################# BottomBox #######################
				"600301,600001,button,R,240,100,0,0,0,0, ",
				"600303,600001,button,R,240,100,480,0,0,0, ",
		};

		setLayout.page(mActivity, mBody, layoutList);
		
		// Command
		ImageView im01 = (ImageView) mActivity.findViewById(600012);
		im01.setBackgroundColor(0xff5e9082);
		
		TextView tv01 = (TextView) mActivity.findViewById(600014);
		tv01.setGravity(Gravity.CENTER);
		tv01.setTextColor(0xffffffff);			
		
		int[] tvList = {600033, 600034, 600035};
		TextView[] tv = new TextView [tvList.length];
		for (int i=0; i<tvList.length; i++) {
			tv[i] = (TextView) mActivity.findViewById(tvList[i]);
			// The three dropdown labels are centered; bills1.selDataList later replaces their
			// prompt text with the picks.
			tv[i].setGravity(Gravity.CENTER);
			tv[i].setTextColor(0xff414141);			
		}

		int[] tvList2 = {600043, 600044, 600045};
		TextView[] tv2 = new TextView [tvList2.length];
		for (int i=0; i<tvList2.length; i++) {
			tv2[i] = (TextView) mActivity.findViewById(tvList2[i]);
			tv2[i].setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			tv2[i].setTextColor(0xff414141);			
		}
		
		// the buttons are the last entries of layoutList
		int btnum = checklayer.get("button", layoutList);
		int noButton = layoutList.length - btnum;
		
		Button[] bt = new Button [btnum];
		for (int i=0; i<layoutList.length-noButton; i++) {
			int myid = Integer.parseInt(layoutList[i+noButton].split("[,]")[0]);
			bt[i] = (Button) mActivity.findViewById(myid);			
			// Only the search button gets a caption; the dropdown and bottom buttons keep the
			// empty text of their entries.
			if (myid == 600103) setLayoutView.text(mActivity, bt[i], "검 색", -1, 35, 1);
			// A no-op listener; bills1.onCreate replaces it with the activity for the buttons it
			// handles.
			bt[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
		}
	}
}
