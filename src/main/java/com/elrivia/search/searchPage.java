/*
 * Builds the search screen body into the given activity from a list of layout strings, then styles
 * the header bar, the search box and the result list. Its static fields keep the last activity and
 * body passed in. search.onCreate calls setPage before it looks these views up by id.
 */
package com.elrivia.search;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.page.setLayout;
import com.elrivia.util.checklayer;

public class searchPage {
	private static final String TAG = "searchPage";

    static Activity mActivity;
    static ViewGroup mBody;
    static android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    static android.view.ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT
    );
	static SharedPreferences pref;


	public static void setPage(Activity activity, ViewGroup body)
	{
		mActivity = activity;
		mBody = body;

	    pref = mActivity.getSharedPreferences("PreferencesEx", Activity.MODE_PRIVATE);
	    
		// 각 layout별 setting
		String []layoutList = new String[]{ 
			"700001,0,relative,R,720,-1000,0,92,0,109, ","700011,700001,image,R,720,90,0,0,0,0, ","700013,700001,image,R,550,80,20,9,0,0,input_box",
			"700012,700001,edit,R,550,85,20,9,0,0,,FFFFFF,35,1.0","700021,700001,listview,R,720,-1000,0,90,0,0, ","700101,700001,button,R,107,74,600,10,0,0,btn_box1"
			};
		
		setLayout.page(mActivity, mBody, layoutList);

		ImageView img1;
		img1 = (ImageView)mActivity.findViewById(700011);
		img1.setBackgroundColor(0xFF5E9082);
		
		TextView tv1;
		tv1 = (TextView)mActivity.findViewById(700012);
		tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		tv1.setTextColor(0xFF414141);
		
		ListView lv;
		lv = (ListView)mActivity.findViewById(700021);
		lv.setDividerHeight(0);

		// 설정된 context의 button 갯수를 가져온다.
		int btnum = checklayer.get("button", layoutList);
		int noButton = layoutList.length - btnum;
		Button bt[] = new Button[btnum];
		
		for(int i=0; i<(layoutList.length-noButton); i++)
		{
			String []layoutValue = layoutList[i+noButton].split("[,]");
			int myid = Integer.parseInt(layoutValue[0]);
			bt[i] = (Button)mActivity.findViewById(myid);
			// This listener only logs; search sets its own listener on 700101, which replaces this
			// one.
			bt[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.w(TAG, "onClick");
				};
			});
		}
	}
}
