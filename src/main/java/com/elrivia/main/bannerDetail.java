/*
 * Shows one banner in full. The string array passed as the "BANNERLIST" extra supplies the title
 * in element 0 and an image reference in element 2, which is loaded from a local file into a
 * full-body image view. onCreate builds the body layout with setPage, adds the top and bottom
 * bars, wires the back button, then fills the image; both back paths recycle the window's views
 * and finish.
 */
package com.elrivia.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.setLayout;
import com.elrivia.page.topPage;
import com.elrivia.util.RecycleUtils;
import com.elrivia.util.Utility;
import com.solvavik.doctorchoice.R;

public class bannerDetail extends Activity implements View.OnClickListener {

	private final String TAG = "bannerDetail";
	
	static Activity mActivity;
	
	static SharedPreferences.Editor xSetting;		
	SharedPreferences pref;
	
	static String[] getValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		
		mActivity = this;
		
        pref = getSharedPreferences("PreferencesEx", MODE_PRIVATE);
		xSetting = pref.edit();	
		
		// Without this extra the array is null and setting the title below throws.
		getValue = getIntent().getStringArrayExtra("BANNERLIST");
		
		mBody = (RelativeLayout) findViewById(R.id.body);
		mBody.setBackgroundColor(0xFFefefef);
		// Must run before setDataList, which looks up image view 510011 that this layout creates.
		setPage(mActivity, mBody);		
		topPage.setPage(mActivity, mBody, 0);
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText(getValue[0]);
		bottomPage.setPage(mActivity, mBody, 4);

		setDataList();
		
	}	

	RelativeLayout mBody;
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	
	public void exitSet(boolean back) {
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		mActivity.finish();
	}

	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case Define.BUTTON_BACK:	// back
			exitSet(true);
			break;
		default:
			break;
		}
	}
	
	static ImageView iv;
	private void setDataList() {
		
		iv = (ImageView)mActivity.findViewById(510011);
		
		// The length check does not cover index 2: an array of one or two elements throws on the
		// next line.
		if (getValue.length>0) {
			if (getValue[2] != null) {
		    	String localImage = Utility.localName(mActivity, getValue[2]);
		    	Drawable imagem = Drawable.createFromPath(localImage);
		    	if (imagem!=null)
    				iv.setBackgroundDrawable(imagem);
			} else
				iv.setBackgroundColor(0);
		}		
		
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Consumes the back key after exiting; other keys get the default handling.
		boolean chk=false;
		
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:// 백버튼 클릭
			exitSet(true);
			chk=true;
			break;
		}
		
		if(!chk) chk=super.onKeyDown(keyCode, event);
		
		return chk;		
	}
	
	
/////////////////////////////////////////////////////////////////////////////////	
//////////////////////////////////페이지 구성///////////////////////////////////

	public void setPage(Activity activity, ViewGroup body) {
		
		mActivity = activity;
		ViewGroup mBody = body;
		
		pref = mActivity.getSharedPreferences("PreferencesEx", MODE_PRIVATE);
				
		String[] layoutList = {
			//Base 화면
			"510001,0,relative,R,720,-1000,0,92,0,109, "
			,"510011,510001,image,R,720,-1000,0,0,0,0,"	
		};
		setLayout.page(mActivity, mBody, layoutList);

		
		
	}

}
