/*
 * Builds a screen's views inside the given body from text specs through setLayout.page. It then
 * styles the two tab labels, the text row and the list view, and gives each button spec a listener
 * that only logs. An inner panel, 100002, holds an image box, a webview and the 100103 button. The
 * static fields are overwritten on each call, and the 1000xx ids exist only after it has run.
 */
package com.elrivia.part;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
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

public class partPage {

	private final static String TAG = "partListPage";
	static Activity mActivity;
	static ViewGroup mBody;
	static ViewGroup.LayoutParams params     = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	static SharedPreferences pref;

	public static void setPage(Activity activity,ViewGroup Body){
		mActivity = activity;
		mBody     = Body;
		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);

		//리스트 구성
		String layoutList[] = {
				"100001,0,relative,R,720,-1000,0,92,0,109, ",
				"100011,100001,image,R,720,145,0,0,0,0,sub_tabimg",
				"100012,100001,text,R,230,145,130,0,0,0,머리,FFFFFF,35,0.9",
				"100013,100001,text,R,230,145,490,0,0,0,서울,FFFFFF,35,1.0",
				"100022,100001,image,R,720,100,0,145,0,0, ",
				"100025,100001,text,R,645,100,20,145,0,0,증상 :,FFFFFF,33,1.0",
				"100023,100001,text,R,550,100,120,140,0,0, ,FFFFFF,33,1.0",
				"100024,100001,image,R,70,70,650,160,0,0,list_arw2",
				"100021,100001,listview,R,720,-1000,0,145,0,0, ",
				"100002,100001,relative,R,720,-1000,0,0,0,0, ",
				"100041,100002,image,R,720,1028,0,0,0,0,txt_box",
				"100042,100002,webview,R,636,770,42,100,0,0, ",
				"100101,100001,button,R,360,145,0,0,0,0, ",
				"100102,100001,button,R,360,145,360,0,0,0, ",
				"100103,100002,button,R,171,74,275,900,0,0,btn_close",
				"100104,100001,button,R,70,70,650,145,0,0, ",
		};
		// Parent ids place 100041, 100042 and 100103 inside 100002 and the rest inside 100001, so
		// 100002 can be shown or hidden as one unit.
		setLayout.page(mActivity,mBody,layoutList);

		//색 및 폰트 설정
		TextView tv1 = (TextView) mActivity.findViewById(100012);
		tv1.setGravity(Gravity.CENTER);
		tv1.setTextColor(Color.WHITE);
		TextView tv2 = (TextView) mActivity.findViewById(100013);
		tv2.setGravity(Gravity.CENTER);
		tv2.setTextColor(Color.WHITE);
		ImageView iv22 = (ImageView) mActivity.findViewById(100022);
		iv22.setBackgroundColor(0xffdfdfdf);
		TextView tv5 = (TextView) mActivity.findViewById(100025);
		tv5.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		tv5.setTextColor(Color.BLACK);
		TextView tv3 = (TextView) mActivity.findViewById(100023);
		tv3.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		// The text at 100023 stops at two lines and ends with an ellipsis when it is longer.
		tv3.setMaxLines(2);
		tv3.setEllipsize(TextUtils.TruncateAt.END);
		tv3.setTextColor(Color.BLACK);
		ListView lv1 = (ListView) mActivity.findViewById(100021);
		// A divider height of zero leaves no gap between list rows.
		lv1.setDividerHeight(0);

		// buttons are expected at the end of layoutList
		int btnum = 0,idnum = 0;
		// The last four specs are buttons, including 100103 inside the inner panel. findViewById
		// searches the whole activity, so the parent does not matter. A count of 4 gives idnum 12
		// of 16, and the loop covers 100101 to 100104.
		idnum = layoutList.length;
		btnum = checklayer.get("button", layoutList);;
		idnum -= btnum;
		Button[] bt = new Button[btnum];
		for(int i=0;i<layoutList.length-idnum;i++){
			String[] setListName = layoutList[i+idnum].split("[,]");
			int myid = Integer.parseInt(setListName[0]+"");
			bt[i] = (Button)mActivity.findViewById(myid);
			// Each listener only logs; code that later sets its own listener on one of these ids
			// replaces it.
			bt[i].setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Log.w(TAG, "onClick");
				}
			});
		}
	}
}
