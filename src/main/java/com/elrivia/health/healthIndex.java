/*
 * Shows a daily health summary with four lists of stored entries for the current day, one per
 * kind: 혈압, 혈당, 체중 and 운동. onCreate builds the views through healthIndexPage, topPage and
 * bottomPage, then looks up the four ListViews by the IDs that layout created. On each resume,
 * setDataList queries the InputList content provider once per kind and hands each result to a
 * healthIndexList adapter. The static mActivity lets healthIndexPage's buttons call goPart, which
 * opens healthInput for one kind. MyAsyncTask calls getHealth on a background thread and then
 * rebuilds the lists.
 */
package com.elrivia.health;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivia.main.Main;
import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.topPage;
import com.elrivia.server.getHealth;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class healthIndex extends Activity implements View.OnClickListener{
	private final String TAG = "healthIndex";
	
	/**
	 * Static so that goPart, which is static and called from healthIndexPage's button listeners,
	 * can start activities; it holds the most recently created instance.
	 */
	static Activity mActivity;
	SharedPreferences pref;
	SharedPreferences.Editor xSetting;
	RelativeLayout mBody;
	MyAsyncTask task;
	String setMode;
	static ListView valueListview1, valueListview2, valueListview3, valueListview4;
	/**
	 * Each of the four queries in setDataList assigns a new array here, so every adapter keeps its
	 * own rows while this field ends up holding the 운동 rows.
	 */
	static String [][] returnValue;
	/**
	 * Column order of every copied row; healthIndexList reads KIND at index 1, TIME at 3 and the
	 * two values at 4 and 5.
	 */
	public static String[] listTag = {"id", "KIND", "DATE", "TIME", "VALUE1", "VALUE2"};
	static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
	Cursor mCursor;
	Uri uriDb = Uri.parse("content://com.elrivia.db/InputList");
	/**
	 * Set to the current time in onCreate; only its day matters, since setDataList formats it with
	 * df.
	 */
	static Date selDate;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base);
        
		mActivity = this;	
		pref = getSharedPreferences("PreferencesEx", MODE_PRIVATE);
		xSetting = pref.edit();
		
		mBody = (RelativeLayout)findViewById(R.id.body);
		mBody.setBackgroundColor(0xffefefef);
		// Creates the list views and the date text view, so it must run before the findViewById
		// calls below.
		healthIndexPage.setPage(mActivity, mBody);
		topPage.setPage(mActivity, mBody, 0);
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText("나만의 건강체크");
		bottomPage.setPage(mActivity, mBody, 3);
		
		selDate = new Date();
		
        // These IDs match the listview entries in healthIndexPage, in the order 혈압, 혈당, 체중, 운동.
        valueListview1 = (ListView)mActivity.findViewById(800071);
        valueListview2 = (ListView)mActivity.findViewById(800072);
        valueListview3 = (ListView)mActivity.findViewById(800073);
        valueListview4 = (ListView)mActivity.findViewById(800074);

    }
    //////////////////////////////////////////////////////////////
	////onResume ///////////|| ///////////////onResume//////////
	//////////////////////////////////////////////////////////////
    @Override
    public void onResume() {
    	super.onResume();
    	// Reloading on each resume makes entries added or deleted in healthInput appear when the
    	// user returns.
    	setDataList();
    }
    //////////////////////////////////////////////////////////////
	////onDestroy ///////////|| //////////////onDestroy//////////
	//////////////////////////////////////////////////////////////	
    @Override
    protected void onDestroy() {
    	System.gc();
    	super.onDestroy();
    }
    ////////////////////////////////////////////////////////////
    ////exitSet    ///////////|| ///////////exit//////////
    ////////////////////////////////////////////////////////////
    public void exitSet(boolean back){
    	// Recycles the view tree before finishing. With back true, Main is started with CLEAR_TOP
    	// and SINGLE_TOP, which reuses a Main already in the task and removes the activities above
    	// it.
    	RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
    	mActivity.finish();

    	if(back){
    		Intent intent = new Intent(mActivity, Main.class);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
    		mActivity.startActivity(intent);
    	}
   }
    ////////////////////////////////////////////////////////////
    ////onclick    ///////////|| ///////////////onclick//////////
    ////////////////////////////////////////////////////////////
	@Override
	public void onClick(View v) {
		final int id = v.getId();
        switch(id){
		case Define.BUTTON_BACK:	 exitSet(true);	break;
			
        }
	}	
    ////////////////////////////////////////////////////////////
    ////selData - Com   ///////////|| ///////////////////////////////////selData///
    ////////////////////////////////////////////////////////////
    private void selDataList(){
    	// setMode must be set before execute, since doInBackground and onPostExecute both branch
    	// on it.
    	setMode = "getLIST";
    	task = new MyAsyncTask();
    	task.execute();	
    }
    ////////////////////////////////////////////////////////////
    ///////setDataList   //////////////|| /////////////////setDataList///
    ////////////////////////////////////////////////////////////
    private void setDataList(){
    	// Shown in the date text view and also used as the DATE filter, so stored dates must use
    	// the same yyyy-MM-dd form to match.
    	String thisDate 			= df.format(selDate);
    	
    	TextView tv = (TextView)mActivity.findViewById(800003);
    	tv.setText(thisDate);
    	
    	// Fetches today's rows of one kind, newest TIME first, and copies them cell by cell into a
    	// rows-by-6 array: 3 matches give a 3x6 array, and no matches give 0x6 and an empty list.
    	// The cursor can be closed before the adapter is built because only the copied strings are
    	// kept.
    	mCursor = mActivity.getContentResolver().query(uriDb, listTag, "KIND = '혈압' and DATE = '" + thisDate + "'", null, "TIME desc");
		returnValue = new String[mCursor.getCount()][listTag.length];
		for(int i=0; i<mCursor.getCount(); i++){
			mCursor.moveToPosition(i);	
			for(int j=0; j<listTag.length; j++){
				returnValue[i][j] = mCursor.getString(j);
			}
		}
		mCursor.close();
		
		valueListview1.setAdapter(new healthIndexList(mActivity, returnValue));
		
    	mCursor = mActivity.getContentResolver().query(uriDb, listTag, "KIND = '혈당' and DATE = '" + thisDate + "'", null, "TIME desc");
		returnValue = new String[mCursor.getCount()][listTag.length];
		for(int i=0; i<mCursor.getCount(); i++){
			mCursor.moveToPosition(i);	
			for(int j=0; j<listTag.length; j++){
				returnValue[i][j] = mCursor.getString(j);
			}
		}
		mCursor.close();
		
		valueListview2.setAdapter(new healthIndexList(mActivity, returnValue));
		
    	mCursor = mActivity.getContentResolver().query(uriDb, listTag, "KIND = '체중' and DATE = '" + thisDate + "'", null, "TIME desc");
		returnValue = new String[mCursor.getCount()][listTag.length];
		for(int i=0; i<mCursor.getCount(); i++){
			mCursor.moveToPosition(i);	
			for(int j=0; j<listTag.length; j++){
				returnValue[i][j] = mCursor.getString(j);
			}
		}
		mCursor.close();
		
		valueListview3.setAdapter(new healthIndexList(mActivity, returnValue));
		
    	mCursor = mActivity.getContentResolver().query(uriDb, listTag, "KIND = '운동' and DATE = '" + thisDate + "'", null, "TIME desc");
		returnValue = new String[mCursor.getCount()][listTag.length];
		for(int i=0; i<mCursor.getCount(); i++){
			mCursor.moveToPosition(i);	
			for(int j=0; j<listTag.length; j++){
				returnValue[i][j] = mCursor.getString(j);
			}
		}
		mCursor.close();
		
		valueListview4.setAdapter(new healthIndexList(mActivity, returnValue));
    }
    ////////////////////////////////////////////////////////////
    ////AsyncTask   ///////////|| /////////////////////////////////////////////AsyncTask///
    ////////////////////////////////////////////////////////////
    class MyAsyncTask extends AsyncTask<Void, Void, Void>{
	   	ProgressDialog loading;
	   	String[] setValue = new String[4];
       	/**
       	 * A value of 0 shows the no-data toast and a negative value the failure toast; if getData
       	 * throws, the exception is caught and this keeps its default of 0.
       	 */
       	int returnNum;
       	String[] returnServerValue;
 
		@Override
		 protected Void doInBackground(Void... params) {
        	try {
        		if(setMode.equals("getLIST")){
        			returnNum=getHealth.getData(mActivity, setValue);
              	}  
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
			return null;
        } 

		@Override
		 protected void onPreExecute() {
			loading    = ProgressDialog.show(mActivity,"", getString(R.string.Loading), true);
		}

		@Override
	    protected void onPostExecute(Void result) {
			try {loading.dismiss();}catch(Exception e){};
			if(setMode.equals("getLIST")){
				// Reloads the lists from the content provider after the server call.
				setDataList();
				if(returnNum==0){
					Toast.makeText(mActivity, "해당된 정보가 없습니다", Toast.LENGTH_SHORT).show();
				}
				if(returnNum<0){
					Toast.makeText(mActivity, R.string.message_fail, Toast.LENGTH_SHORT).show();
				}
			}
    	}    
	}
    ////////////////////////////////////////////////////////////
    ////goPart - healthInput ///|| /////////////////goPart//////
    ////////////////////////////////////////////////////////////
    public static void goPart(String index){
		// The kind goes in the INDEX extra, which healthInput uses to filter and title its list;
		// SINGLE_TOP reuses healthInput if it is already on top.
		Intent intent = new Intent(mActivity, healthInput.class);
		intent.putExtra("INDEX", index);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mActivity.startActivity(intent);
    }
    ////////////////////////////////////////////////////////////
    ////onKey   ///////////|| ///////////////////onKey//////////
    ////////////////////////////////////////////////////////////
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value = true;
       	// Back is consumed and handled like the back button; other keys go to the default
       	// handling.
       	if(keyCode== KeyEvent.KEYCODE_BACK){
    		exitSet(true);
    	} else {
    		value = super.onKeyDown(keyCode, event);
    	}	
		return value;
	}
}
