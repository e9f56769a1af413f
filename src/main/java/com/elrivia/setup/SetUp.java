/*
 * Builds a contact screen on the shared base layout. onCreate fills the body through SetUpPage,
 * adds the top and bottom bars, and sets the title. The title back button and the hardware back
 * key both go through exitSet, which recycles the view tree, finishes this activity and brings
 * Main forward.
 */
package com.elrivia.setup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrivia.main.Main;
import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.topPage;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

public class SetUp extends Activity implements View.OnClickListener{
	private static final String TAG = "ContactUs";
	/**
	 * Editor on the same "PreferencesEx" file that SetUpPage reads. It is static, so each new
	 * onCreate replaces it.
	 */
	static SharedPreferences.Editor xSetting;
	SharedPreferences pref;

	RelativeLayout mBody;
	static Activity mActivity;
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		mActivity=this;
		
	    pref=this.getSharedPreferences("PreferencesEx", MODE_PRIVATE);
		xSetting=pref.edit();
		mBody=(RelativeLayout)findViewById(R.id.body);
		mBody.setBackgroundColor(0xffefefef);

		SetUpPage.setPage(mActivity,mBody);
		// top page setting 
		topPage.setPage(mActivity,mBody,0);
		
		// title button
		topPage.back_button.setOnClickListener(this);
		// topPage's back_button and sub_title are read only after topPage.setPage has run for this
		// activity.
		topPage.sub_title.setText("Contact Us");
		
		//home menu setting
		bottomPage.setPage(mActivity,mBody,5);
	}

	
	protected void onDestroy() {
        System.gc();
        super.onDestroy();
	}

    public void exitSet(boolean back){
    	// Recycling runs before finish, while the window's decor view is still reachable.
    	RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		mActivity.finish();
		if(back){
			Intent intent = new Intent(mActivity,Main.class);
			// With CLEAR_TOP and SINGLE_TOP, a Main already in the task is reused and the
			// activities above it are closed, so no second Main is stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(intent);
		}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// title button
			case Define.BUTTON_BACK:
				exitSet(true);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true, so the system does not run its own back handling after exitSet; other
		// keys return whatever the superclass reports.
		boolean key=true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			exitSet(true);
		}
		else{
			key=super.onKeyDown(keyCode, event);
		}
		return key;
	}

}
