/*
 * Builds the insurance screen's views through setPage: a container holding the ListView that
 * Insurance fills and a WebView with a fixed notice. After setLayout.page creates the views,
 * setPage removes the list dividers, colors the WebView background, and loads a page made of
 * inline styles and a short service description with tel: links. The activity, body and
 * preferences are stored in static fields on each call.
 */
package com.elrivia.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.elrivia.page.setLayout;

public class InsurancePage{
	private static final String TAG = "partListPage";
	static Activity mActivity; 
	static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT); 
	static ViewGroup mBody;
	static SharedPreferences pref;

    public static void setPage(Activity activity, ViewGroup body){
    	mActivity = activity;
    	mBody = body;
    	pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);

    	// Ids 500021 and 500022 are looked up just below, and 500021 is looked up again in
    	// Insurance.onCreate, so an id change here must be matched in both places.
    	String[] layoutList = {
    				"500001,0,relative,R,720,-1000,0,92,0,109, ",
    				"500021,500001,listview,R,720,500,0,0,0,0, ",
    				"500022,500001,webview,R,720,-1000,15,530,15,0, "
    	};

    	setLayout.page(mActivity, mBody, layoutList);
    	
    	ListView lv = (ListView)mActivity.findViewById(500021);
		// The divider height is zero because each row in InsuranceList draws its own two divider
		// lines.
		lv.setDividerHeight(0);
		WebView wv = (WebView)mActivity.findViewById(500022);
		wv.setBackgroundColor(0xffefefef);
		String webText = ""; 
		webText += "<style>\n";
		webText += "<!--\n";
		webText += "P.TITLE{ font-size: 110%; color: #414141; width:96%; margin-left:2%; margin-right:2%; padding:0px; text-align:justify; line-height:60%; word-spacing:-1%; letter-spacing:-1%;}\n";
		webText += "P.CONTENT{ font-size: 95%; color: #666666; width:96%; margin-left:2%; margin-right:2%; padding-bottom:4%; text-align:justify; line-height:150%; word-spacing:-1%; }\n";
		// Links inside the content are black, larger and not underlined, so the phone numbers
		// stand out from the grey body text.
		webText += "P.CONTENT a { font-size: 110%; color: #000000; text-align:justify; text-decoration: none;}\n";
		webText += "P.CONTENT a:hover { font-size: 110%; color: #000000; text-align:justify; text-decoration: none;}\n";
		webText += "P.DATE{ font-size: 80%; color: #666666; width:96%; margin-left:4%; margin-right:3%; text-align:right; line-height:130%; word-spacing:-0.5%; }\n";
		webText += "-->\n";
		webText += "</style>\n";
		
		String msg = "생명보험 손해보험 청구 및 상담 서비스 제공합니다.<br>* 실손보험 청구 서비스 제공";
		msg += "<br><br>생명보험, 손해보험, 실손보험에 대한 청구 및 상담 서비스 제공해 드립니다.";
		msg += "<br><br>상담번호 :<br>Example Agency (예시대리점) <a href='tel:02-000-0000'>02-000-0000</a><br> 담당자 홍길동 지점장  <a href='tel:010-0000-0000'>010-0000-0000</a>";
		webText += "<p class='CONTENT'>" + msg + "</p>";
		// Given with a base URL and as UTF-8, the page is not read as a URL, so '#' and '%' in its
		// styles stay text and the Korean text decodes.
		wv.loadDataWithBaseURL(null, webText, "text/html", "utf-8", null);
    }
}
