/*
 * Shows a screen where the user picks an exam from a fixed list and an area, then fetches matching
 * price data in a background task and lists it in a dialog. onCreate builds the views through
 * bills2Page and wires their ids to onClick. The selection dialogs write the listDetail and
 * AreaDetail fields, and the task reads them to build its three request values. After the request,
 * onPostExecute reloads the static returnValue table from the content provider. When the returned
 * count is positive, showPrice renders a header for the chosen exam plus one name and price row
 * per table row.
 */
package com.elrivia.special;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivia.Db.DBadapter;
import com.elrivia.main.Main;
import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.setLayoutView;
import com.elrivia.page.topPage;
import com.elrivia.server.getSurgery;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

public class bills2 extends Activity implements OnClickListener {

	private final String TAG = "bills";
	RelativeLayout mBody;
	SharedPreferences pref; 
	SharedPreferences.Editor xSetting;
	Activity mActivity;
	MyAsyncTask task;
	int listSel2;
	String listDetail1 = ""	;
	String listDetail2 = ""	;
	String listDetail3 = ""	;
	String AreaDetail1 = ""	;
	String AreaDetail2 = ""	;
	String setMode;

	public static String[] listTag = DBadapter.SurgeryList;
	Cursor mCursor;
	/**
	 * Static, so it is shared by every instance. setDataList replaces it as a whole and showPrice
	 * reads it. Columns are in listTag order: index 3 is shown as the name and index 4 is parsed
	 * as the price.
	 */
	static String[][] returnValue;
	/**
	 * Groups digits by threes and shows no decimals, so 1234567 prints as 1,234,567.
	 */
	static java.text.NumberFormat numformat = new java.text.DecimalFormat("###,###,###");
	String[] selList3;
	String[] AreaList = new String[]{"서울","경기"};
	Uri uriDb = Uri.parse("content://com.elrivia.db/SurgeryList");

	public bills2() {super();}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		
		mActivity = this;
		pref = getSharedPreferences("PreferencesEx", Activity.MODE_PRIVATE);
		xSetting = pref.edit ();
		
		mBody = (RelativeLayout)findViewById(R.id.body);
		mBody.setBackgroundColor(0xFFEFEFEF);
		
		// Must run before the findViewById calls below, because the views 600121, 600122, 600102,
		// 600301 and 600302 come from the layout table that bills2Page hands to setLayout.page. It
		// also gives those buttons empty listeners, which the calls here replace.
		bills2Page.setPage(mActivity, mBody);	// 현재페이지 등록 

		topPage.setPage(mActivity, mBody, 0);
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText("스페셜");
		
		bottomPage.setPage(mActivity, mBody, 0);
 	
		mActivity.findViewById(600121).setOnClickListener(this);	// 검사 선택
		mActivity.findViewById(600122).setOnClickListener(this);	// 지역 선택
		
		mActivity.findViewById(600102).setOnClickListener(this);	// 검색
		
