/*
 * Builds a screen that lists rows from the DoctorList content provider for one chosen disease and
 * one area, nearest first. onCreate builds the views through robotPage, topPage and bottomPage,
 * wires the buttons and the list, reads the current location, sets default selections and starts
 * the first load. Each load runs MyAsyncTask: getDoctor.getData gets the area and disease in the
 * background, then the UI thread queries the provider and hands the rows to robotList. The two
 * selection dialogs change CancerDetail or AreaDetail and reload. Tapping a row opens partDetail
 * with that row's values, and back returns to Main.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivia.Db.DBadapter;
import com.elrivia.main.Main;
import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.topPage;
import com.elrivia.part.partDetail;
import com.elrivia.server.getDoctor;
import com.elrivia.util.GeoTransPoint;
import com.elrivia.util.LocationMgr;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

public class robot extends Activity implements View.OnClickListener{
	private final String TAG = "robot";
	/**
	 * listTag is the query projection and also sets the width of each returnValue row; robotList
	 * reads indexes up to 19 of each row.
	 */
	public static String[] listTag = DBadapter.DoctorList;
	
	SharedPreferences pref;
	SharedPreferences.Editor xSetting;
	
	/* screen factor*/
	RelativeLayout mBody;
	/* entity factor*/
	String setMode, CancerDetail, Part, PartDetail, Treatment="", AreaDetail, AreaList[]=Main.areaList, DiseaseList[];
	
    /**
     * Static; set once in onCreate and passed to getDoctor.getData on every load.
     */
    public static GeoTransPoint LOCATION_DEFAULT;
	static LocationMgr locationMgr;
	
    MyAsyncTask task;
    
	/* from DB factor*/
	Cursor mCursor;
	Uri uriDb = Uri.parse("content://com.elrivia.db/DoctorList");
	/**
	 * returnValue holds the rows on screen, and the item click handler indexes it by list
	 * position. setDataList replaces it together with the adapter, so the two stay in step.
	 */
	static String[][] returnValue;	
	static ListView valueListview;
	Activity mActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		mActivity = this;
		
		locationMgr = new LocationMgr(mActivity);				/* 현재 위치를 설정한다 */

		// pref setting
		pref = getSharedPreferences("PreferencesEx", MODE_PRIVATE);
		xSetting = pref.edit();
		
		// screen setting
		mBody = (RelativeLayout)findViewById(R.id.body);
		mBody.setBackgroundColor(Color.rgb(239, 239, 239));
		// robotPage must run before the findViewById calls below, because it creates the views
		// with ids 600012, 600013, 600021 and the button ids.
		robotPage.setPage(mActivity, mBody);
		topPage.setPage(mActivity, mBody, 0);
		// onClick routes by view id, so this button reaches exitSet only through the
		// Define.BUTTON_BACK case.
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText("스페셜");
		bottomPage.setPage(mActivity, mBody, 0);
		
		// screen object setting
		Button bt = (Button)mActivity.findViewById(600101);
		// These four ids are the button entries in robotPage's layout list; setting this listener
		// replaces the empty one robotPage attached.
		bt.setOnClickListener(this);
		bt = (Button)mActivity.findViewById(600102);
		bt.setOnClickListener(this);
		bt = (Button)mActivity.findViewById(600302);
		bt.setOnClickListener(this);
		bt = (Button)mActivity.findViewById(600303);
		bt.setOnClickListener(this);
		valueListview = (ListView)mActivity.findViewById(600021);
		valueListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				Log.w(TAG, "valueListview");
				Intent intent = new Intent(mActivity, partDetail.class);
				// The position maps straight to a returnValue row because the adapter was built
				// from that same array.
				intent.putExtra("PARTLIST", returnValue[position]);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});							
		
		// The location is read only here, so later reloads from the dialogs reuse this point.
		LOCATION_DEFAULT = locationMgr.getLocation();

		// setDiseaseList must come first because selDataList shows CancerDetail and AreaDetail and
		// the load sends them.
		setDiseaseList();
		selDataList();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Recycles the view tree and finishes. With back true it also starts Main with
	 * CLEAR_TOP|SINGLE_TOP, so an existing Main in the task is brought forward instead of a new
	 * one being stacked.
	 */
	public void exitSet(boolean back){
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());

		mActivity.finish();
		if(back){
			Intent intent = new Intent(mActivity, Main.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        mActivity.startActivity(intent);		
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		switch(id){
			case 600101: selDisease(); break;
			case 600102: selArea(); break;
			case 600302: {
				Intent intent = new Intent(mActivity, bills1.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mActivity.startActivity(intent);					
			} break;
			case 600303: {
				Intent intent = new Intent(mActivity, bills2.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mActivity.startActivity(intent);					
			} break;
			case Define.BUTTON_BACK: exitSet(true); break;
		}
	}
	
	/**
	 * Shows the current disease and area in the two header labels, then starts a load. A new task
	 * is created on each call because an AsyncTask instance can execute only once.
	 */
	private void selDataList(){
		
		TextView tv = (TextView)mActivity.findViewById(600012);
		tv.setText(CancerDetail);
		tv = (TextView)mActivity.findViewById(600013);
		tv.setText(AreaDetail);
		
		setMode = "getLIST";
		task = new MyAsyncTask();
		task.execute();
	}

	/**
	 * Runs on the UI thread from onPostExecute. Copies every provider row as strings into
	 * returnValue, closes the cursor and installs a new robotList adapter. For example, 3 rows and
	 * a 20-column listTag give a 3×20 array.
	 */
	private void setDataList(){

		// The columns come back in listTag order, so getString(j) matches listTag[j].
		mCursor = mActivity.getContentResolver().query(uriDb, listTag, null, null, "DIST asc");
		
		returnValue = new String[mCursor.getCount()][listTag.length];

		for(int i=0;i<mCursor.getCount();i++){
			mCursor.moveToPosition(i);
			for(int j=0;j<listTag.length;j++){
				returnValue[i][j] = mCursor.getString(j);
			}
		}
		mCursor.close();
		valueListview.setAdapter(new robotList(mActivity, returnValue));		
	}	
	
	/**
	 * onPreExecute shows a progress dialog, doInBackground fetches, and onPostExecute dismisses
	 * the dialog and reloads the list from the provider.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog loading;
		String[] returnServerValue;
		int returnNum;
		String[] setValue = new String[4];
		
		@Override
		protected Void doInBackground(Void... unused){
			try {
				if(setMode.equals("getLIST")){
					// Only slots 1 (area) and 3 (disease) carry values; slots 0 and 2 are sent
					// empty.
					setValue[0] = ""; 
					setValue[1] = AreaDetail; 
					setValue[2] = "";
					setValue[3] = CancerDetail; 
					// onPostExecute reads this count: 0 means nothing matched and a negative value
					// means failure.
					returnNum = getDoctor.getData(mActivity, setValue, LOCATION_DEFAULT);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		protected void onPreExecute() {
			loading = ProgressDialog.show(mActivity, "", getString(R.string.Loading), true);
		}

		protected void onPostExecute(Void unused){
			try {
				// Any exception from dismiss is ignored so the list still refreshes.
				loading.dismiss();
			} catch(Exception e){
			}

			if(setMode.equals("getLIST")){
				// The list is rebuilt from the provider whatever returnNum is; the toasts only add
				// a message.
				setDataList();
				if(returnNum == 0){
					Toast.makeText(mActivity, "해당된 정보가 없습니다", Toast.LENGTH_SHORT).show();
				}
				if(returnNum < 0) Toast.makeText(mActivity, R.string.message_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}	
	
	/**
	 * Default selections are the first entry of Define.DiseaseList6 and the area "서울시". If that
	 * area is not in Main.areaList, selArea preselects index 0.
	 */
	private void setDiseaseList(){
		DiseaseList = Define.DiseaseList6;
		CancerDetail = DiseaseList[0];
		AreaDetail = "서울시";
	}
	
	public void selDisease() {
		int itemNum=0;
		
		// The loop does not break, so with duplicate entries the last match is preselected; with
		// no match it stays 0.
		for(int i=0; i<DiseaseList.length; i++){
			if(DiseaseList[i].equals(CancerDetail)) itemNum = i;
		}		
		
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity); 
		alt_bld.setSingleChoiceItems(DiseaseList, itemNum, new DialogInterface.OnClickListener(){
		    public void onClick(DialogInterface dialog, int item) {
				// Picking an item updates the selection, reloads at once, then closes the dialog.
				CancerDetail = DiseaseList[item];
				selDataList();
				dialog.dismiss();
		     }
		}); 
		AlertDialog alert = alt_bld.create(); 
		alert.show();
	}

	public void selArea() {
		int itemNum=0;
		
		for(int i=0; i<AreaList.length; i++){
			// The same lookup as in selDisease, applied to Main.areaList.
			if(AreaList[i].equals(AreaDetail)) itemNum = i;
		}		
		
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity); 
		alt_bld.setSingleChoiceItems(AreaList, itemNum, new DialogInterface.OnClickListener(){
		    public void onClick(DialogInterface dialog, int item) {
		    	AreaDetail = AreaList[item];
				selDataList();
				dialog.dismiss();
		     }
		}); 
		AlertDialog alert = alt_bld.create(); 
		alert.show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event){		
		boolean ret = true;
		
		// The back key is consumed (returns true) and leads to Main; other keys get the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			exitSet(true);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		
		return ret;
	}
}
