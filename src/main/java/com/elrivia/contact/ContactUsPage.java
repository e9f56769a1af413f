/*
 * Builds the contact page body from a list of comma-separated layout entries handed to
 * setLayout.page. Each entry starts with a numeric view id, followed by a parent id and a view
 * type. Afterwards it counts the button entries with checklayer and attaches a click listener to
 * each button it finds by id.
 */
package com.elrivia.contact;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elrivia.page.setLayout;
import com.elrivia.util.checklayer;

public class ContactUsPage {

	private static final String TAG = "ContactUsPage";
	static Activity mActivity;
	static SharedPreferences pref;

	static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

	static ViewGroup mBody;

	public static void setPage(Activity activity, ViewGroup body) {
		mActivity = activity;
		mBody = body;
		pref = mActivity.getSharedPreferences("PreferencesEx", mActivity.MODE_PRIVATE);

		String[] layoutList = {
		//CONTENT
				"400001,0,relative,R,720,-1000,0,92,0,109, ",
				"400012,400001,image,R,720,1000,0,0,0,0,sub_10",
				"400013,400001,text,R,640,0,40,850,0,0," +
				"의사 병원에 대한 정보의 업그레이드 또는 병원 및 의사의 홍보를 원하시는 경우 " +
				"보내주시면 검토하여 첨부하겠습니다.," +
				"FFFFFF,30,1.0"
				};
		
		setLayout.page(mActivity, mBody, layoutList);
		
		
		// 버튼 설정
		int btnum = checklayer.get("button", layoutList);
		// The loop assumes all button entries sit at the end of layoutList. For example, with 5
		// entries and 2 buttons, noButton is 3 and the loop reads entries 3 and 4.
		int noButton = layoutList.length - btnum;
		Button bt[] = new Button[btnum];
		for (int i = 0; i < layoutList.length-noButton; i++) {
			String[] layoutValue = layoutList[i + noButton].split("[,]");
			// The first field is the view id that setLayout gave the widget, so findViewById
			// resolves it only after setLayout.page has run.
			int myid = Integer.parseInt(layoutValue[0]);
			bt[i] = (Button) mActivity.findViewById(myid);
			bt[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
		}

		
	}
}
