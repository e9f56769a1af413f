/*
 * Shows one recruitment posting, received as the string array extra "HEALTHLIST". Element 0
 * becomes the top bar title. Elements 2 and 1 are written as HTML into the WebView that
 * RecruitDetailPage creates. checkDisease then adds a hidden button and looks for the title in the
 * disease lists in Define. On a match it shows the button and stores the match in the static
 * fields Part, Dlist and PartDetail. goPart reads those fields to open the part screen.
 * setDataList depends on RecruitDetailPage.setPage having run first.
 */
package com.elrivia.recruit;

import android.app.Activity;
import android.content.Context;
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

// 구인구직 상세
public class RecruitDetail extends Activity implements View.OnClickListener {
	private final String TAG = "healthDetail";
	static Activity mActivity;
	SharedPreferences pref;
	static SharedPreferences.Editor xSetting;

	RelativeLayout mBody;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		
		mActivity = this;
		
		pref = getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		xSetting = pref.edit();
		
		Intent orderPageIntent = getIntent();		
		// The array comes from the row tapped in Recruit and must hold at least three elements:
		// title, content and date.
		getValue = orderPageIntent.getStringArrayExtra("HEALTHLIST");
		
		// 상위 - 하부
		mBody = (RelativeLayout)findViewById(R.id.body);
		mBody.setBackgroundColor(-1052689);

		RecruitDetailPage.setPage(mActivity, mBody); // 본문 페이지 추가
		topPage.setPage(mActivity, mBody, 0); // top 페이지 추가
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText(getValue[0]);

