/*
 * Builds the exam and area search page into the given body from a table of comma-separated rows.
 * Each row names a view id, its parent id, its type, its size and margins, and its image or text.
 * It then restyles the title, the two value labels and the two field labels by id. The activity,
 * body and preferences are kept in static fields, so the latest setPage call decides which screen
 * they refer to. The button rows are looked up last and given a label and a placeholder listener.
 */
package com.elrivia.special;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.page.setLayout;
import com.elrivia.page.setLayoutView;
import com.elrivia.util.checklayer;

public class bills2Page {
	private static final String TAG = "partListPage";

	static ViewGroup mBody;
	static Activity mActivity;
	static SharedPreferences pref;
	static LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	static LayoutParams paramsFill = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

	public static void setPage(Activity msActivity, ViewGroup msBody) {

		mActivity = msActivity; 
		mBody = msBody;
		pref = mActivity.getSharedPreferences("PreferencesEx", Activity.MODE_PRIVATE);
		
		// Each row's first value becomes the view id that bills2 later finds. Buttons 600121 and
		// 600122 take the same size and offsets as the drop-down boxes 600021 and 600022.
		String[] layoutList = {
//  columID,  ParentsID,   type,   method, setColumnRate, setColumnNumber,  left1, top1, right1, bottom1, text
				"600001,0,relative,R,720,-1000,0,92,0,109, ",
				"600011,600001,image,R,720,100,0,0,0,0,tab_s_03",
				"600012,600001,image,R,720,80,0,100,0,0, ",								// 제목 배경
				"600014,600001,text,R,720,80,0,100,0,0,진단/검사료 정보,FFFFFF,35,1.0",

				"600021,600001,image,R,350,83,300,210,0,0,dropbox",					// 검사 선택 상자
				"600022,600001,image,R,350,83,300,330,0,0,dropbox",					// 지역 선택 상자

				"600031,600001,text,R,295,80,300,210,0,0,선택해주세요.,414141,30,0.9",		// 선택된 검사
				"600032,600001,text,R,295,80,300,330,0,0,선택해주세요.,414141,30,0.9",		// 선택된 지역

				"600041,600001,text,R,200,80,0,210,0,0,검     사,414141,35,1.0",
				"600042,600001,text,R,200,80,0,330,0,0,지     역,414141,35,1.0",

				"600102,600001,button,R,295,80,212,470,0,0,btn_search",								// 검색
 
				"600121,600001,button,R,350,83,300,210,0,0, ",					// 검사 선택
				"600122,600001,button,R,350,83,300,330,0,0, ",					// 지역 선택

				"600301,600001,button,R,240,100,0,0,0,0, ",
				"600302,600001,button,R,240,100,240,0,0,0, ",
		};

		setLayout.page(mActivity, mBody, layoutList);

		ImageView iv01 = (ImageView)mActivity.findViewById(600012);
		iv01.setBackgroundColor(0xFF5E9082);

		TextView tv01 = (TextView)mActivity.findViewById(600014);
		tv01.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tv01.setTextColor(0xffffffff);

		int[] tvList = {600031, 600032};
		final TextView[] tv = new TextView[tvList.length];
		for(int i=0; i<tvList.length; i++){
			tv[i] = (TextView)mActivity.findViewById(tvList[i]);
			tv[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			tv[i].setTextColor(0xff414141);
		}

		int[] tvList2 = {600041, 600042};
		final TextView[] tv2 = new TextView[tvList2.length];
		for(int i=0; i<tvList2.length; i++){
			tv2[i] = (TextView)mActivity.findViewById(tvList2[i]);
			tv2[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			tv2[i].setTextColor(0xff414141);
		}

		// 버튼 항목은 layoutList 끝에 모여 있음
		final int btnum = checklayer.get("button", layoutList);
		// The button rows are taken to be the last btnum rows of the table. With 15 rows and 5
		// buttons, noButton is 10 and the loop reads rows 10 to 14, ids 600102 through 600302.
		int noButton = layoutList.length - btnum;
		int myid = 0;
		Button[] bt = new Button[btnum];
		for(int i=0; i<(layoutList.length-noButton); i++){

			String[] temp = layoutList[i+noButton].split("[,]");
			myid = Integer.parseInt(temp[0]);

			bt[i] = (Button)mActivity.findViewById(myid);

			if(myid==600102) setLayoutView.text(mActivity, bt[i], "검 색", 0xffFFFFFF, 35, (float)1.0); 
			if(myid==600103) setLayoutView.text(mActivity, bt[i], "검 색", 0xffFFFFFF, 35, (float)1.0); 
			// A placeholder that does nothing. bills2.onCreate later sets its own listener on the
			// same ids, and a view keeps only the last listener set.
			bt[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

				}
			});  	
		}	
 
	}
}
