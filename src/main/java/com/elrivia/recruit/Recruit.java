/*
 * Shows the recruitment list screen. onCreate builds the body page, top bar and bottom bar into
 * the base layout, then starts MyAsyncTask, which calls getRecruit.getData in the background. When
 * the task finishes, setDataList reads the content provider rows into returnValue and gives them
 * to a RecruitList adapter. Tapping a row opens RecruitDetail with that row's string array. The
 * back button and the back key both finish this screen and bring Main forward.
 */
package com.elrivia.recruit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.elrivia.server.getRecruit;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

// 구인구직 목록
public class Recruit extends Activity implements View.OnClickListener {
	private final String TAG = "healthInfo";
	Activity mActivity;
	SharedPreferences pref;
	SharedPreferences.Editor xSetting;

	RelativeLayout mBody;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.base);
		
		mActivity = this;
		
		pref = getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		xSetting = pref.edit();
		
		// 상위 - 하부
		mBody = (RelativeLayout)findViewById(R.id.body);
		mBody.setBackgroundColor(-1052689);

		// RecruitPage.setPage must run before the findViewById(500021) below, because it is what
		// creates that ListView.
		RecruitPage.setPage(mActivity, mBody); // 본문 페이지 추가
		topPage.setPage(mActivity, mBody, 0); // top 페이지 추가
		// topPage.setPage has to come first, since back_button and sub_title are only usable after
		// it has built the top bar.
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText("구인구직");

		bottomPage.setPage(mActivity, mBody, 2);	  // bottom 페이지 추가

		valueListview = (ListView)mActivity.findViewById(500021); 
		valueListview.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent orderPageIntent = new Intent(mActivity, RecruitDetail.class);	
				// returnValue[position] holds the row's columns in listTag order; RecruitDetail
				// reads index 0 as its title, 1 as its content and 2 as its date.
				orderPageIntent.putExtra("HEALTHLIST", returnValue[position]);
				// CLEAR_TOP with SINGLE_TOP reuses an existing RecruitDetail in the task instead
				// of stacking another copy.
				orderPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);						
				startActivity(orderPageIntent);
			}
		});
		selDataList();
	}
	
	@Override

	protected void onDestroy()
	{
		System.gc();
		super.onDestroy();
	}
	
	
	public void exitSet(boolean send)
	{
		// The view tree is recycled before finish(), so nothing may touch this screen's views
		// after exitSet returns.
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		mActivity.finish();
		// With send set, Main is brought forward and the activities above it are cleared, so the
		// back key does not return to this list.
		if(send)
		{
			Intent orderPageIntent = new Intent(mActivity, Main.class);
			// 대상 Activity 위에 쌓인 스택을 제거 한다
			orderPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(orderPageIntent);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Only the back button's id is handled; any other view that uses this listener does
		// nothing.
		case Define.BUTTON_BACK: // 종료버튼
			exitSet(true);
			break;
		}
	}

		/**
		 * Chooses the branch that MyAsyncTask runs in both doInBackground and onPostExecute;
		 * selDataList only ever sets "getLIST".
		 */
		String setMode;
		MyAsyncTask task;
		static ListView valueListview ;
		Cursor mCursor;
		Uri uriDb = Uri.parse("content://com.elrivia.db/RecruitList"); 	
		/**
		 * This is both the query projection and the column order of returnValue, so column j of a
		 * row is listTag[j].
		 */
		public static String[] listTag = DBadapter.RecruitList;	
		
		private void selDataList()
		{
			setMode = "getLIST";	
			task = new MyAsyncTask();
			task.execute();
		}	
		
		private void setDataList()
		{
			// Rows are sorted by id in ascending order, and that order becomes the row order of
			// the list.
			mCursor = mActivity.getContentResolver().query(uriDb, listTag, null, null, "id asc");   
			// The array is sized rows by columns; for example, 3 rows with a 4-column listTag
			// gives a 3x4 array. A query that returns no rows gives an empty array and an empty
			// list.
			returnValue = new String[mCursor.getCount()][listTag.length];
			for (int i=0; i<mCursor.getCount(); i++)
			{
				mCursor.moveToPosition(i);
				for (int j=0; j<listTag.length; j++)
				{
					// The index j lines up with listTag[j] because listTag is the projection
					// passed to query.
					returnValue[i][j] = mCursor.getString(j);
				}
			}
			mCursor.close();

			valueListview.setAdapter(new RecruitList(mActivity, returnValue));	
		}


		class MyAsyncTask extends AsyncTask<Void, Void, Void> {
			String returnServerValue[];
			int returnNum;
			/**
			 * A four-slot array passed to getRecruit.getData; none of its slots are filled before
			 * the call.
			 */
			String setValue[] = new String[4];
			
			ProgressDialog loading;
		    @Override
		    protected Void doInBackground(Void... args) {
		    	try {
					if (setMode.equals("getLIST")) {
						// returnNum stays 0 if getData throws, so a failed fetch shows the "no
						// data" toast, not the failure toast.
						returnNum = getRecruit.getData(mActivity, setValue);
					}
		    	} 
		    	catch (Exception e) 
		    	{	    		
		    		e.printStackTrace();
				}
				return null;
		    }
		    
		    @Override
		    protected void onPreExecute() {
		    	loading = ProgressDialog.show(mActivity, "", mActivity.getString(R.string.Loading), true);
		    }

		    @Override
		    protected void onPostExecute(Void result) {
		        try
		    	{
		        	// Dismissal errors, for example when the dialog's window is already gone, are
		        	// ignored so that the list still loads.
		        	loading.dismiss();
		    	} 
		    	catch (Exception e) 
		    	{
				}
				if (setMode.equals("getLIST"))
				{
					// The list is rebuilt from the provider whatever returnNum is, so rows already
					// stored still show after a failed or empty fetch.
					setDataList();
					if (returnNum == 0)
					{
						Toast.makeText(mActivity, "해당된 정보가 없습니다", Toast.LENGTH_SHORT).show();	    		
					}
					// A negative count means the fetch failed; 0 means the fetch returned nothing.
					if (returnNum < 0)
					{
						Toast.makeText(mActivity, R.string.message_fail, Toast.LENGTH_SHORT).show();
					}
				}

		    }
		  }	
		
		/**
		 * Static so that the row click listener and setDataList share the same rows; it is
		 * replaced on each load.
		 */
		static String[][] returnValue;
		    @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) {
		       // The back key is consumed (returns true) and handled by exitSet; every other key
		       // goes to the default handling.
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
