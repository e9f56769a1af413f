/*
 * Shows a menu screen of three buttons on the shared base layout and opens robot, bills1 or bills2
 * when one is tapped. onCreate builds the body through SpecialPage, adds the top and bottom bars,
 * then makes this activity the click listener of the three buttons. The title back button and the
 * hardware back key both call exitSet, which recycles the views, finishes this activity and
 * returns to Main.
 */
package com.elrivia.special;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elrivia.Db.DBadapter;
import com.elrivia.main.Main;
import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.topPage;
import com.elrivia.util.GeoTransPoint;
import com.elrivia.util.LocationMgr;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

public class Special extends Activity implements View.OnClickListener{
	private final String TAG="robot";

	SharedPreferences.Editor xSetting;
	SharedPreferences pref;

	RelativeLayout mBody;
	Activity mActivity;
	String setMode;
	Cursor mCursor;
	static ListView valueListview;
	static String[][] returnValue;
	String Part;
	String PartDetail;
	String AreaDetail;
	String CancerDetail;
	String[] DiseaseList;
	robot.MyAsyncTask task;
	String Treatment = "";
	String[] AreaList =  Main.areaList;
	static LocationMgr locationMgr;
	Uri uriDb = Uri.parse("content://com.elrivia.db/DoctorList");
	public static GeoTransPoint LOCATION_DEFAULT;
	public static String[] listTag = DBadapter.DoctorList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		mActivity=this;
		// A new LocationMgr is made on every onCreate and stored in a static field, so the newest
		// activity's manager replaces any earlier one.
		locationMgr = new LocationMgr(mActivity);
	    pref=this.getSharedPreferences("PreferencesEx", MODE_PRIVATE);
		xSetting=pref.edit();
		mBody=(RelativeLayout)findViewById(R.id.body);
		mBody.setBackgroundColor(0xffefefef);

		SpecialPage.setPage(mActivity,mBody);

		// top page setting 
		topPage.setPage(mActivity,mBody,0);
		// title button

		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText("스페셜");
		//home menu setting
		bottomPage.setPage(mActivity,mBody,0);
		
		// SpecialPage.setPage has already given these buttons no-op listeners. A view keeps a
		// single click listener, so setting this activity here replaces them. These calls must
		// therefore stay after setPage.
		Button bt1=(Button)mActivity.findViewById(600101);
		bt1.setOnClickListener(this);
		
		Button bt2=(Button)mActivity.findViewById(600102);
		bt2.setOnClickListener(this);
		
		Button bt3=(Button)mActivity.findViewById(600103);
		bt3.setOnClickListener(this);
	}

	
	@Override
	protected void onDestroy() {
        System.gc();
        super.onDestroy();
	}


    public void exitSet(boolean back){
    	RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		// The activity is finished before Main is started; Main then comes forward as the visible
		// screen.
		mActivity.finish();
		if(back){
			Intent intent = new Intent(mActivity,Main.class);
			// CLEAR_TOP with SINGLE_TOP reuses a Main already in the task instead of stacking a
			// new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(intent);
		}
    }

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		 // title button
		case Define.BUTTON_BACK:
			exitSet(true);
			break;

		// Ids 600101 to 600103 match the button rows built by SpecialPage. Each case starts its
		// screen with CLEAR_TOP and SINGLE_TOP, so an instance already in the task is brought
		// forward rather than duplicated.
		case	600101:
			intent = new Intent(mActivity,robot.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(intent);				 
			 break;
				 
		case	600102:
			intent = new Intent(mActivity,bills1.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(intent);				 
			 break;
		case	600103:
			intent = new Intent(mActivity,bills2.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(intent);				 
			 break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean key=true;
		// Returning true consumes the back key, so only exitSet handles it. Other keys fall
		// through to the superclass result.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			exitSet(true);
		}
		else{
			key=super.onKeyDown(keyCode, event);
		}
		return key;
	}

}
