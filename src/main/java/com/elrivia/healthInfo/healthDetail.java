/*
 * Shows one health-information record passed in the intent as a String[] under "HEALTHLIST".
 * onCreate lays out the page, titles it with element 0 and calls setDataList. setDataList renders
 * elements 1 to 5 as HTML sections in the web view made by healthDetailPage, then calls
 * checkDisease. checkDisease adds a hidden button and shows it only if element 0 appears in one of
 * the Define disease tables, keeping the match in static fields that goPart sends on to the part
 * screen. Back, by key or top-bar button, recycles the view tree and finishes.
 */
package com.elrivia.healthInfo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.setLayoutView;
import com.elrivia.page.topPage;
import com.elrivia.part.part;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

public class healthDetail extends Activity implements View.OnClickListener {
	
	private final String TAG = "healthDetail";
	
	static Activity mActivity;
	RelativeLayout mBody;
	SharedPreferences pref;
	static SharedPreferences.Editor xSetting;
	static String[] Dlist = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		
		mActivity = this;
		pref = mActivity.getSharedPreferences("PreferencesEx", MODE_PRIVATE);
		xSetting = pref.edit();
		
		// Read before the title and setDataList, which both index into it; the array needs at
		// least six elements, since elements 0 to 5 are read.
		getValue = getIntent().getStringArrayExtra("HEALTHLIST");
		
		mBody = (RelativeLayout)findViewById(R.id.body);
		mBody.setBackgroundColor(-1052689);
		// healthDetailPage must run first, because it creates view 510011 that setDataList looks
		// up; mBody must also be set before checkDisease adds its button.
		healthDetailPage.setPage(mActivity, mBody);
		topPage.setPage(mActivity, mBody, 0);
		topPage.back_button.setOnClickListener(this);	
		topPage.sub_title.setText(getValue[0]);
		bottomPage.setPage(mActivity, mBody, 4);
		
