/*
 * Builds the detail screen's views into the given body from a table of layout strings via
 * setLayout.page, then restyles the three text views and stacks the last two below the first. The
 * activity and body are kept in static fields, so each call overwrites what the previous screen
 * set. Every button in the table gets a listener that only logs; hospitalDetail replaces those for
 * its own buttons after this runs.
 */
package com.elrivia.hospital;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.page.setLayout;
import com.elrivia.util.checklayer;

public class hospitalDetailPage{

	private static final String TAG = "partListPage";

	static Activity mActivity = null;	
	static ViewGroup mBody;						
	static SharedPreferences pref;						

	static ViewGroup.LayoutParams paramsWrap = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);

	public static void setPage(Activity activity,ViewGroup body) {
		mActivity = activity;
		mBody = body;
		

		pref = mActivity.getSharedPreferences("PreferencesEx", Activity.MODE_PRIVATE);
		
		// Each entry starts with the numeric view id that this class and hospitalDetail look up
		// with findViewById; the button entries are kept at the end, which the loop below relies
		// on.
		String[] layoutList = {														
			"200001,0,relative,R,720,-1000,0,92,0,109, ",
			
			"200011,200001,image,R,720,436,0,0,0,0,",
			"200012,200001,image,R,720,92,0,436,0,0, ",
			
			"200014,200001,text,R,650,60,40,550,0,0, ,FFFFFF,35,1.0",

			"200015,200001,text,R,650,0,40,620,0,0, ,FFFFFF,35,1.0",
						
			"200018,200001,text,R,650,0,40,690,0,0, ,FFFFFF,35,1.0",

			"200101,200001,button,R,166,52,90,940,0,0,btn_home",
			"200102,200001,button,R,166,52,275,940,0,0,btn_tel",
			"200103,200001,button,R,166,52,462,940,0,0,btn_star",
			"200105,200001,button,R,190,74,520,445,0,0,btn_hospital6",
		};

		setLayout.page(mActivity,mBody, layoutList);
		ImageView iv = (ImageView) mActivity.findViewById(200012);
		iv.setBackgroundColor(0xFF5E9082);		

		TextView tv1 = (TextView)mActivity.findViewById(200014);
		tv1.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		tv1.setTextColor(0xFF515151);
		
		// These params replace the ones setLayout.page gave 200015 and 200018, so each wraps its
		// text and sits a setLayout.setWidth(5) margin below the view above it instead of at a
		// fixed spot; a long second line then pushes the third one down.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(paramsWrap);
		params1.topMargin=setLayout.setWidth(5);
		params1.leftMargin=setLayout.setWidth(40);
		params1.addRule(RelativeLayout.BELOW,200014);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(paramsWrap);
		params2.topMargin=setLayout.setWidth(5);
		params2.leftMargin=setLayout.setWidth(40);
		params2.addRule(RelativeLayout.BELOW,200015);
		
		TextView tv2 = (TextView)mActivity.findViewById(200015);
		tv2.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		tv2.setTextColor(0xFF515151);
		tv2.setLayoutParams(params1);
		
		TextView tv3 = (TextView)mActivity.findViewById(200018);
		tv3.setGravity(Gravity.TOP|Gravity.LEFT);
		tv3.setTextColor(0xFF515151);
		tv3.setLayoutParams(params2);
		
		// The loop reads only the last btnum entries: with the four button entries placed last
		// among these ten, a count of 4 gives noButton = 6 and i reads entries 6 to 9.
		int btnum = checklayer.get("button",layoutList);
		int noButton = layoutList.length-btnum;

		Button[] bt = new Button[btnum];		
		for(int i=0;i<layoutList.length-noButton;i++){
			// The id is the text before the first comma, for example 200101 from the first button
			// entry.
			int myid = Integer.parseInt(layoutList[i+noButton].split("[,]")[0]);
			bt[i] = (Button) mActivity.findViewById(myid);
			bt[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.w(TAG,"onClick");
					
				}
			});
		}

	}
	
	
}
