/*
 * Builds the header and list area of a health-record screen into a given body view, choosing one
 * of four layouts by a type string. setPage stores the activity and body in static fields and
 * picks setPage1 to setPage4 from the index: "혈압", "혈당", "체중", or anything else. It hands the
 * chosen entries to setLayout.page. It then looks up the created views by id to grey the header
 * strip, remove list dividers and center the four header texts. The four layouts share every id
 * and position and differ only in the labels of 810013 and 810014.
 */
package com.elrivia.health;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.page.setLayout;

public class healthInputPage {
	private static final String TAG = "healthInputPage";
	
	static Activity mActivity;
	static ViewGroup mBody;
	static SharedPreferences pref;
	static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, 
			ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, 
			ViewGroup.LayoutParams.FILL_PARENT);
	static String[] layoutList1;
	
	public static void setPage(Activity activity, ViewGroup body, String index) {
		
		//  배경화면 및 전체 페이지
		mActivity = activity;
		mBody = body;

		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		
		// Matching is exact and case-sensitive. Any unmatched index, including an empty string,
		// gets setPage4, and a null index throws here.
		if(index.equals("혈압")) {
			String[] layoutList = setPage1();
			setLayout.page(mActivity, mBody, layoutList);
		} else if(index.equals("혈당")) {
			String[] layoutList = setPage2();
			setLayout.page(mActivity, mBody, layoutList);
		} else if(index.equals("체중")) {
			String[] layoutList = setPage3();
			setLayout.page(mActivity, mBody, layoutList);
		} else{
			String[] layoutList = setPage4();
			setLayout.page(mActivity, mBody, layoutList);
		}
		
		// These lookups search the whole activity window rather than mBody. The ids 810002, 810021
		// and 810011 to 810014 must therefore come from the layout just applied and be unique in
		// the window, since a null result makes the next call throw.
		ImageView im = (ImageView)mActivity.findViewById(810002);
		im.setBackgroundColor(Color.rgb(225, 225, 225));
		
		ListView lv = (ListView)mActivity.findViewById(810021);
		lv.setDividerHeight(0);
		
		int[] textList = { 810011, 810012, 810013, 810014 };
		TextView[] tv = new TextView[textList.length];
		for(int i=0; i<textList.length; i++) {
			tv[i] = (TextView)mActivity.findViewById(textList[i]);
			tv[i].setGravity(Gravity.CENTER);
		}
	}

	/**
	 * Each of setPage1 to setPage4 builds a new array literal on every call, so a caller may
	 * change the returned array without affecting later calls.
	 */
	public static String[] setPage1() {
		String[] List = {
			"810001,0,relative,R,720,-1000,0,92,0,109, ",
			"810002,810001,image,R,720,70,0,0,0,0, ",
			"810011,810001,text,R,180,70,0,0,0,0,측정일,FFFFFF,30,1.0",
			"810012,810001,text,R,170,70,180,0,0,0,측정시간,FFFFFF,30,1.0",
			"810013,810001,text,R,185,70,350,0,0,0,최고 혈압값,FFFFFF,30,1.0",
			"810014,810001,text,R,185,70,535,0,0,0,최저 혈압값,FFFFFF,30,1.0",
			"810021,810001,listview,R,720,-1000,0,70,0,0, ",
		};
		return List;
	}
	
	public static String[] setPage2() {
		String[] List = {
			"810001,0,relative,R,720,-1000,0,92,0,109, ",
			"810002,810001,image,R,720,70,0,0,0,0, ",
			"810011,810001,text,R,180,70,0,0,0,0,측정일,FFFFFF,30,1.0",
			"810012,810001,text,R,170,70,180,0,0,0,측정시간,FFFFFF,30,1.0",
			"810013,810001,text,R,185,70,350,0,0,0,측정시상태,FFFFFF,30,1.0",
			"810014,810001,text,R,185,70,535,0,0,0,혈당,FFFFFF,30,1.0",
			"810021,810001,listview,R,720,-1000,0,70,0,0, ",
		};
		return List;
	}
	
	public static String[] setPage3() {
		String[] List = {
			"810001,0,relative,R,720,-1000,0,92,0,109, ",
			"810002,810001,image,R,720,70,0,0,0,0, ",
			"810011,810001,text,R,180,70,0,0,0,0,측정일,FFFFFF,30,1.0",
			"810012,810001,text,R,170,70,180,0,0,0,측정시간,FFFFFF,30,1.0",
			"810013,810001,text,R,185,70,350,0,0,0,키,FFFFFF,30,1.0",
			"810014,810001,text,R,185,70,535,0,0,0,체중,FFFFFF,30,1.0",
			"810021,810001,listview,R,720,-1000,0,70,0,0, ",
		};
		return List;
	}
	
	public static String[] setPage4() {
		String[] List = {
			"810001,0,relative,R,720,-1000,0,92,0,109, ",
			"810002,810001,image,R,720,70,0,0,0,0, ",
			"810011,810001,text,R,180,70,0,0,0,0,측정일,FFFFFF,30,1.0",
			"810012,810001,text,R,170,70,180,0,0,0,측정시간,FFFFFF,30,1.0",
			"810013,810001,text,R,185,70,350,0,0,0,운동종류,FFFFFF,30,1.0",
			"810014,810001,text,R,185,70,535,0,0,0,운동시간,FFFFFF,30,1.0",
			"810021,810001,listview,R,720,-1000,0,70,0,0, ",
		};
		
		return List;
	}
}
