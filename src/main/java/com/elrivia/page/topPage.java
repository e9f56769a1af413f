/*
 * Builds a screen's header inside the given body: a relative container holding a full-width
 * background image and a back-arrow image, then a back button and a centered single-line subtitle
 * added to the body after it. Last, the header image gets its background color through an id
 * lookup on the activity. back_button and sub_title are public statics, so other code can attach
 * handlers or change the title once setPage has run.
 */
package com.elrivia.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class topPage {
	
	static Activity mActivity;
	static Context mContext;
	static ViewGroup mBody;
	public static Button back_button;
	public static TextView sub_title;
	
	static ViewGroup.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	
	public static void setPage(Activity activity,ViewGroup body,int menu){
		mActivity = activity;
		mContext = mActivity;
		mBody = body;
		//HEADER 삽입
		String[] topList= {"1100001,0,relative,R,720,92,0,0,0,0, " ,
							"1100011,1100001,image,R,720,92,0,0,0,0, " , 
							"1100012,1100001,image,R,36,50,40,21,0,0,sub_top_arw" , 
							};
		
		setLayout.page(mActivity, mBody, topList);
		
		//버튼
		back_button = new Button(mActivity);
		back_button.setId(Define.BUTTON_BACK);
		// The arrow image shows through the transparent button.
		back_button.setBackgroundColor(Define.BUTTON_COLOR);
		// At 76 by 70 with margins of 20 and 10, the button spans 20 to 96 across and 10 to 80
		// down, covering the arrow image placed at 40, 21 with size 36 by 50.
		setLayoutView.set(mActivity, "RelativeLayout", back_button,76,70,20,10,0,0);	
		mBody.addView(back_button);
		
		//서브 타이틀
		sub_title = new TextView(mActivity);
		sub_title.setId(Define.TITLE_SUB);
		// The title starts at 80 and is 560 wide, which leaves room for the back button on the
		// left.
		setLayoutView.set(mActivity, "RelativeLayout", sub_title,560,92,80,0,0,0);
		setLayoutView.text(mActivity, sub_title, "머리",Color.WHITE,40,1.0f);
		sub_title.setGravity(Gravity.CENTER);
		sub_title.setEllipsize(TextUtils.TruncateAt.END); //글씨가 텍스트뷰를 벗어났을경우
		sub_title.setSingleLine(true);
		mBody.addView(sub_title);
		
		((ImageView)mActivity.findViewById(1100011)).setBackgroundColor(0xFF6DA999);
	
	}
	
}
