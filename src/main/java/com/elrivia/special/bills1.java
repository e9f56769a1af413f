/*
 * Shows a screen where the user picks a surgery category, a procedure within it and a region, then
 * fetches and lists prices for that pick. Taps on the dropdown buttons open single-choice dialogs
 * that store the pick in string fields and refresh the on-screen labels through selDataList. The
 * search button starts MyAsyncTask, which checks the picks and calls getSurgery.getData off the UI
 * thread. On return it reads every row of the SurgeryList content provider into the static
 * returnValue table, then shows a toast or opens showPrice. Back, by button or key, recycles the
 * views, finishes and returns to Main.
 */
package com.elrivia.special;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import com.elrivia.util.Utility;
import com.solvavik.doctorchoice.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class bills1 extends Activity implements View.OnClickListener {
	private final String TAG = "bills1";
	
	Activity mActivity;
	SharedPreferences pref;
	SharedPreferences.Editor xSetting;
	
	RelativeLayout mBody;
	MyAsyncTask task;

	String setMode;
	/**
	 * The current picks, where an empty string means nothing is chosen yet, and the code tests for
	 * that with equals(""). listDetail2, listDetail3 and AreaDetail2 feed the search, while
	 * listDetail1 and AreaDetail1 feed the getLIST1 request.
	 */
	String listDetail1 = "", listDetail2 = "", listDetail3 = "", AreaDetail1 = "", AreaDetail2 = "";
	/**
	 * Index of the chosen category in selList2, 0 to 3, which setList3 uses to pick the procedure
	 * list; it starts at 0, so the first category's procedures are offered before any category is
	 * chosen.
	 */
	int listSel2;
	String[] AreaList = {"서울", "경기"};
	/**
	 * Column projection for the provider query; its length sets the width of each returnValue row,
	 * and showPrice reads columns 3 and 4.
	 */
	public static String[] listTag = DBadapter.SurgeryList;

	Uri uriDb = Uri.parse("content://com.elrivia.db/SurgeryList");
	Cursor mCursor;
	/**
	 * Rows of the last provider query, one String per listTag column; static, so it is shared by
	 * every instance and overwritten by each setDataList call.
	 */
	static String [][]returnValue;
	/**
	 * Groups digits by thousands, e.g. 1234567 formats as 1,234,567.
	 */
	static NumberFormat numformat = new DecimalFormat("###,###,###");
	String[] selList1 = {"MRI-뇌", "MRI-요천추(허리)", "초음파-갑상선", "초음파-유방"};
	String[] selList2 = {"암수술비", "외과질환수술비", "심장질환수술비", "기타질환수술비"};
	/**
	 * selList31 to selList34 hold the procedures for the categories at selList2 indexes 0 to 3 and
	 * are filled by the instance initializer below; selList3 points at whichever one setList3
	 * chose last.
	 */
	String[] selList3, selList31, selList32, selList33, selList34;
	{
		selList31 = new String[] {"간절제술(간엽)", "갑상샘절제술(양쪽)", "방광적출술(전체)", "식도절제술",
				"신장(콩팥)수술", "위절제술(전체)", "유방절제술(전체)", "자궁적출술(림프절 포함)",
				"전립선정낭적출술", "직장절제술", "췌장절제술(전체)", "폐절제술"};
		selList32 = new String[] {"무릎관절치환술(양쪽)", "무릎십자인대수술", "손/손목 골절수술", "어깨 골절수술"};
		selList33 = new String[] {"경피적관상동맥중재술(급성심근경색증)", "관상동맥우회술(Pump 사용, 심도자술 사용)"};
		selList34 = new String[] {"녹내장수술(복잡, 수정체 수술 미동반)", "담낭절제술(복강경 이용, 내시경시술 동반)",
				"방광내 결석제거술(요도를 통해 내시경 이용)"};		
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		mActivity = this;

		pref = getSharedPreferences("PreferencesEx", Activity.MODE_PRIVATE);
		xSetting = pref.edit();
		
		mBody = (RelativeLayout) findViewById(R.id.body);
		mBody.setBackgroundColor(0xffefefef);		

		// ######################## Layout Set ##########################

		bills1Page.setPage(mActivity, mBody);		
		// bills1Page.setPage has given its buttons no-op listeners, and the
		// setOnClickListener(this) calls below replace them because a view keeps one click
		// listener, so those calls must stay after setPage.
		topPage.setPage(mActivity, mBody, 0);
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText("스페셜");
		bottomPage.setPage(mActivity, mBody, 0);
		
		(mActivity.findViewById(600123)).setOnClickListener(this);
		(mActivity.findViewById(600124)).setOnClickListener(this);
		(mActivity.findViewById(600125)).setOnClickListener(this);
		(mActivity.findViewById(600103)).setOnClickListener(this);
		(mActivity.findViewById(600301)).setOnClickListener(this);
		(mActivity.findViewById(600303)).setOnClickListener(this);

	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();		
	}	
	
	/**
	 * Recycles the view tree before finishing; with back true it also brings Main forward,
	 * CLEAR_TOP closing activities above an existing Main and SINGLE_TOP reusing that instance.
	 */
	public void exitSet(boolean back) {
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());		
		mActivity.finish();
		
		if (back) {
			Intent intent = new Intent(mActivity, Main.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(intent);
		}
	}	
	
	/**
	 * Dispatches on the numeric view ids set by bills1Page's layout; each search tap makes a new
	 * MyAsyncTask because an AsyncTask instance can execute only once.
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case 600102:
			setMode = "getLIST1";
			task = new MyAsyncTask();
			task.execute();
			break;			
		case 600103: // search
			setMode = "getLIST2";
			task = new MyAsyncTask();
			task.execute();
			break;		
		case 600121: // list1
            setList1();
			break;
		case 600122: // area
            selArea1();
            break;
		case 600123: // list2
            setList2();
            break;
		case 600124: // list3
            setList3();
            break;
		case 600125: // area
            selArea2();
            break;
		case 600301: // 상담로봇
			Intent intent1 = new Intent(mActivity, robot.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(intent1);			
			break;
		case 600303:
			Intent intent2 = new Intent(mActivity, bills2.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(intent2);			
			break;
		case Define.BUTTON_BACK:
			exitSet(true);
			break;
		}
	}

	/**
	 * Copies the current picks into the three dropdown labels. An empty category or region leaves
	 * its label unchanged, but an empty procedure resets its label to the prompt, which is how the
	 * pick cleared by setList2 shows up.
	 */
	private void selDataList() {
		TextView tv3 = (TextView) mActivity.findViewById(600033);
		if (!listDetail2.equals("")) tv3.setText(listDetail2);
		TextView tv4 = (TextView) mActivity.findViewById(600034);
		if (!listDetail3.equals("")) tv4.setText(listDetail3);
		else tv4.setText("선택해주세요.");
		TextView tv5 = (TextView) mActivity.findViewById(600035);
		if (!AreaDetail2.equals("")) tv5.setText(AreaDetail2);
	}
	
	/**
	 * Builds a scrolling two-column list from returnValue, with the name in column 3 on the left
	 * and the formatted price from column 4 plus unit on the right, and shows it in a dialog with
	 * the given title. Both TextViews of a row share one top offset; with three rows the tops are
	 * 0, 90 and 150 and the container is 3*60+30 = 210 high, the bottom of the last row.
	 */
	public void showPrice (String title, String unit) {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE); 
		View layout = inflater.inflate(R.layout.list_from, null);
		
		RelativeLayout rl01 = (RelativeLayout) layout.findViewById(R.id.rl_01);
		setLayoutView.set(mActivity, "RelativeLayout", rl01, -1000, 0, 0, 0, 0, 0);
		rl01.setBackgroundColor(Color.WHITE);
		
		ScrollView sv01 = new ScrollView(mActivity);
		setLayoutView.set(mActivity, "RelativeLayout", sv01, -1000, 0, 0, 0, 0, 0);
		rl01.addView(sv01);
		
		RelativeLayout rl02 = new RelativeLayout(mActivity);
		// the first row advances 1.5 lines, so the rows take half a line more than one each
		setLayoutView.set(mActivity, "ScrollView", rl02, 600, returnValue.length*60+30, 0, 0, 0, 0);
		sv01.addView(rl02);
		
		float lineCount = 0;
		for (int i=0; i<returnValue.length; i++) {
			int setHeight = (int) (lineCount * 60);
			TextView text_1 = new TextView(mActivity);
			setLayoutView.set(mActivity, "RelativeLayout", text_1, -1000, 60, 30, setHeight, 0, 0);					
			setLayoutView.text(mActivity, text_1, "", 0xff414141, 35, 0.9f);
			text_1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			text_1.setText(returnValue[i][3]);
			text_1.setLineSpacing(0, 0.8f);
			rl02.addView(text_1);
			
			TextView text_2 = new TextView(mActivity);
			setLayoutView.set(mActivity, "RelativeLayout", text_2, -1000, 60, 0, setHeight, 0, 0);					
			setLayoutView.text(mActivity, text_2, "", 0xff414141, 35, 0.9f);
			text_2.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			
			// The price column must be a plain integer string; a null value or one with commas or
			// decimals makes Integer.parseInt throw.
			int price = Integer.parseInt(returnValue[i][4]);
			text_2.setText(numformat.format(price) + " " + unit);
			rl02.addView(text_2);

			if (i==0) lineCount += 1.5f;
			else lineCount += 1;
		}
		
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);

		alt_bld.setTitle(title);
		alt_bld.setView(layout);
		alt_bld.setPositiveButton("닫기", new DialogInterface.OnClickListener() {					
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alt_bld.create().show();

	}

	/**
	 * Runs one lookup chosen by setMode: doInBackground fills setValue and stores the count from
	 * getSurgery.getData in returnNum, and onPostExecute reacts on the UI thread. returnNum keeps
	 * its default 0 when no request runs or one throws.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog loading;
		int returnNum;
		String[] setValue = new String [3]; 
		String[] returnServerValue;
		String alert;
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				if(setMode.equals("getLIST1")) {
					// Splits a pick such as "MRI-뇌" into "MRI" and "뇌"; an empty listDetail1
					// splits into one element, so ll[1] throws and the catch below leaves
					// returnNum at 0.
					String[] ll = listDetail1.split("[-]");
					setValue[0] = ll[0];
					setValue[1] = ll[1];
					setValue[2] = AreaDetail1;
					returnNum = getSurgery.getData(mActivity, 1, setValue);
				}
				
				if(setMode.equals("getLIST2")) {
					setValue[0] = listDetail2;
					setValue[1] = listDetail3;
					setValue[2] = AreaDetail2;
					
					// When a choice is missing, no request is made and onPostExecute shows the
					// alert on the UI thread. returnNum stays 0, so it also shows the no-data toast.
					if (listDetail2.equals("")) {
						alert = "분류를 선택해 주세요.";
					} else if (listDetail3.equals("")) {
						alert = "병명을 선택해 주세요.";
					} else {
						returnNum = getSurgery.getData(mActivity, 1, setValue);
					}
				}

			} catch (Exception e) { e.printStackTrace(); }
			return null;
		}

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before doInBackground starts, and dismissed first thing in
			// onPostExecute.
			loading = ProgressDialog.show(mActivity, "", getString(R.string.Loading), true);
		}

		@Override
		protected void onPostExecute(Void result) {
			// Any exception from dismiss is ignored so the alert and result handling below still
			// run.
			try { loading.dismiss(); } catch (Exception e) {}
			if (alert != null) Utility.AlertMessage(mActivity, alert);
			
			// The provider is read before the count is checked, so returnValue is refreshed even
			// when only a toast follows; a negative count means failure, zero means no data, and a
			// positive count opens the price list.
			if(setMode.equals("getLIST1")) {
				setDataList();
				Log.w(TAG, ""+returnNum);
				
				if (returnNum < 0) {
					Toast.makeText(mActivity, R.string.message_fail, Toast.LENGTH_SHORT).show();
				} else if (returnNum == 0) {
					Toast.makeText(mActivity, "해당된 정보가 없습니다", Toast.LENGTH_SHORT).show();
				} else {
					showPrice(listDetail1, "원");
				}
			}
			
			// Same handling as getLIST1, but the list is titled with the procedure and priced in
			// 만원.
			if(setMode.equals("getLIST2")) {
				setDataList();
				Log.w(TAG, ""+returnNum);
				
				if (returnNum < 0) {
					Toast.makeText(mActivity, R.string.message_fail, Toast.LENGTH_SHORT).show();
				} else if (returnNum == 0) {
					Toast.makeText(mActivity, "해당된 정보가 없습니다", Toast.LENGTH_SHORT).show();
				} else {
					showPrice(listDetail3, "만원");
				}
			}
		}

	}

	private void setDataList() {
		// Queries every row of uriDb with the listTag columns in ascending id order; with zero
		// rows returnValue becomes an empty array.
		mCursor = mActivity.getContentResolver().query(uriDb, listTag, null, null, "id asc");
		int rowCount = mCursor.getCount();
		returnValue = new String[rowCount][listTag.length];
		for (int i=0; i<rowCount; i++) {
			mCursor.moveToPosition(i);
			for (int j=0; j<listTag.length; j++) returnValue[i][j] = mCursor.getString(j);
		}
		mCursor.close();
	}
	
    /**
     * Preselects the entry equal to the current pick, or index 0 when none matches, as before any
     * pick; choosing an entry stores it, refreshes the labels and closes the dialog.
     */
    private void setList1() {
    	
    	int itemNum = 0;
    	for (int i=0; i<selList1.length; i++) {
    		if (selList1[i].equals(listDetail1)) itemNum = i;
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
    
    /**
     * Besides storing the category and its index, clears the procedure pick, since the procedure
     * list depends on the category.
     */
    private void setList2() {
    	
    	int itemNum = 0;
    	for (int i=0; i<selList2.length; i++) {
    		if (selList2[i].equals(listDetail2)) itemNum = i;
    	}	    	
    	
    	AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
    	alt_bld.setSingleChoiceItems(selList2, itemNum, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int item) {
    			listSel2 = item;
    			listDetail2 = selList2[item];
    			listDetail3 = "";
    			selDataList();
    			dialog.dismiss();
    		}
    	});
    	AlertDialog alert = alt_bld.create();
    	alert.show();
    }
    
    /**
     * Shows the procedure list for listSel2; an index outside 0 to 3 opens no dialog.
     */
    private void setList3() {
    	
    	if (listSel2 == 0) {
    		selList3 = selList31;
    	} else if (listSel2 == 1) {
    		selList3 = selList32;
    	} else if (listSel2 == 2) {
    		selList3 = selList33;
    	} else if (listSel2 == 3) {
    		selList3 = selList34;
    	} else return;
    	
    	int itemNum = 0;
    	for (int i=0; i<selList3.length; i++) {
    		if (selList3[i].equals(listDetail3)) itemNum = i;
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
     * Same pattern as setList1 for AreaDetail1; selDataList does not display this value.
     */
    public void selArea1() {
    	
    	int itemNum = 0;
    	for (int i=0; i<AreaList.length; i++) {
    		if (AreaList[i].equals(AreaDetail1)) itemNum = i;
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
     * Region pick for the search, displayed by selDataList in label 600035.
     */
    public void selArea2() {
    	
    	int itemNum = 0;
    	for (int i=0; i<AreaList.length; i++) {
    		if (AreaList[i].equals(AreaDetail2)) itemNum = i;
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
	 * The back key leaves through exitSet(true) and reports the event as handled; other keys get
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = true;

		if(keyCode == KeyEvent.KEYCODE_BACK){
			exitSet(true);
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}	
}
