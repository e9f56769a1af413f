/*
 * Shows the contact page. It loads the base layout and fills its body in order: ContactUsPage for
 * the content, topPage for the header with back button and title, and bottomPage for the footer.
 * Both the header back button and the hardware back key call exitSet(true). exitSet recycles the
 * view tree, finishes this activity and brings Main to the front.
 */
package com.elrivia.contact;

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

public class ContactUs extends Activity implements View.OnClickListener  {

	private static final String TAG = "ContactUs";
	static Activity mActivity;
	SharedPreferences pref;
	static SharedPreferences.Editor xSetting;

	RelativeLayout mBody;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.base);

		// The static reference must be set before the page builders run, because they receive it
		// and exitSet later works through it.
		mActivity = this;

		pref = getSharedPreferences("PreferencesEx", MODE_PRIVATE);
		xSetting = pref.edit();
		mBody = (RelativeLayout)findViewById(R.id.body);
		mBody.setBackgroundColor(0xFFefefef);//Background
		
		//CONTENT
		ContactUsPage.setPage(mActivity, mBody);
		//TOP
		topPage.setPage(mActivity, mBody, 0);
		// back_button is read from topPage after topPage.setPage, so this must stay after that
		// call.
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText("Contact Us");
		//bottom
		bottomPage.setPage(mActivity, mBody, 5);
	}

	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	public void exitSet(boolean back) {
		// Recycling starts at the decor view, so every view in the window is released before
		// finish.
		View mRoot = mActivity.getWindow().getDecorView();
		RecycleUtils.recursiveRecycle(mRoot);
		mActivity.finish();

		if (back) {
			Intent intent = new Intent(mActivity, Main.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing Main in the task and removes the
			// activities above it, instead of stacking a new Main.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean returnValue = true;
	    // Returning true consumes the back key, so the default handling does not also finish the
	    // activity; exitSet does that itself.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        exitSet(true);
	    }
	    else {
	        returnValue = super.onKeyDown(keyCode, event);
	    }
	    return returnValue;
	}
}