		mActivity.findViewById(600301).setOnClickListener(this);	// robot 화면
		mActivity.findViewById(600302).setOnClickListener(this);	// bills1 화면
	}

	protected void onDestroy() {
		
		System.gc();
		super.onDestroy();
	}	

	public void exitSet(boolean back) {

		// Recycles the whole view tree before finishing, so no view on this screen may be used
		// after exitSet returns.
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		mActivity.finish();

		if(back){
			Intent i = new Intent(mActivity, Main.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing Main to the front and drops the
			// activities above it, instead of stacking a new copy.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(i);
		}
	}

	public void onClick(View v) {
		int id = v.getId();

		switch(id) {
		case Define.BUTTON_BACK:                    // 종료
			exitSet(true); 
			break;
			
		case 600121:
			setList1();
			break;

		case 600122:
			selArea1();
			break;

		case 600102:
			// setMode tells both doInBackground and onPostExecute which branch to run. A new task
			// is created on each tap because an AsyncTask can execute only once.
			setMode = "getLIST1";
			task = new MyAsyncTask();
			task.execute();
			break;

		case 600301:						// robot 화면
			Intent n = new Intent(mActivity, robot.class);
			n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(n);
			break;

		case 600302:							// bills1 화면
			Intent k = new Intent(mActivity, bills1.class);
			k.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(k);
			break;
		}
	}

	/**
	 * Refreshes only the exam label 600031 and the area label 600032. An empty selection leaves
	 * the placeholder text in place.
	 */
	private void selDataList() {
		TextView tv1 = (TextView)mActivity.findViewById(600031);
		if(!listDetail1.equals("")) tv1.setText(listDetail1);
		TextView tv2 = (TextView)mActivity.findViewById(600032);
		if(!AreaDetail1.equals("")) tv2.setText(AreaDetail1);
	}

	String[] selList1 = new String[]{"MRI-뇌", "MRI-요천추(허리)", "초음파-갑상선", "초음파-유방"};
	String[] selList2 = new String[]{"암수술비", "외과질환수술비", "심장질환수술비", "기타질환수술비"};
	String[] selList31 = new String[]{"간암(부분절제술)", "갑상샘암(양쪽)","난소암(양쪽절제술)",
			"대장암(복강경/직장절제술)","위암(전체절제술)","유방암(전체절제술)","자궁경부암","전립선암(전체적출)", "췌장암(전체적출)", "폐암(흉강경)"};
	String[] selList32 = new String[]{"무릎관절치환술(전체)","무릎십자인대",
			"어깨골절수술","엉덩이관절치환술(부분)"};
	String[] selList33 = new String[]{"심장(경피적관상동맥중재술/급성심근경색증)"};
	String[] selList34 = new String[]{"난소종양(암X)수술(복강경 이용)","녹내장(복잡, 수정체 수술 미동반)","담낭염(복강경/내시경동반)","백내장(특수렌즈 한쪽)"};

	/**
	 * Builds a scrollable price table inside an AlertDialog and expects returnValue to be filled
	 * by setDataList. unit is appended after each formatted price.
	 */
	public void showPrice(String title, String unit) {
		LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.list_from, null);

		RelativeLayout rl01 = (RelativeLayout)layout.findViewById(R.id.rl_01);
		setLayoutView.set(mActivity, "RelativeLayout", rl01, -1000, 0, 0, 0, 0, 0);
		rl01.setBackgroundColor(Color.WHITE);

		ScrollView sv01 = new ScrollView(mActivity);
		setLayoutView.set(mActivity, "RelativeLayout", sv01, -1000, 0, 0, 0, 0, 0);
		rl01.addView(sv01);

		RelativeLayout rl02 = new RelativeLayout(mActivity);
		// This height is provisional; it is set again after the rows are added, once lineCount is
		// known.
		setLayoutView.set(mActivity, "ScrollView", rl02, 600, returnValue.length*60, 0, 0, 0, 0);
		sv01.addView(rl02);
		
		TextView text_s11 = new TextView(mActivity);
		setLayoutView.set(mActivity, "RelativeLayout", text_s11, -1000, 60, 30, 10, 0, 0);
		setLayoutView.text(mActivity, text_s11, "", 0xff3f8874, 40, (float)0.9);				
		text_s11.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		text_s11.setLineSpacing((float)0, (float)1);
		text_s11.setText("보험적용비용");  
		rl02.addView(text_s11);

		TextView text_s31 = new TextView(mActivity);
		setLayoutView.set(mActivity, "RelativeLayout", text_s31, -1000, 60, 30, 180, 0, 0);
		setLayoutView.text(mActivity, text_s31, "", 0xff3f8874, 40, (float)0.9);				
		text_s31.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		text_s31.setLineSpacing((float)0, (float)1);
		text_s31.setText("보험미적용");  
		rl02.addView(text_s31);	

		TextView text_s21 = new TextView(mActivity);
		setLayoutView.set(mActivity, "RelativeLayout", text_s21, -1000, 60, 30, 80, 0, 0);
		setLayoutView.text(mActivity, text_s21, "", 0xff414141, 35, (float)0.9);				
		text_s21.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		text_s21.setLineSpacing((float)0, (float)1.3);
		rl02.addView(text_s21);	

		TextView text_s22 = new TextView(mActivity);
		setLayoutView.set(mActivity, "RelativeLayout", text_s22, -1000, 60, 0, 80, 0, 0);
		setLayoutView.text(mActivity, text_s22, "", 0xff414141, 35, (float)0.9);				
		text_s22.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		text_s22.setLineSpacing((float)0, (float)1.3);
		rl02.addView(text_s22);			

		// lineCount counts 60-unit steps from the top. The default of 4 puts the first data row at
		// 240, just below the second heading at 180.
		int lineCount = 4;		

		// The brain MRI entry has two header lines, so the detail labels grow to 120 high at
		// offset 60 and the second heading drops to 240. Data rows then start one step lower, at
		// 300.
		if(listDetail1.equals(selList1[0])){
			setLayoutView.set(mActivity, "RelativeLayout", text_s21, -1000, 120, 30, 60, 0, 0);
			setLayoutView.set(mActivity, "RelativeLayout", text_s22, -1000, 120, 0, 60, 0, 0);
			setLayoutView.set(mActivity, "RelativeLayout", text_s31, -1000, 60, 30, 240, 0, 0);
			text_s21.setText("뇌\n뇌혈관");
			text_s22.setText("215,100 ~ 233,000\n236,700 ~ 256,500");	
			lineCount=5;
		}
		if(listDetail1.equals(selList1[1])){
			text_s21.setText("요천추");
			text_s22.setText("220,700 ~ 239,100");
			lineCount=4;
		}
		if(listDetail1.equals(selList1[2])){
			text_s21.setText("경부초음파");
			text_s22.setText("38,000 ~ 41,200");	
			lineCount=4;
		}
		if(listDetail1.equals(selList1[3])){
			text_s21.setText("유방액와초음파");
			text_s22.setText("72,600 ~ 78,700");	
			lineCount=4;
		}

		// Each row pairs the name on the left with the price on the right at the same step. With 3
		// rows and the default start, the rows sit at 240, 300 and 360 and lineCount ends at 7,
		// giving a box height of 420.
		for(int i=0; i<returnValue.length; i++){
			TextView text_1 = new TextView(mActivity);
			setLayoutView.set(mActivity, "RelativeLayout", text_1, -1000, 60, 30, lineCount*60, 0, 0);
			setLayoutView.text(mActivity, text_1, "", 0xff414141, 35, (float)0.9);				
			text_1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			text_1.setText(returnValue[i][3]); 
			text_1.setLineSpacing((float)0, (float)0.8);
			rl02.addView(text_1);	

			TextView text_2 = new TextView(mActivity);
			setLayoutView.set(mActivity, "RelativeLayout", text_2, -1000, 60, 0, lineCount*60, 0, 0);
			setLayoutView.text(mActivity, text_2, "", 0xff414141, 35, (float)0.9);				
			text_2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			// A price string that is not numeric throws NumberFormatException here, and this
			// method does not catch it.
			int price = Integer.parseInt(returnValue[i][4]);
			text_2.setText(String.valueOf(numformat.format(price))+ " " + unit);
			rl02.addView(text_2);	

			lineCount++;
		}
		// the box is as high as the header lines and the rows it holds
		setLayoutView.set(mActivity, "ScrollView", rl02, 600, lineCount*60, 0, 0, 0, 0);

		// The dialog title is the selected item's label, and the close button only dismisses it.
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		alt_bld.setTitle(title);
		alt_bld.setView(layout);
		alt_bld.setPositiveButton("닫기", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = alt_bld.create();
		alert.show();   					
	}

	/**
	 * Copies every row of the provider's SurgeryList table, ordered by id, into returnValue as
	 * strings. An empty result gives a zero-length table, which showPrice renders with headers
	 * only.
	 */
	private void setDataList() {			// List
		mCursor = mActivity.getContentResolver().query(
				uriDb, 
				listTag, 
				null, null, 
				"id asc");

		returnValue = new String[mCursor.getCount()][listTag.length];

		for(int i=0; i<mCursor.getCount(); i++) {
			mCursor.moveToPosition(i);
			for(int y=0; y<listTag.length; y++){	
				returnValue[i][y] = mCursor.getString(y);			
			}
		}   
		mCursor.close();
	}

	private void setList1() {

		// Preselects the current choice. With no match, as on first open when listDetail1 is
		// empty, item 0 is checked.
		int itemNum = 0;
		for(int i=0; i<selList1.length; i++){
			if(selList1[i].equals(listDetail1)) itemNum = i;
		}		

		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		alt_bld.setSingleChoiceItems(selList1, itemNum, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				listDetail1 = selList1[item];
				selDataList();
				dialog.dismiss();
			}
		});
		AlertDialog alert = alt_bld.create();			
		alert.show();   		
	}

	private void setList2() {

		int itemNum = 0;
		for(int i=0; i<selList2.length; i++){
			if(selList2[i].equals(listDetail2)) itemNum = i;
		}		

		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		alt_bld.setSingleChoiceItems(selList2, itemNum, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Stores the index as well as the label, because listSel2 decides which detail
				// list setList3 offers.
				listSel2 = item;
				listDetail2 = selList2[item];
				selDataList();
				dialog.dismiss();
			}
		});
		AlertDialog alert = alt_bld.create();			
		alert.show();   		
	}

	/**
	 * Uses the category index from setList2, which starts at 0, so before any category is picked
	 * the cancer list selList31 is offered.
	 */
	private void setList3() {

		// 선택된 수술비 분류에 맞는 세부 목록
		if(listSel2 == 0) selList3 = selList31;
		else if(listSel2 == 1) selList3 = selList32;
		else if(listSel2 == 2) selList3 = selList33;
		else if(listSel2 == 3) selList3 = selList34;
		else return;

		int itemNum = 0;
		for(int i=0; i<selList3.length; i++){
			if(selList3[i].equals(listDetail3)) itemNum = i;
		}		

		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		alt_bld.setSingleChoiceItems(selList3, itemNum, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				listDetail3 = selList3[item];
				selDataList();
				dialog.dismiss();
			}
		});
		AlertDialog alert = alt_bld.create();			
		alert.show();   		
	}

	/**
	 * Sets AreaDetail1, the area sent with the getLIST1 request.
	 */
	public void selArea1() {

		int itemNum = 0;
		for(int i=0; i<AreaList.length; i++){
			if(AreaList[i].equals(AreaDetail1)) itemNum = i;
		}		

		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		alt_bld.setSingleChoiceItems(AreaList, itemNum, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				AreaDetail1 = AreaList[item];
				selDataList();
				dialog.dismiss();
			}
		});
		AlertDialog alert = alt_bld.create();			
		alert.show();   		
	}

	/**
	 * Works like selArea1 but sets AreaDetail2, the area sent with the getLIST2 request.
	 */
	public void selArea2() {

		int itemNum = 0;
		for(int i=0; i<AreaList.length; i++){
			if(AreaList[i].equals(AreaDetail2)) itemNum = i;
		}		

		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		alt_bld.setSingleChoiceItems(AreaList, itemNum, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				AreaDetail2 = AreaList[item];
				selDataList();
				dialog.dismiss();
			}
		});
		AlertDialog alert = alt_bld.create();			
		alert.show();   		
	}	

	/**
	 * Consumes the back key and routes it through exitSet so that Main comes back; other keys get
	 * the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitSet(true);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}


	/**
	 * Runs the request off the UI thread, while onPreExecute and onPostExecute run on the UI
	 * thread and may show dialogs and toasts. returnNum starts at 0 and stays 0 if doInBackground
	 * throws.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog loading;
		int returnNum;
		String[] returnServerValue;
		String[] setValue = new String[3];

		protected Void doInBackground(Void... params) {		
			try { 
				if(setMode.equals("getLIST1")) {
					// Splits the exam label at the hyphen, so "MRI-뇌" gives "MRI" and "뇌". If no
					// exam was chosen the label is empty and temp[1] throws. The catch below
					// prints the error, and the result is then reported as no information.
					String[] temp = listDetail1.split("[-]");
					setValue[0] = temp[0];
					setValue[1] = temp[1];
					setValue[2] = AreaDetail1;
					returnNum = getSurgery.getData(mActivity, 1, setValue);
				}
				
				if(setMode.equals("getLIST2")) {
					setValue[0] = listDetail2;
					setValue[1] = listDetail3;
					setValue[2] = AreaDetail2;
					// Sends the surgery category, detail and area with the same request type 1 as
					// getLIST1.
					returnNum = getSurgery.getData(mActivity, 1, setValue);
				}
			} catch(Exception e) { e.printStackTrace(); }

			return null;
		}

		@Override
		protected void onPreExecute() {
			loading = ProgressDialog.show(mActivity, "", getString(R.string.Loading),true);
		}

		@Override
		protected void onPostExecute(Void result) {
			// Guarded so that an exception from dismiss does not stop the result handling below.
			try{ loading.dismiss();	} catch(Exception e) {}

			if(setMode.equals("getLIST1")) {
				// Reloads returnValue before checking returnNum, so the table is refreshed even
				// when the request failed. A negative count means failure, zero means no matching
				// data, and only a positive count opens the price dialog.
				setDataList();        
				Log.w(TAG, "" + returnNum);				
				if(returnNum<0){
					Toast.makeText(mActivity, R.string.message_fail, Toast.LENGTH_SHORT).show();
				} else if(returnNum==0){
					Toast.makeText(mActivity, "해당된 정보가 없습니다", Toast.LENGTH_SHORT).show();   			
				} else {
					showPrice(listDetail1, "원");  						
				}
			}
			
			if(setMode.equals("getLIST2")) {
				setDataList();        
				Log.w(TAG, "" + returnNum);				
				if(returnNum<0){
					Toast.makeText(mActivity, R.string.message_fail, Toast.LENGTH_SHORT).show();
				} else if(returnNum==0){
					Toast.makeText(mActivity, "해당된 정보가 없습니다", Toast.LENGTH_SHORT).show();   			
				} else {
					// Prices in this mode are labeled in 만원 instead of 원.
					showPrice(listDetail3, "만원");  						
				}
			}
		}
	}
}
