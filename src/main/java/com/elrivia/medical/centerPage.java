/*
 * Builds the main screen of the medical section. It hands a layout table to setLayout.page to
 * create views inside the given body, then looks those views up by their numeric IDs to restyle
 * the header image and the two title texts. Last, it wires each of the five menu buttons to
 * center.goPart, using that button's position in the table. Activity and body are kept in static
 * fields, so the latest call to setPage wins.
 */
package com.elrivia.medical;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.page.setLayout;
import com.elrivia.util.checklayer;

public class centerPage {
	@SuppressWarnings("unused")
	private static final String TAG = "centerPage";
	
	static SharedPreferences pref;
	static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	
	static Activity mActivity;
	static ViewGroup mBody;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void setPage(Activity activity, ViewGroup body) {
		mActivity = activity;
		mBody = body;
    	
    	pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		
		// Each entry is a comma-separated view spec whose first field is the numeric view ID that
		// findViewById uses later. The buttons sit at the end of the table because the button loop
		// below depends on that order.
		String[] layoutList = {
				// ID, 부모ID, 타입, 배치, 너비, 높이, x, y, ... 순서의 레이아웃 정의
				"1000001,0,relative,R,720,-1000,0,0,0,109, ",
				"1000011,1000001,text,R,720,100,0,0,0,0,100KM,FFFFFF,30,0.85",//부제
				"1000013,1000001,image,R,720,100,0,256,0,0, ",
				"1000012,1000001,text,R,720,100,0,256,0,0,100KM,FFFFFF,35,1.0",//메인타이틀
				"1000014,1000001,image,R,720,-1000,0,356,0,0,main_img2",
				"1000101,1000001,button,R,143,156,0,100,0,0,btn_menu_m01",
				"1000102,1000001,button,R,146,156,143,100,0,0,btn_menu_m02",
				"1000103,1000001,button,R,145,156,288,100,0,0,btn_menu_m03",
				"1000104,1000001,button,R,143,156,432,100,0,0,btn_menu_m05",
				"1000105,1000001,button,R,145,156,575,100,0,0,btn_menu_m04",
				};
		
		//레이아웃 설정하기
		setLayout.page(mActivity, mBody, layoutList);

		//배경이미지 바꾸는 과정 확인
		View viewList1 = mActivity.findViewById(1000013);
		// These casts rely on setLayout.page having created views with these IDs and the types
		// given in the table; an ID missing from the table gives null here.
		ImageView mImage1 = (ImageView)viewList1;
		mImage1.setBackgroundColor(0xff283545);
		
		View view = mActivity.findViewById(1000011);
		TextView tv = (TextView)view;
		tv.setTextColor(0xff000000);
		tv.setLineSpacing(0f, 1.0f);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(0xff8fd2c0);
		tv.setText("아픈부위의 해당진료과를 선택하시면 질환리스트를 보실 수 있습니다.");
		
		View view1 = mActivity.findViewById(1000012);
		TextView tv1 = (TextView)view1;
		tv1.setTextColor(0xffffffff);
		tv1.setLineSpacing(0f, 1.25f);
		tv1.setShadowLayer(1, 1, 1, 0xff333333);
		tv1.setGravity(Gravity.CENTER);
		tv1.setBackgroundColor(0xff283545);
		tv1.setText("해당진료과소개");

		//-------------------------------------------------------------------------------
		// 버튼별로 설정할 것 가져오기
		View viewList;
		
		//버튼이 있나 체크하자. 버튼이 있으면 버튼개수를 알려줌. (주는 레이아웃리스트의 끝부분에서..) 
		int btnum = checklayer.get("button",layoutList);
		// With ten entries and five buttons, noButton is 5, so the loop reads entries 5 to 9,
		// which are IDs 1000101 to 1000105.
		int noButton = layoutList.length-btnum;  //버튼이 아닌 개수..
		Button[] bt = new Button[btnum];
		for(int i=0;i<layoutList.length-noButton;i++) {
			//숫자만 팔요한 것은각 레이아웃의 앞쪽 ID정보를 Parsing하여 읽는 다.
			int myid = Integer.parseInt(layoutList[i+noButton].split("[,]")[0]);
			viewList = mActivity.findViewById(myid);
			bt[i] = (Button) viewList;
			
			// k copies the loop index so the listener keeps it. It follows table order, so 1000104
			// (btn_menu_m05) calls goPart(3) and 1000105 (btn_menu_m04) calls goPart(4).
			final int k=i;
			bt[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(k==0) {
						center.goPart(0);
					} else if(k==1) {
						center.goPart(1);
					} else if(k==2) {
						center.goPart(2);
					} else if(k==3) {
						center.goPart(3);
					} else if(k==4) {
						center.goPart(4);
					}
				}});

		}
		
	}
}
