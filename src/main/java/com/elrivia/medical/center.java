/*
 * Body-part menu screen. onCreate builds the page through centerPage and centerPager, then marks
 * tab 0; the five tab buttons, whose ids are in btList, line up by index with partList and the on
 * and off drawable arrays. goPart opens the part screen when its tab is already current and
 * otherwise turns the pager to it, while viewDisease looks up the disease list for a sub-part name
 * in the Define tables and offers it in a single-choice dialog whose pick opens the part screen.
 * The static methods share mActivity, centerPager and pagerNum, so they need onCreate to have run.
 */
package com.elrivia.medical;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.elrivia.main.Main;
import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.part.part;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

public class center extends Activity implements View.OnClickListener {

	private static final String TAG = "Center";
	
	static Activity mActivity;
	
	static SharedPreferences.Editor xSetting;		
	SharedPreferences pref;
	
	static public String[] partList = {"머리","가슴","배","기타","전체"};
	static GridView valueListview;
	
	private static centerPager centerPager;
	private static ViewPager mPager;
	/**
	 * Index of the tab currently shown; onCreate resets it to 0 through viewPart.
	 */
	static int pagerNum = 1;
	
	static int[] btList = {1000101,1000102,1000103,1000104,1000105};
	static int[] btOnList = {R.drawable.menu_m01_on,R.drawable.menu_m02_on,R.drawable.menu_m03_on,R.drawable.menu_m05_on,R.drawable.menu_m04_on};
	static int[] btOffList = {R.drawable.btn_menu_m01,R.drawable.btn_menu_m02,R.drawable.btn_menu_m03,R.drawable.btn_menu_m05,R.drawable.btn_menu_m04};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		
		mActivity = this;
		
        pref = getSharedPreferences("PreferencesEx", MODE_PRIVATE);
		xSetting = pref.edit();	
		
		mBody = (RelativeLayout) findViewById(R.id.body);
		mBody.setBackgroundColor(0xFFefefef);
		centerPage.setPage(mActivity, mBody);	
		centerPager = new centerPager(mActivity, mBody);

	    mPager = (ViewPager)mActivity.findViewById(1000301); 
	    // The pager opens on page 0, and the first layout reports no scroll: mark that tab shown.
	    viewPart(0);
		
		bottomPage.setPage(mActivity, mBody, 0);
		
		btn_board = (RelativeLayout) mActivity.findViewById(1000005);
	}

	RelativeLayout mBody;
	static RelativeLayout btn_board;
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
	
	/**
	 * With back set, relaunches Main with CLEAR_TOP and SINGLE_TOP, so an existing Main is brought
	 * forward and the activities above it are closed.
	 */
	public void exitSet(boolean back) {
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		mActivity.finish();
		if (back) {
			Intent intent = new Intent(mActivity, Main.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			mActivity.startActivity(intent);
		}
	}

	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
		
		switch(id) {
		// Opens the part screen for the tab now shown, using pagerNum as the index into partList.
		case 1000201:	// pageNum
			Intent intent = new Intent(mActivity, part.class);
			intent.putExtra("PART", partList[pagerNum]);
        	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP); 
    		mActivity.startActivity(intent);
    		
			break;
		case Define.BUTTON_BACK:	// back
			exitSet(true);
			break;
		default:
			break;
		}
	}

	static String[] DiseaseList;
	public static void setDiseaseList(int i){
		
	}
	
	
	/**
	 * Example: with pagerNum 2, goPart(2) opens the part screen for partList[2], while goPart(3)
	 * only turns the pager.
	 */
	public static void goPart(int i) {
		if (pagerNum == i) {
			Intent intent = new Intent(mActivity, part.class);
			intent.putExtra("PART", partList[i]);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP); 
    		mActivity.startActivity(intent);
		} else
			centerPager.goPage(i);
	}
	
	/**
	 * Checks all four part tables in turn, so a later match overwrites an earlier one; a name
	 * found nowhere, or at an index past the explicit branches, leaves Dlist unchanged. For
	 * example, a name equal to Define.part2[1] selects DiseaseList202.
	 */
	public static void viewDisease(final String di) {

		String[] Dlist = null;
		
		for ( int i=0; i<Define.part1.length; i++ ) {

			if (di.equals(Define.part1[i])) {
				String s = Define.part1[i];

				if(i==0) Dlist = Define.DiseaseList101;
				if(i==1) Dlist = Define.DiseaseList102;
				if(i==2) Dlist = Define.DiseaseList103;
				if(i==3) Dlist = Define.DiseaseList104;
				if(i==4) Dlist = Define.DiseaseList105;

			} 
			
		} for ( int i=0; i<Define.part2.length; i++ ) {

			if (di.equals(Define.part2[i])) {
				String s = Define.part2[i];

				if(i==0) Dlist = Define.DiseaseList201;
				if(i==1) Dlist = Define.DiseaseList202;
				if(i==2) Dlist = Define.DiseaseList203;
				if(i==3) Dlist = Define.DiseaseList204;

			} 
			
		} for ( int i=0; i<Define.part3.length; i++ ) {

			if (di.equals(Define.part3[i])) {
				String s = Define.part3[i];

				if(i==0) Dlist = Define.DiseaseList301;
				if(i==1) Dlist = Define.DiseaseList302;
				if(i==2) Dlist = Define.DiseaseList303;
				if(i==3) Dlist = Define.DiseaseList304;
				if(i==4) Dlist = Define.DiseaseList305;
				if(i==5) Dlist = Define.DiseaseList306;

			} 
			
		} for ( int i=0; i<Define.part4.length; i++ ) {

			if (di.equals(Define.part4[i])) {
				String s = Define.part4[i];

				if(i==0) Dlist = Define.DiseaseList401;
				if(i==1) Dlist = Define.DiseaseList402;
				if(i==2) Dlist = Define.DiseaseList403;
				if(i==3) Dlist = Define.DiseaseList404;
				if(i==4) Dlist = Define.DiseaseList405;
				if(i==5) Dlist = Define.DiseaseList406;
				if(i==6) Dlist = Define.DiseaseList407;

			} 
			
		}
		
		// Final copy so the anonymous listener can read the list.
		final String[] Vlist = Dlist;
		
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		// Checked index -1 means no item starts selected; a pick passes the part name, the whole
		// list and the picked entry to the part screen, then dismisses the dialog.
		alt_bld.setSingleChoiceItems(Vlist, -1, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	Intent intent = new Intent(mActivity, part.class);
		    	intent.putExtra("PART", di);
		    	intent.putExtra("PARTlist", Vlist);
		    	intent.putExtra("PartDetail", Vlist[item]);
	            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP); 
	    		mActivity.startActivity(intent);
		        dialog.dismiss();
		    }
		});
		AlertDialog alert = alt_bld.create();
		alert.show();
		
	}
	
	
	
	/**
	 * Sets every tab to its off drawable, then switches tab i on; an i outside 0 to 4 leaves all
	 * tabs off.
	 */
	public static void viewPart(int i) {
		pagerNum = i;
		
		Button[] bt = new Button[partList.length];
		
		for ( int j=0; j<partList.length; j++ ) {
			bt[j]  = (Button)mActivity.findViewById(btList[j]); 
		    bt[j].setBackgroundResource(btOffList[j]);

		    if (j==i)
		    	bt[j].setBackgroundResource(btOnList[j]);
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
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

}
