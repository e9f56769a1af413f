/*
 * Lists every stored entry of one kind, named by the INDEX extra, with the newest date and time
 * first, and lets the user add or delete entries. onCreate builds the page through
 * healthInputPage, topPage and bottomPage and adds a plus button that opens healthForm for the
 * same kind; onResume reloads the list from the InputList content provider. Tapping a row asks for
 * confirmation, deletes that row by its id and reloads. The static returnValue is shared by
 * setDataList, the adapter and the item click listener, so a tapped position maps to the same row
 * that was shown.
 */
package com.elrivia.health;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.setLayoutView;
import com.elrivia.page.topPage;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

public class healthInput extends Activity implements View.OnClickListener{
	private final String TAG = "healthInput";
	
	static Activity mActivity;
	SharedPreferences pref;
	static SharedPreferences.Editor xSetting;
	RelativeLayout mBody;
	Button bt;
	/**
	 * The kind string from the INDEX extra; it serves as the page title, the KIND filter and the
	 * INDEX passed on to healthForm.
	 */
	static String getValue;
	static WebView wv;
	static ListView valueListview;
	static String [][] returnValue;
	public static String[] listTag = {"id", "KIND", "DATE", "TIME", "VALUE1", "VALUE2"};
	Cursor mCursor;
	Uri uriDb = Uri.parse("content://com.elrivia.db/InputList");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base);
        
		mActivity = this;	
		pref = getSharedPreferences("PreferencesEx", MODE_PRIVATE);
		xSetting = pref.edit();
		getValue = getIntent().getStringExtra("INDEX");
		
		mBody = (RelativeLayout)findViewById(R.id.body);
		mBody.setBackgroundColor(0xffefefef);
		healthInputPage.setPage(mActivity, mBody, getValue);
		topPage.setPage(mActivity, mBody, 0);
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText(getValue);
		bottomPage.setPage(mActivity, mBody, 3);
		
		bt = new Button(mActivity);
		// Positioned by setLayoutView; its ID 810101 is the value onClick switches on.
		setLayoutView.set(mActivity, "RelativeLayout", bt, 107, 74, 600, 10, 0, 0);
   	    bt.setBackgroundResource(R.drawable.btn_plus);
   	    bt.setId(810101);
   	    bt.setOnClickListener(this);
   	    mBody.addView(bt);
   	    
        // This ID is created by healthInputPage.setPage above, so the lookup must stay after that
        // call.
        valueListview = (ListView)mActivity.findViewById(810021);
        valueListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				Log.w(TAG, "valueListview");
				// position indexes the array loaded by the latest setDataList, which is the same
				// array the current adapter displays.
				deleteForm(returnValue[position]);
			}
       	});
    }
    //////////////////////////////////////////////////////////////
	////onResume ///////////|| ///////////////onResume//////////
	//////////////////////////////////////////////////////////////
    @Override
    public void onResume() {
    	super.onResume();
    	// Reloads on every resume so that an entry saved in healthForm shows when the user comes
    	// back.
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
    	RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
    	// Recycles the view tree and finishes, so the screen that started this one, such as
    	// healthIndex, shows again.
    	mActivity.finish();
   }
    ////////////////////////////////////////////////////////////
    ////onclick    ///////////|| ///////////////onclick//////////
    ////////////////////////////////////////////////////////////
	@Override
	public void onClick(View v) {
		final int id = v.getId();
        switch(id){
		case Define.BUTTON_BACK:	 exitSet(true);	break;	
		case 810101:
			Intent intent = new Intent(mActivity, healthForm.class);
			intent.putExtra("INDEX", getValue);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(intent);	
			break;	
		}       
	}	
    ////////////////////////////////////////////////////////////
    ///////setDataList   //////////////|| /////////////////setDataList///
    ////////////////////////////////////////////////////////////
    private void setDataList(){
    	// Sorting by DATE and then TIME, both descending, puts the newest entry first. For
    	// example, three matching rows become a 3x6 array in listTag order, and no matches give an
    	// empty list.
    	mCursor = mActivity.getContentResolver().query(uriDb, listTag, "KIND = '" + getValue + "' ", null, "DATE desc, TIME desc");
		returnValue = new String[mCursor.getCount()][listTag.length];
		for(int i=0; i<mCursor.getCount(); i++){
			mCursor.moveToPosition(i);	
			for(int j=0; j<listTag.length; j++){
				returnValue[i][j] = mCursor.getString(j);
			}
		}
		mCursor.close();
		
		valueListview.setAdapter(new healthInputList(mActivity, returnValue));
    }
    ///////////////////////////////////////////////////////////////////////////////////////
    ////deleteForm///////////|| ///////////////////deleteForm//////////
    ///////////////////////////////////////////////////////////////////////////////////////
    protected void deleteForm(final String[] row){
       	AlertDialog.Builder ab = new AlertDialog.Builder(mActivity);
       	ab.setMessage("삭제하시겠습니까?");
       	ab.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Deletes by the id column (row[0]) alone, then reloads so that the list and
				// returnValue drop the row together.
				String whereList = "id = " + "'" + row[0] + "' ";
				mActivity.getContentResolver().delete(uriDb, whereList, null);
				setDataList();
				dialog.dismiss();
			}
       	});
       	ab.setNegativeButton("취소", new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int whichButton) {
    				dialog.dismiss();
    			}
       	});
       	ab.show();
   }
    ////////////////////////////////////////////////////////////
    ////onKey   ///////////|| ///////////////////onKey//////////
    ////////////////////////////////////////////////////////////
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value = true;
       	// Back is consumed and closes this screen; other keys use the default handling.
       	if(keyCode== KeyEvent.KEYCODE_BACK){
    		exitSet(true);
    	} else {
    		value = super.onKeyDown(keyCode, event);
    	}	
		return value;
	}
}
