/*
 * Runs the combined search screen: onCreate builds the page through searchPage, topPage and
 * bottomPage, then finds the search box, search button and result list by the ids those helpers
 * created. Pressing the search button with a non-empty query starts MyAsyncTask, which calls
 * getSearch.getData in the background with the query and the location read at startup, then runs
 * setDataList on the UI thread. setDataList reads every DoctorList row and the HealthList rows
 * that match the query into static arrays, which the item click handler also reads, and hands both
 * arrays to searchList. Back, by button or key, finishes the screen and returns to Main.
 */
package com.elrivia.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elrivia.Db.DBadapter;
import com.elrivia.healthInfo.healthDetail;
import com.elrivia.main.Main;
import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.setLayoutView;
import com.elrivia.page.topPage;
import com.elrivia.part.partDetail;
import com.elrivia.server.getSearch;
import com.elrivia.util.GeoTransPoint;
import com.elrivia.util.LocationMgr;
import com.elrivia.util.RecycleUtils;
import com.elrivia.util.Utility;
import com.solvavik.doctorchoice.R;

public class search extends Activity implements View.OnClickListener{
	
	private final String TAG = "search";
	
	/**
	 * Doctor rows, one String array per row in listTag column order; filled by setDataList and
	 * read by the item click handler to pick the row to open.
	 */
	static String [][]returnValue;			// 병원리스트
	/**
	 * HealthList rows that match the query; they come before the doctor rows in the result list,
	 * so their count is the offset for doctor positions.
	 */
	static String [][]HealthValue;			// 건강정보
	public static String []listTag = DBadapter.DoctorList;
	public static String []listTag2 = DBadapter.HealthList;
	static ListView valueListview;
	
	Activity mActivity;
	RelativeLayout mBody;
	
	String [] DiseaseList;
	String [] AreaList = Main.areaList;

	EditText et1;
	
	// MyAsyncTask 변수
	MyAsyncTask task;
	/**
	 * Checked in doInBackground and onPostExecute; "getLIST" is the only mode this class sets.
	 */
	String setMode;
	String setValue;

	static LocationMgr locationMgr;
	public static GeoTransPoint LOCATION_DEFAULT;
	
	Cursor mCursor;
	SharedPreferences pref;
	SharedPreferences.Editor xSetting;

	Uri uriDb = Uri.parse("content://com.elrivia.db/DoctorList");
	Uri uriHealth = Uri.parse("content://com.elrivia.db/HealthList");
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		mActivity = this;
		
		locationMgr = new LocationMgr(mActivity);
        pref = getSharedPreferences("PreferencesEx", MODE_PRIVATE);
        xSetting = pref.edit();

		mBody = (RelativeLayout)findViewById(R.id.body);
		mBody.setBackgroundColor(0xFFefefef);
		
		// This must run before the findViewById calls below, because searchPage.setPage creates
		// the views with ids 700012, 700021 and 700101.
		searchPage.setPage(mActivity, mBody);
		
		// 상단 layout 처리
        topPage.setPage(mActivity, mBody, 0);
        topPage.back_button.setOnClickListener(this);
        topPage.sub_title.setText("통합검색");
		
		// 하단 layout 처리
		bottomPage.setPage(mActivity, mBody, 2);

        et1 = (EditText)mActivity.findViewById(700012);
        et1.setBackgroundColor(Color.TRANSPARENT);
        et1.setOnClickListener(this);
        
        Button bt1 = (Button)mActivity.findViewById(700101);
        setLayoutView.text(mActivity, bt1, "검색", 0xFFffffff, 30, (float)1.0);
        // searchPage gave this button a listener that only logs; setting this listener replaces
        // it, so clicks reach onClick.
        bt1.setOnClickListener(this);
        
        valueListview = (ListView)mActivity.findViewById(700021);
        
