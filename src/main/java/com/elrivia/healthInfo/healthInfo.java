/*
 * Lists health-information records and opens one in healthDetail when tapped. onCreate builds the
 * page and list, then selDataList starts MyAsyncTask. The task shows a progress dialog and calls
 * getHealth.getData in the background. Back on the main thread, setDataList reads every row from
 * the HealthList content URI into returnValue and binds it with healthInfoList. returnValue is
 * static and shared with the item click handler, which passes the tapped row on as "HEALTHLIST".
 */
package com.elrivia.healthInfo;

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
import com.elrivia.server.getHealth;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

public class healthInfo extends Activity implements View.OnClickListener {
	private final String TAG = "healthInfo";
	
	Activity mActivity;
	SharedPreferences pref;
	SharedPreferences.Editor xSetting;
	RelativeLayout mBody;
	Uri uriDb = Uri.parse("content://com.elrivia.db/HealthList");
	Cursor mCursor;
	
	/**
	 * Column order for the query. healthDetail reads the tapped row by index, so indices 0 to 5
	 * follow this array's order.
	 */
	public static String[] listTag = DBadapter.HealthList;
	static String[][] returnValue;
	static ListView valueListview;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		
		mActivity = this;
		pref = mActivity.getSharedPreferences("PreferencesEx", MODE_PRIVATE);
		xSetting = pref.edit();
		
		mBody = (RelativeLayout)findViewById(R.id.body);
		mBody.setBackgroundColor(-1052689);
		healthInfoPage.setPage(mActivity, mBody);
		topPage.setPage(mActivity, mBody, 0);
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText("건강정보");
		bottomPage.setPage(mActivity, mBody, 4);
		
		valueListview = (ListView)mActivity.findViewById(500021);
		valueListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(
				AdapterView<?> av, View v, int position, long id) {
				Intent intent = new Intent(mActivity, healthDetail.class);
				// The click position indexes returnValue directly, so the adapter must show rows
				// in returnValue's order.
				intent.putExtra("HEALTHLIST", returnValue[position]);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
		
		selDataList();
	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Recycles the view tree and finishes. With back true, it also starts Main with CLEAR_TOP and
	 * SINGLE_TOP, bringing an existing Main forward instead of adding another.
	 */
	public void exitSet(boolean back) {
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		mActivity.finish();
		
		if(back) {
			Intent intent = new Intent(mActivity, Main.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(intent);
		}
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
			case Define.BUTTON_BACK:
				exitSet(true);
				break;
		}		
	}
	
	String setMode;
	MyAsyncTask task;
	
	private void selDataList() {
		setMode = "getLIST";
		task = new MyAsyncTask();
		task.execute();
	}
	
	private void setDataList() {
		// Rows come back ordered by id ascending, and column j of each row matches listTag[j].
		// With no rows, returnValue is empty and the list shows nothing.
		mCursor = mActivity.getContentResolver().query(uriDb, listTag, null, null, "id asc");
		int mCount = mCursor.getCount();
		int listCount = listTag.length;
		returnValue = new String[mCount][listCount];
		
		for(int i=0; i<mCount; i++) {
			mCursor.moveToPosition(i);
			for(int j=0; j<listCount; j++)
				returnValue[i][j] = mCursor.getString(j);
		}
		mCursor.close();
		
		valueListview.setAdapter(new healthInfoList(mActivity, returnValue));
	}
	
	class MyAsyncTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog loading;
		String[] setValue = new String[4];
		String[] returnServerValue;
		int returnNum;
		
		@Override
		protected Void doInBackground(Void... unused) {
			try {
				if(setMode.equals("getLIST")) {
					// Only the "getLIST" mode does work here. An exception leaves returnNum at its
					// default 0.
					returnNum = getHealth.getData(mActivity, setValue);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			loading = ProgressDialog.show(
				mActivity, "", getString(R.string.Loading), true);
		}
		
		@Override
		protected void onPostExecute(Void unused) {
			// Any exception from dismiss is dropped so the list still loads.
			try{ loading.dismiss();
			} catch (Exception e) { }
			
			// The list is rebuilt from the provider whatever getData returned, so existing rows
			// still show on failure. A returnNum of 0, which includes the exception case, gives
			// the no-data toast, and a negative value gives the failure message.
			if(setMode.equals("getLIST")) {
				setDataList();
				if(returnNum==0)
					Toast.makeText(mActivity, "해당된 정보가 없습니다", Toast.LENGTH_SHORT).show();
				if(returnNum<0)
					Toast.makeText(mActivity, R.string.message_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			exitSet(true);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
		return true;
	}
}
