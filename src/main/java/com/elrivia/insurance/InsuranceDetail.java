/*
 * Shows one insurance item passed as the HEALTHLIST string array, reading index 0 as the title,
 * index 1 as the HTML body and index 2 as a date. setDataList writes a styled HTML page into the
 * WebView, then checkDisease adds a hidden button. The button becomes visible when the title
 * equals an entry in one of Define's disease lists, and the matching part name, list and entry are
 * kept in static fields. Pressing the button calls goPart, which opens the part activity with
 * those three values. Back only finishes this activity.
 */
package com.elrivia.insurance;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

public class InsuranceDetail extends Activity implements View.OnClickListener {
	private final String TAG = "healthDetail";
	RelativeLayout mBody;
	SharedPreferences pref;
	static SharedPreferences.Editor xSetting;
    static Activity mActivity;
    static String[] getValue;
   
    /**
     * These three are set only on a match in checkDisease and are not reset by this class. With no
     * match they keep earlier values, but the button then stays hidden.
     */
    static String[] Dlist = null;
    static String Part ;
    static String PartDetail ;
	
	static WebView wv; 
		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base);   
        mActivity = this;
        
        pref = getSharedPreferences("PreferencesEx", MODE_PRIVATE); 
		xSetting = pref.edit();
		
		getValue = getIntent().getStringArrayExtra("HEALTHLIST");
		
		mBody = (RelativeLayout) findViewById(R.id.body);
	    mBody.setBackgroundColor(0xffefefef);
		InsuranceDetailPage.setPage(mActivity, mBody);
		topPage.setPage(mActivity, mBody, 0);
		topPage.back_button.setOnClickListener(this);
		// The intent array must hold at least three entries, because indexes 0 to 2 are read here
		// and in setDataList.
		topPage.sub_title.setText(getValue[0]);
		bottomPage.setPage(mActivity, mBody, 0);	
		
		setDataList();
    }
    @Override
    protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	/**
	 * The back flag is ignored: unlike Insurance, no activity is started, so finishing returns to
	 * the activity underneath.
	 */
	public void exitSet(boolean back) {
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		mActivity.finish();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case Define.BUTTON_BACK:
			exitSet(true);
			break;
		}		
	}
	private void setDataList() {
		// The id comes from InsuranceDetailPage's layout list, which onCreate builds before this
		// call.
		wv = (WebView)mActivity.findViewById(510011);
		// The transparent background lets mBody's color show through, and JavaScript stays off.
		wv.setBackgroundColor(0x00000000);
		wv.getSettings().setJavaScriptEnabled(false);
		wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    	wv.getSettings().setSupportZoom(true);
    	wv.getSettings().setBuiltInZoomControls(false);
    	wv.getSettings().setBlockNetworkImage(false);
    	wv.getSettings().setLoadsImagesAutomatically(true);
		String webText = ""; 
		webText += "<style>\n";
		webText += "<!--\n";
		webText += "P.TITLE{ font-size: 110%; color: #414141; width:92%; margin-left:4%; margin-right:4%; padding:0px; text-align:justify; line-height:60%; word-spacing:-1%; letter-spacing:-1%;}\n";
		webText += "P.CONTENT{ font-size: 95%; color: #666666; width:92%; margin-left:4%; margin-right:4%; padding-bottom:4%; text-align:justify; line-height:160%; word-spacing:-1%; }\n";
		webText += "P.DATE{ font-size: 80%; color: #666666; width:93%; margin-left:4%; margin-right:3%; text-align:right; line-height:130%; word-spacing:-0.5%; }\n";
		webText += "-->\n";
		webText += "</style>\n";
		// date
		if(getValue[2].length()>0) {
			String date = TextUtils.htmlEncode(getValue[2].substring(0, 16));
			webText += "<p class='DATE'>등록일 : " + date + "</p>";
		}
		// content
		if(getValue[1].length()>0) {
			// Unlike the date, the body is added as HTML without encoding and is also written to
			// the log under TAG.
			String content = getValue[1];
			webText += "<p class='CONTENT'>" + content + "</p>";
			Log.w(TAG, content);
		}
		// Given with a base URL and as UTF-8, the page is not read as a URL, so '#' and '%' in its
		// styles stay text and non-ASCII text decodes.
		wv.loadDataWithBaseURL(null, webText, "text/html", "utf-8", null);
		
		// Runs after the page load is queued; it only adds the button and does not touch the
		// WebView.
		checkDisease();
	}
	private void checkDisease() {
		// A new button with a fixed id is added on each call and stays invisible unless a title
		// match is found below.
		final Button bt = new Button(mActivity);
		bt.setId(510101);
		bt.setVisibility(View.INVISIBLE);
		bt.setBackgroundResource(R.drawable.btn_hospital9);
		setLayoutView.set(mActivity, "RelativeLayout", bt, 190, 74, 520, 100, 0, 0);
		mBody.addView(bt);
		bt.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				goPart();
			}			
		});
		String Disease = getValue[0];
		
		// show the button when the title matches a known disease of one of the parts
		for(int i=0; i<6; i++) {			 
			String[] part = null;
			if(i==0) part = Define.part1; 
			if(i==1) part = Define.part2; 
			if(i==2) part = Define.part3; 
			if(i==3) part = Define.part4; 	
			if(i==4) part = Define.part6;
			if(i==5) part = Define.part7;
			
			for(int j=0; j<part.length; j++) {
				String[] DiseaseList = null; 
				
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
				
				// Matching uses exact string equality against the whole title.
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
	/**
	 * Reads the static values left by the last match in checkDisease and opens the part screen
	 * with SINGLE_TOP and CLEAR_TOP.
	 */
	static public void goPart() {
		Intent intent = new Intent(mActivity, part.class);
		intent.putExtra("PART", Part);
		intent.putExtra("PARTlist", Dlist);
		intent.putExtra("PartDetail", PartDetail);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mActivity.startActivity(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Returning true after finishing keeps the default back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitSet(true);
		}
		else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