		setDataList();
	}
	
	static WebView wv;
	static String[] getValue;
    
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Recycles every view under the decor view before finishing, so nothing may touch this
	 * activity's views after the call.
	 */
	public void exitSet(boolean back) {
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		
		mActivity.finish();
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
			case Define.BUTTON_BACK:
				exitSet(true);
				break;
		}
	}
	
	private void setDataList() {
		wv = (WebView)mActivity.findViewById(510011);
		// Color 0 is fully transparent, so the body background set in onCreate shows through the
		// page.
		wv.setBackgroundColor(0);
		wv.getSettings().setJavaScriptEnabled(false);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setBuiltInZoomControls(false);
		wv.getSettings().setBlockNetworkImage(false);
		wv.getSettings().setLoadsImagesAutomatically(true);
		
		String webText = "<style>\n<!--\n"+
			"P.TITLE{ font-size: 110%; color: #414141; width:92%; margin-left:4%; margin-right:4%; " +
			"padding:0px; text-align:justify; line-height:60%; word-spacing:-1%; letter-spacing:-1%;}\n"+
			"P.CONTENT{ font-size: 90%; color: #666666; width:92%; margin-left:4%; margin-right:4%; " + 
			"padding-bottom:4%; text-align:justify; line-height:160%; word-spacing:-1%; }\n"+
			"-->\n</style>\n" + 
			"<p class='TITLE'>&nbsp;</p>";
		
		// Each section is added only for a non-empty field. With elements 1 to 5 all empty, the
		// page holds just the style block and a blank title line. Field text is inserted into the
		// HTML as it stands.
		if(getValue[1].length()>0)
			webText += "<p class='TITLE'>진료과</p><p class='CONTENT'>" + getValue[1] + "</p>";
		if(getValue[2].length()>0)
			webText += "<p class='TITLE'>증상</p><p class='CONTENT'>" + getValue[2] + "</p>";
		if(getValue[3].length()>0)
			webText += "<p class='TITLE'>발생부위</p><p class='CONTENT'>" + getValue[3] + "</p>";
		if(getValue[4].length()>0)
			webText += "<p class='TITLE'>관련질병</p><p class='CONTENT'>" + getValue[4] + "</p>";
		if(getValue[5].length()>0)
			webText += "<p class='TITLE'>건강정보</p><p class='CONTENT'>" + getValue[5] + "</p>";
		
		// The markup is passed with utf-8 encoding so the Korean headings and field text decode
		// correctly.
		wv.loadDataWithBaseURL(null, webText, "text/html", "utf-8", null);
		checkDisease();
	}
	
	private void checkDisease() {
		// The button is created invisible and added before the search, so it exists even when
		// nothing matches; only a match makes it visible.
		Button bt = new Button(mActivity);
		bt.setId(510101);
		bt.setVisibility(View.INVISIBLE);
		bt.setBackgroundResource(R.drawable.btn_hospital9);
		setLayoutView.set(mActivity, "RelativeLayout", bt, 190, 74, 520, 100, 0, 0);
		mBody.addView(bt);
		
		bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goPart();
			}
		});

		String Disease = getValue[0];
		
		// Outer index i picks a part array and is also the index into Define.partList. i = 4 uses
		// part6 and i = 5 uses part7, while still reading partList[4] and partList[5]. Each (i, j)
		// pair selects one disease table; for example, i = 2, j = 3 selects DiseaseList304.
		for(int i=0; i<6; i++) {
			String[] part=null;
			if(i==0) part = Define.part1;
			if(i==1) part = Define.part2;
			if(i==2) part = Define.part3;
			if(i==3) part = Define.part4;
			if(i==4) part = Define.part6;
			if(i==5) part = Define.part7;
			
			for(int j=0; j<part.length; j++) {
				String[] DiseaseList=null;
				if(i==0 && j==0) DiseaseList = Define.DiseaseList101;
				if(i==0 && j==1) DiseaseList = Define.DiseaseList102;
				if(i==0 && j==2) DiseaseList = Define.DiseaseList103;
				if(i==0 && j==3) DiseaseList = Define.DiseaseList104;
				if(i==0 && j==4) DiseaseList = Define.DiseaseList105;
				if(i==1 && j==0) DiseaseList = Define.DiseaseList201;
				if(i==1 && j==1) DiseaseList = Define.DiseaseList202;
				if(i==1 && j==2) DiseaseList = Define.DiseaseList203;
				if(i==1 && j==3) DiseaseList = Define.DiseaseList204;
				if(i==2 && j==0) DiseaseList = Define.DiseaseList301;
				if(i==2 && j==1) DiseaseList = Define.DiseaseList302;
				if(i==2 && j==2) DiseaseList = Define.DiseaseList303;
				if(i==2 && j==3) DiseaseList = Define.DiseaseList304;
				if(i==2 && j==4) DiseaseList = Define.DiseaseList305;
				if(i==2 && j==5) DiseaseList = Define.DiseaseList306;
				if(i==3 && j==0) DiseaseList = Define.DiseaseList401;
				if(i==3 && j==1) DiseaseList = Define.DiseaseList402;
				if(i==3 && j==2) DiseaseList = Define.DiseaseList403;
				if(i==3 && j==3) DiseaseList = Define.DiseaseList404;
				if(i==3 && j==4) DiseaseList = Define.DiseaseList405;
				if(i==3 && j==5) DiseaseList = Define.DiseaseList406;
				if(i==3 && j==6) DiseaseList = Define.DiseaseList407;
				if(i==4 && j==0) DiseaseList = Define.DiseaseList5;
				if(i==5 && j==0) DiseaseList = Define.DiseaseList6;
				// The loops never break. When the name appears in several tables, the last match
				// in loop order sets Part, Dlist and PartDetail.
				for(int k=0; k<DiseaseList.length; k++) {
					if(Disease.equals(DiseaseList[k])) {
						bt.setVisibility(View.VISIBLE);
						Part = Define.partList[i];
						Dlist = DiseaseList;
						PartDetail = DiseaseList[k];
					}
				}
			}
		}
	}
	static String Part;
	static String PartDetail;
	/**
	 * Reads the static fields written by checkDisease, which keep their values across instances.
	 * CLEAR_TOP with SINGLE_TOP brings an existing part activity in the task forward instead of
	 * stacking a new one.
	 */
	public static void goPart() {
		Intent intent = new Intent(mActivity, part.class);	// 부위별 의료정보검색
		intent.putExtra("PART", Part);
		intent.putExtra("PARTlist", Dlist);
		intent.putExtra("PartDetail", PartDetail);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mActivity.startActivity(intent);
	}
	
	/**
	 * Back is consumed and returns true after exitSet; every other key goes to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			exitSet(true);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
		return true;
	}
}
