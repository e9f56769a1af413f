/*
 * Builds the five-tab bottom navigation bar and wires each tab to its screen. setPage saves the
 * activity, parent view and current tab number in static fields, then has setLayout.page create
 * the views from text rows. It then finds those views by the row ids, styles them, attaches click
 * handlers and marks the current tab. A tab other than the current one starts its screen and then
 * calls exitBSet, which recycles and finishes the current activity unless that activity is tab 1.
 * Because the state is static, each setPage call replaces what the previous one stored.
 */
package com.elrivia.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrivia.contact.ContactUs;
import com.elrivia.health.healthIndex;
import com.elrivia.healthInfo.healthInfo;
import com.elrivia.main.Main;
import com.elrivia.recruit.Recruit;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

public class bottomPage {
	private static final String TAG = "bottomPage";
	static LayoutParams params = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	static LayoutParams paramsFill = new LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	static ViewGroup mBody;
	static Activity mActivity;
	static int mMenu;
	static SharedPreferences pref;

	/**
	 * menu is the current tab: 1 Main, 2 Recruit, 3 healthIndex, 4 healthInfo, 5 ContactUs. Any
	 * other value, such as 0, highlights no tab and leaves all five tabs navigating.
	 */
	public static void setPage(Activity activity, ViewGroup body, int menu) {
		mActivity = activity;
		mBody = body;
		mMenu = menu;
		pref = mActivity.getSharedPreferences("PreferencesEx",
				Context.MODE_PRIVATE);
		// news
		int saveDate = pref.getInt("NewsDate", 0);
		int viewDate = pref.getInt("NewsDateView", 0);

		// =============================================================================================//
		String[] layoutList = {
				"1200002,0,relative,R,-1000,-1000,0,0,0,0, ", // 하단메뉴
				"1200003,1200002,relative,R,720,109,0,0,0,0, ",

				"1200011,1200003,image,R,720,109,0,4,0,0, ",
				"1200101,1200003,button,R,143,109,0,0,0,0,btn_menu_b01",
				"1200102,1200003,button,R,145,109,143,0,0,0,btn_menu_b07",
				"1200103,1200003,button,R,144,109,288,0,0,0,btn_menu_b03",
				"1200104,1200003,button,R,145,109,432,0,0,0,btn_menu_b06",
				"1200105,1200003,button,R,143,109,577,0,0,0,btn_menu_b04" };

		// Each row starts with the view id and its parent's id. The button sizes
		// 143+145+144+145+143 add up to 720, matching Define.baseWidth, and their offsets
		// 0,143,288,432,577 are running sums. Changing one width therefore means shifting every
		// later offset.
		setLayout.page(mActivity, mBody, layoutList);

		// These lookups only work after setLayout.page has made views with the row ids. If an id
		// no longer matches, findViewById returns null and the next call throws.
		RelativeLayout bodyBot = (RelativeLayout) mActivity
				.findViewById(1200002);
		// BOTTOM gravity on the bar's root keeps its children at the bottom edge.
		bodyBot.setGravity(Gravity.BOTTOM);

		ImageView imgLine = (ImageView) mActivity.findViewById(1200011);
		imgLine.setBackgroundColor(Color.parseColor("#595959"));

		Button bt1 = (Button) mActivity.findViewById(1200101);
		bt1.setOnClickListener(new OnClickListener() {			

			@Override
			public void onClick(View v) {
				// Tapping the current tab does nothing. mMenu is read at click time, so it holds
				// whatever the latest setPage call stored.
				if (mMenu != 1) {
					Intent intent = new Intent(mActivity, Main.class);
					// If the target is already in the task, the activities above it are cleared
					// and the existing instance receives the intent instead of a new one being
					// created.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					mActivity.startActivity(intent);
					exitBSet();
				}
			}
		});

		Button bt2 = (Button) mActivity.findViewById(1200102);
		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMenu != 2) {
					Intent intent = new Intent(mActivity, Recruit.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					mActivity.startActivity(intent);
					exitBSet();
				}
			}
		});
		
		Button bt3 = (Button) mActivity.findViewById(1200103);
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMenu != 3) {
					Intent intent = new Intent(mActivity, healthIndex.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					mActivity.startActivity(intent);
					exitBSet();
				}
			}
		});
		Button bt4 = (Button) mActivity.findViewById(1200104);
		bt4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMenu != 4) {
					Intent intent = new Intent(mActivity, healthInfo.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					mActivity.startActivity(intent);
					exitBSet();
				}
			}
		});
		Button bt5 = (Button) mActivity.findViewById(1200105);
		bt5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMenu != 5) {
					Intent intent = new Intent(mActivity, ContactUs.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					mActivity.startActivity(intent);
					exitBSet();
				}
			}
		});
		
		// The current tab's background becomes its _off1 drawable, named after that row's
		// resource; for example, tab 2 uses btn_menu_b07 and switches to menu_b07_off1.
		if(mMenu > 0){
			if(mMenu==1)
				{bt1.setBackgroundResource(R.drawable.menu_b01_off1);}
			if(mMenu==2)
				{bt2.setBackgroundResource(R.drawable.menu_b07_off1);}
			if(mMenu==3)
				{bt3.setBackgroundResource(R.drawable.menu_b03_off1);}
			if(mMenu==4)
				{bt4.setBackgroundResource(R.drawable.menu_b06_off1);}
			if(mMenu==5)
				{bt5.setBackgroundResource(R.drawable.menu_b04_off1);}
		}
	}

	/**
	 * Recycles the window's views and finishes the activity only when the current tab is not 1.
	 * Leaving Main (tab 1) therefore starts the next screen but keeps Main in the task beneath it.
	 */
	public static void exitBSet() {
		if (mMenu != 1) {
			RecycleUtils.recursiveRecycle(mActivity.getWindow()
					.getDecorView());
			mActivity.finish();
		}
	}
}