		bottomPage.setPage(mActivity, mBody, 2);	  // bottom 페이지 추가

		
		setDataList();
	}
	
	@Override

	protected void onDestroy()
	{
		System.gc();
		super.onDestroy();
	}
	
	
	/**
	 * send is not used here; this only recycles the views and finishes, which returns to the
	 * screen below, normally the list.
	 */
	public void exitSet(boolean send)
	{
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		mActivity.finish();
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case Define.BUTTON_BACK: // 종료버튼
			exitSet(true);
			break;
		}
	}

	static WebView wv;
	static String[] getValue;	
		@SuppressWarnings("deprecation")
		private void setDataList()
		{
			// 510011 is the WebView id from RecruitDetailPage's layout list.
			wv = (WebView)mActivity.findViewById(510011); 
	        // 0 is the fully transparent color, so the body background shows through the page.
	        wv.setBackgroundColor(0);
			wv.getSettings().setJavaScriptEnabled(true);
	    	 wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
	    	 wv.getSettings().setSupportZoom(true);
	    	 wv.getSettings().setBuiltInZoomControls(false);
	    	 wv.getSettings().setBlockNetworkImage(false);
	    	 wv.getSettings().setLoadsImagesAutomatically(true);
	    	 
			String webText = "<style>\n<!--\nP.TITLE{ font-size: 110%; color: #414141; width:92%; margin-left:4%; margin-right:4%; padding:0px; text-align:justify; line-height:60%; word-spacing:-1%; letter-spacing:-1%;}\nP.CONTENT{ font-size: 90%; color: #666666; width:92%; margin-left:4%; margin-right:4%; padding-bottom:4%; text-align:justify; line-height:160%; word-spacing:-1%; }\nP.DATE{ font-size: 80%; color: #666666; width:93%; margin-left:4%; margin-right:3%; text-align:right; line-height:130%; word-spacing:-0.5%; }\n-->\n</style>\n";
			// An empty date adds no line. Otherwise only the first 16 characters are shown, so a
			// non-empty value must be at least 16 characters long.
			if (getValue[2].length()>0)
			{
				webText += "<p class='DATE'>등록일 : "+getValue[2].substring(0, 16)+"</p>";
			}
			if (getValue[1].length()>0)
			{
				// The content is inserted as raw HTML, so any markup it contains is rendered by
				// the WebView.
				webText += "<p class='CONTENT'>"+getValue[1]+"</p>";
			}
			 // The HTML is loaded from memory with no base URL, so relative links and images in
			 // the content have nothing to resolve against.
			 wv.loadDataWithBaseURL(null, webText, "text/html", "utf-8", null);
			 checkDisease();
		}
		

		static String Part = null;
		static String Dlist[] = null;
		static String PartDetail = null;
		// 제목이 진료 분야 질환명과 일치하면 해당 분야로 이동하는 버튼을 표시
		private void checkDisease()
		{
			// The button starts invisible and only becomes visible when the title matches a
			// disease list below.
			final Button bt = new Button(mActivity);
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
			// The loop index i maps to Define.part1 to part4, then part6 and part7. Part is later
			// taken from partList[i], which follows the loop index and not the number in those
			// names.
			for (int i=0; i<6; i++)
			{
				String[] part = null;
				if (i==0)
				{
					part = Define.part1;
				}
				if (i==1)
				{
					part = Define.part2;
				}
				if (i==2)
				{
					part = Define.part3;
				}
				if (i==3)
				{
					part = Define.part4;
				}
				if (i==4)
				{
					part = Define.part6;
				}
				if (i==5)
				{
					part = Define.part7;
				}
				// Each (i, j) pair picks one disease list; for example, i=2 and j=3 selects
				// DiseaseList304. The mapping covers j up to 4, 3, 5, 6, 0 and 0 for i = 0 to 5,
				// so each part array may be at most 5, 4, 6, 7, 1 and 1 entries long.
				for (int j=0; j<part.length; j++)
				{
						String[] DiseaseList = null;
						if (i==0&&j==0)
						{
							DiseaseList = Define.DiseaseList101;
						}
						if (i==0&&j==1)
						{
							DiseaseList = Define.DiseaseList102;
						}
						if (i==0&&j==2)
						{
							DiseaseList = Define.DiseaseList103;
						}
						if (i==0&&j==3)
						{
							DiseaseList = Define.DiseaseList104;
						}
						if (i==0&&j==4)
						{
							DiseaseList = Define.DiseaseList105;
						}
						
						if (i==1&&j==0)
						{
							DiseaseList = Define.DiseaseList201;
						}
						if (i==1&&j==1)
						{
							DiseaseList = Define.DiseaseList202;
						}
						if (i==1&&j==2)
						{
							DiseaseList = Define.DiseaseList203;
						}
						if (i==1&&j==3)
						{
							DiseaseList = Define.DiseaseList204;
						}
						
						if (i==2&&j==0)
						{
							DiseaseList = Define.DiseaseList301;
						}
						if (i==2&&j==1)
						{
							DiseaseList = Define.DiseaseList302;
						}
						if (i==2&&j==2)
						{
							DiseaseList = Define.DiseaseList303;
						}
						if (i==2&&j==3)
						{
							DiseaseList = Define.DiseaseList304;
						}
						if (i==2&&j==4)
						{
							DiseaseList = Define.DiseaseList305;
						}
						if (i==2&&j==5)
						{
							DiseaseList = Define.DiseaseList306;
						}
						
						if (i==3&&j==0)
						{
							DiseaseList = Define.DiseaseList401;
						}
						if (i==3&&j==1)
						{
							DiseaseList = Define.DiseaseList402;
						}
						if (i==3&&j==2)
						{
							DiseaseList = Define.DiseaseList403;
						}
						if (i==3&&j==3)
						{
							DiseaseList = Define.DiseaseList404;
						}
						if (i==3&&j==4)
						{
							DiseaseList = Define.DiseaseList405;
						}
						if (i==3&&j==5)
						{
							DiseaseList = Define.DiseaseList406;
						}
						if (i==3&&j==6)
						{
							DiseaseList = Define.DiseaseList407;
						}
						
						if (i==4&&j==0)
						{
							DiseaseList = Define.DiseaseList5;
						}
						if (i==5&&j==0)
						{
							DiseaseList = Define.DiseaseList6;
						}
						// The scan does not stop at the first match, so if the title appears in
						// several lists, the last one scanned sets Part, Dlist and PartDetail.
						for (int k=0; k<DiseaseList.length; k++)
						{
							if (Disease.equals(DiseaseList[k]))
							{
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
		 * goPart relies on the static fields that checkDisease filled; because the button is only
		 * visible after a match, those fields belong to the current title when it is tapped.
		 */
		public static void goPart()
		{
			Intent orderPageIntent = new Intent(mActivity, part.class);
			orderPageIntent.putExtra("PART", Part);	
			orderPageIntent.putExtra("PARTlist", Dlist);	
			orderPageIntent.putExtra("PartDetail", PartDetail);	
			orderPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);						
			mActivity.startActivity(orderPageIntent);
		}
		
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
           // The back key is consumed and handled by exitSet; every other key goes to the default
           // handling.
           boolean isTrue=true;
           switch (keyCode) {
           case KeyEvent.KEYCODE_BACK:
        	exitSet(true);
           break;
           default:
            isTrue=super.onKeyDown(keyCode, event);
           break;
           }
           return isTrue;
        } 
	}
