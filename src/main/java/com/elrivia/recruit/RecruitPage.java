/*
 * Builds the list screen's body. setPage stores the activity and body, then has setLayout.page
 * create a relative container with id 500001 and, inside it, the ListView with id 500021. Recruit
 * later finds that ListView by id to set its click listener and adapter.
 */
package com.elrivia.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elrivia.page.setLayout;

public class RecruitPage {
	private static final String TAG = "partListPage";
	// Context 및 mBody 선언
	static Activity mActivity;
	static ViewGroup mBody;
	
	// 환경변수 설정 소스
	static SharedPreferences pref;
	
	// 레이아웃 속성
	static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);	
	
	// 구인구직 목록 본문 페이지
	@SuppressWarnings("deprecation")
	public static void setPage(Activity getActivity, final ViewGroup getBody) {
		// 안드로이드 기본 속성 및 화면설정
		mActivity = getActivity;
		mBody = getBody; // mBody 설정
				
		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);

		// 목록
		String[] layoutList = {
				"500001,0,relative,R,720,-1000,0,92,0,109, ",
				"500021,500001,listview,R,720,-1000,0,0,0,0, ",
				
		};
			
		// The ListView entry names 500001 in its second field, so it is nested inside the
		// container.
		setLayout.page(mActivity, mBody, layoutList); 
		
		// The divider is turned off because each RecruitList row draws its own separator lines.
		ListView lv = (ListView)mActivity.findViewById(500021); lv.setDividerHeight(0);		
	}	
}
