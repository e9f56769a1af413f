/*
 * Shows a list of insurance items. On creation it builds the page views and starts a background
 * fetch through getInsurance.getData. When the fetch finishes, it reads the rows back from the
 * content provider at uriDb into returnValue and binds them to the list. Tapping a row sends that
 * row's string array to InsuranceDetail, and both the back button and the back key finish this
 * activity and bring Main forward. The fetch result returnNum picks the toast shown after loading:
 * zero means no data and a negative value means failure.
 */
package com.elrivia.insurance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elrivia.Db.DBadapter;
import com.elrivia.main.Main;
import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.topPage;
import com.elrivia.server.getInsurance;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

public class Insurance extends Activity implements View.OnClickListener {
	private final String TAG = "healthInfo";
	RelativeLayout mBody;
	SharedPreferences pref;
	SharedPreferences.Editor xSetting;
    Activity mActivity;  	
   
    String setMode;
    MyAsyncTask task;
   
	/**
	 * The query below uses this array as its projection, so its length sets the number of columns
	 * per row in returnValue and getString(j) reads the columns in this order.
	 */
	static public String[] listTag = DBadapter.InsuranceList;
	
	Cursor mCursor;
	Uri uriDb = Uri.parse("content://com.elrivia.db/InsuranceList");
	/**
	 * The rows are indexed like the list positions, so onItemClick can send returnValue[position]
	 * directly; it is filled only by setDataList.
	 */
	static String[][] returnValue;
	
	static ListView valueListview;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base);   
        mActivity = this;
        
        pref = getSharedPreferences("PreferencesEx", MODE_PRIVATE); 
		xSetting = pref.edit();
		
		mBody = (RelativeLayout) findViewById(R.id.body);
	    mBody.setBackgroundColor(0xffefefef);
		InsurancePage.setPage(mActivity, mBody);
		topPage.setPage(mActivity, mBody, 0);
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText("보험");
		bottomPage.setPage(mActivity, mBody, 0);	
		
		// This id comes from InsurancePage's layout list, so InsurancePage.setPage must run before
		// this lookup or no ListView is found.
		valueListview = (ListView)mActivity.findViewById(500021);
		valueListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mActivity, InsuranceDetail.class);
				intent.putExtra("HEALTHLIST", returnValue[position]);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
		// The list stays empty until the background task finishes and onPostExecute calls
		// setDataList.
		selDataList();
    }
    @Override
    protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	public void exitSet(boolean back) {
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		mActivity.finish();
		// The activity is finished first; with back true, Main is started with SINGLE_TOP and
		// CLEAR_TOP, so an existing Main instance receives the intent and the activities above it
		// are cleared.
		if(back) {
			Intent intent = new Intent(mActivity, Main.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mActivity.startActivity(intent);
		}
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
	class MyAsyncTask extends AsyncTask<Void, Void, Void>{
		ProgressDialog loading;
		String[] setValue = new String[4];
		String[] returnServerValue;
		int returnNum;
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// selDataList is the only place that sets the mode, and it sets it to getLIST. An
				// exception is printed and leaves returnNum at 0, so a fetch that throws shows the
				// no-data toast rather than the failure one.
				if(setMode.equals("getLIST")) {
					returnNum = getInsurance.getData(mActivity, setValue);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() { 
	        loading = ProgressDialog.show(mActivity, "", getString(R.string.Loading), true); 
	    } 

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Errors from dismiss are swallowed so the list still refreshes below.
				loading.dismiss();
			} catch (Exception e) {}			
			if(setMode.equals("getLIST")) {
				// The list is rebuilt whatever returnNum is, so rows already held by the provider
				// are shown even when the fetch reports failure.
				setDataList();
				if(returnNum==0) {
					Toast.makeText(mActivity, "해당된 정보가 없습니다", Toast.LENGTH_SHORT).show();
				}
				if(returnNum<0) Toast.makeText(mActivity, R.string.message_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void selDataList() {
		setMode = "getLIST";
		task = new MyAsyncTask();
		task.execute(new Void[0]);
	}
	private void setDataList() {
		mCursor = mActivity.getContentResolver().query(uriDb, listTag, null, null, "id asc");
		// One row per cursor row and one column per projection entry; for example, 3 rows and a
		// 5-entry listTag give a 3x5 array with column j in returnValue[i][j]. A cursor with zero
		// rows gives an empty array and an empty list.
		returnValue = new String[mCursor.getCount()][listTag.length];
		for(int i=0; i<mCursor.getCount(); i++) {
			mCursor.moveToPosition(i);
			for(int j=0; j<listTag.length; j++) {
				returnValue[i][j] = mCursor.getString(j);
			}
		}
		mCursor.close();
		
		InsuranceList adapter = new InsuranceList(mActivity, returnValue);
		valueListview.setAdapter(adapter);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// The back key behaves like the back button, and returning true keeps the default back
		// handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitSet(true);
		}
		else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