        // Health rows come first, so a position below HealthValue.length opens healthDetail and
        // any later position is shifted into returnValue: with 3 health rows, position 5 opens
        // returnValue[2]. This matches the order searchList draws in.
        valueListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             public void onItemClick(AdapterView<?> parent, View v, int position, long id){
            	 Intent intent;
            	 if(HealthValue.length>position){
	            	 intent = new Intent(mActivity, healthDetail.class);
	            	 intent.putExtra("HEALTHLIST", HealthValue[position]);	// 건강 데이터
            	 }else{
	            	 intent = new Intent(mActivity, partDetail.class);
	            	 intent.putExtra("PARTLIST", returnValue[position-HealthValue.length]);	// 전체 데이터
            	 }
        		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
     			startActivity(intent); 
             }
         });
		// Read once per screen, so every search made here sends this same location.
		LOCATION_DEFAULT = locationMgr.getLocation();

		
	}

    @Override
    protected void onDestroy() {
    	System.gc();
    	super.onDestroy();
    }

    /**
     * Recycles the whole view tree and finishes; with back set to true it also brings Main forward
     * and clears the activities above it.
     */
    public void exitSet(boolean back){
    	RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
        mActivity.finish();
    	if(back)
    	{
			Intent intent = new Intent(mActivity, Main.class);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		mActivity.startActivity(intent);
    	}
    }	
    
	public void onClick(View v) {
        int id = v.getId();
       	InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        switch(id)
        {
        case Define.BUTTON_BACK:
        	exitSet(true);
            break;
        // Search button: an empty query shows an alert and starts nothing.
        case 700101:
        	setValue = et1.getText().toString();
        	if(setValue.length()>= 1)
        	{
        		mgr.hideSoftInputFromWindow(et1.getWindowToken(), 0);
        		setMode = "getLIST";
    	        task = new MyAsyncTask();
    	        task.execute(new Void[0]);
        	}else{
        		Utility.AlertMessage(mActivity, "검색어는 1자 이상입니다.");
        	}
            break;
        }
	}
	
	/**
	 * Copies each cursor row into a String array, column by column, and closes each cursor before
	 * mCursor is reused, then replaces the adapter. The doctor query has no selection, so every
	 * DoctorList row is listed, smallest DIST first.
	 */
	private void setDataList()
	{
		
		int mCount1 = 0;
		int mCount2 = 0;

		mCursor = mActivity.getContentResolver().query(uriDb, listTag, null, null, "DIST asc");
		mCount1 = mCursor.getCount();
		returnValue = new String [mCount1][listTag.length];
		for(int i=0; i<mCount1; i++)
		{
			mCursor.moveToPosition(i);
			for(int j=0; j<listTag.length ; j++)
			{
				returnValue[i][j] = mCursor.getString(j);
			}
		}
		mCursor.close();
		// 작은따옴표를 이스케이프하여 SQL 문장이 깨지지 않게 한다.
		String keyword = setValue.replace("'", "''");
		// The leading 1 makes the selection start with a term that is always true, so the keyword
		// group joins it with AND; a row matches if NAME or any of INFO1 to INFO6 contains the
		// keyword anywhere.
		String dbSearch = " 1 AND (";

		dbSearch += " NAME like '%"+keyword +"%' ";
		dbSearch += " or INFO1 like '%"+keyword +"%' ";
		dbSearch += " or INFO2 like '%"+keyword +"%' ";
		dbSearch += " or INFO3 like '%"+keyword +"%' ";
		dbSearch += " or INFO4 like '%"+keyword +"%' ";
		dbSearch += " or INFO5 like '%"+keyword +"%' ";
		dbSearch += " or INFO6 like '%"+keyword +"%' )";
		mCursor = mActivity.getContentResolver().query(uriHealth, listTag2, dbSearch, null, "NAME asc");
		mCount2 = mCursor.getCount();
		HealthValue = new String [mCount2][listTag2.length];
		for(int i=0; i<mCount2; i++)
		{
			mCursor.moveToPosition(i);
			for(int j=0; j<listTag2.length ; j++)
			{
				HealthValue[i][j] = mCursor.getString(j);
			}
		}
		mCursor.close();
    	valueListview.setAdapter(new searchList(mActivity, returnValue, HealthValue));
    
    	// The toast shows only when both lists are empty; the adapter has already been replaced,
    	// so old results are cleared either way.
    	if((mCount1+mCount2)==0)
    		Toast.makeText(mActivity, "해당된 정보가 없습니다", Toast.LENGTH_SHORT).show();   
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		
        // Consumes the back key and returns true, so the default back handling does not run.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
    		exitSet(true);
        }
		else ret =  super.onKeyDown(keyCode, event);
		
		return ret;
	}
	// return값이 없는 process
	class MyAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Stays 0 if getData throws, so an exception gives no failure toast.
		 */
		int returnNum;
        String [] returnServerValue;
        ProgressDialog loading;
       
		@Override
		protected Void doInBackground(Void... params) {
			// Any exception is printed and swallowed; onPostExecute still runs and rebuilds the
			// list from the database.
			try{
				if(setMode.equals("getLIST"))
				{
					setValue = et1.getText().toString();
			        returnNum = getSearch.getData(mActivity, setValue, LOCATION_DEFAULT);
				}

				
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}


	    protected void onPreExecute() {
			loading = ProgressDialog.show(mActivity, "", getString(R.string.Loading), true);
	    }
	 
		
		protected void onPostExecute(Void result) {
	    	try{
	    		// Errors from dismiss are ignored, so the result list is still built.
	    		loading.dismiss();
	    	}catch(Exception e)
	    	{
	    		
	    	}
	    	
			if(setMode.equals("getLIST"))
			{
				setDataList();
				// On a negative result the list still shows what the database holds, and then the
				// failure message appears.
				if(returnNum < 0) Toast.makeText(mActivity, R.string.message_fail, Toast.LENGTH_SHORT).show();
			}
			
		}

	}
}
