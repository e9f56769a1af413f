/*
 * Shows one hospital's detail screen from a String array passed in the "PARTLIST" intent extra,
 * and lets the user open its homepage, call it, open a map or send a star rating. onCreate builds
 * the views through hospitalDetailPage, topPage and bottomPage, fills the texts from the array,
 * then starts a MyAsyncTask in "getIMAGE" mode to fetch the picture. A rating chosen in selStar
 * starts another MyAsyncTask in "setLIST" mode. Both modes do their work in doInBackground and
 * report on the UI thread in onPostExecute, sharing the getValue, imageList and starDetail fields
 * with the activity.
 */
package com.elrivia.hospital;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.topPage;
import com.elrivia.part.mapView;
import com.elrivia.server.setStar;
import com.elrivia.util.DownloadImg;
import com.elrivia.util.RecycleUtils;
import com.elrivia.util.Utility;
import com.elrivia.util.openURL;
import com.elrivia.util.sendPhone;
import com.solvavik.doctorchoice.R;

public class hospitalDetail extends Activity  implements View.OnClickListener{

	private final String TAG = "partDetail";
	/**
	 * Static and set in onCreate, so it points to the latest created screen; the task and the
	 * listeners use it for views and contexts.
	 */
	static Activity mActivity = null;										
	RelativeLayout mBody;		
	SharedPreferences pref;			
	static SharedPreferences.Editor xSetting;

	/**
	 * The row for this hospital: index 4 is the title and name text, 5 the number passed to
	 * sendPhone, 6 the second text line, 7 the homepage URL, 10 the image source, and 11 and 12 go
	 * to the map along with 4 to 6.
	 */
	static String[] getValue;
	String[] imageList = new String[2];
	DownloadImg downImage;	
	MyAsyncTask task;
	String setMode;
    
	/**
	 * These ids must match the button entries laid out by hospitalDetailPage, since onCreate finds
	 * the buttons by them.
	 */
	public final int BTN_HOME=200101;					// 홈페이지
	public final int BTN_TEL=200102;
	public final int BTN_STAR=200103;					// 별점 평가
	public final int BTN_MAP=200105;					// 길찾기

	String starDetail;
    
    //Star부분
	String[] starList = {
			"★★★",
			"★★",
			"★"};
	/**
	 * Same order as starList, so the picked item index maps straight to the value sent: picking
	 * "★★" (item 1) sends "2".
	 */
	String[] starNumList = {
			"3",
			"2",
			"1"};
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.base);
        
        mActivity = this;
        
        downImage = new DownloadImg(mActivity); 
        
        pref = getSharedPreferences("PreferencesEx", Activity.MODE_PRIVATE);
        xSetting = pref.edit();
        
		// getValue must hold at least 11 entries here, since index 10 is read next; the map button
		// later reads up to index 12.
		Intent in = getIntent();
		getValue = in.getStringArrayExtra("PARTLIST");

		imageList[0] = getValue[10];
		
		mBody = (RelativeLayout) this.findViewById(R.id.body);
		mBody.setBackgroundColor(0xFFEFEFEF);
		        
		// Must run before the findViewById calls below, because it creates the views with these
		// ids; without it those lookups return null.
		hospitalDetailPage.setPage(mActivity,mBody);
		
        topPage.setPage(mActivity,mBody,0);
        topPage.back_button.setOnClickListener(this);
        topPage.sub_title.setText(getValue[4]);
        
        bottomPage.setPage(mActivity,mBody,0);

		// Set after hospitalDetailPage.setPage, so these replace the logging listeners it attaches
		// to the same buttons.
		mActivity.findViewById(BTN_HOME).setOnClickListener(this);			// 홈페이지
		mActivity.findViewById(BTN_TEL).setOnClickListener(this);			// 전화연결
		mActivity.findViewById(BTN_STAR).setOnClickListener(this);			// 별점 평가
		mActivity.findViewById(BTN_MAP).setOnClickListener(this);			// 길찾기

		setDataList();
          
		// The task copies setMode when it is constructed, so the mode must be set before new
		// MyAsyncTask().
		setMode="getIMAGE";
		task = new MyAsyncTask();
		task.execute();
        
    }
    
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * Recycles the view tree's resources before finishing; both the back button and the back key
	 * end the screen here.
	 */
	public void exitSet(boolean back){
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		mActivity.finish();
    }
	
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case Define.BUTTON_BACK:
				exitSet(true);
				break;
			case BTN_TEL:
				sendPhone.call(mActivity, getValue[4], getValue[5], getValue[5]);
				break;
			case BTN_HOME:
				String url=getValue[7];
				openURL.go(mActivity, url);
				break;
			case BTN_STAR:
				selStar();
				break;
			case BTN_MAP:
				// Only these five entries are handed to mapView under "HOSPITALLIST".
				String setValue[] = {getValue[4], getValue[5], getValue[6], getValue[11], getValue[12]};
				Intent mapIN = new Intent(mActivity, mapView.class);
				mapIN.putExtra("HOSPITALLIST", setValue);
				// With these flags a mapView already at the top is reused, and activities above an
				// earlier mapView are cleared, so repeated taps do not stack map screens.
				mapIN.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mapIN);
				
				break;
		}
	}

    /**
     * Fills the three text views created by hospitalDetailPage: 200014 gets index 4, 200015 index
     * 6 and 200018 index 5.
     */
    private void setDataList(){
    	TextView tv1 = (TextView) mActivity.findViewById(200014);
    	tv1.setText(getValue[4]);
    	
    	TextView tv2 = (TextView) mActivity.findViewById(200015);
    	tv2.setText(getValue[6]);
    	
    	TextView tv3 = (TextView) mActivity.findViewById(200018);
    	tv3.setText(getValue[5]);
    	
    }

  	private void selStar(){
  		// Preselects the first item, three stars.
  		final int itemNum=0;
      	AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		alt_bld.setTitle("평가 별을 선택해 주세요.");
		alt_bld.setSingleChoiceItems(starList,itemNum, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				starDetail = starNumList[item];
				setMode="setLIST";
				
				// A new task is built for each rating because an AsyncTask instance can be
				// executed only once; setMode is set just before so the new task captures
				// "setLIST".
				task = new MyAsyncTask();
				task.execute();
				dialog.dismiss();
			}
		});
		AlertDialog alert = alt_bld.create();
		alert.show();
  	}

    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		// Returning true keeps the default back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitSet(true);
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
    class MyAsyncTask extends AsyncTask<Void, Void, Void>
    {
    	// the mode this task was created for, kept when another task changes setMode
    	final String setMode = hospitalDetail.this.setMode;
    	ProgressDialog loading;
    	/**
    	 * Stays 0 unless setStar.setData returns a value; onPostExecute treats only negative
    	 * values as failure.
    	 */
    	int returnNum;
    	/**
    	 * Request for setStar.setData: index 0 is the hospital name from getValue[4], 1 an empty
    	 * string, 2 the chosen star count.
    	 */
    	String setValue[] = new String[3];

    	@Override
    	protected Void doInBackground(Void... params)
    	{
    		// Exceptions are only printed. onPostExecute still runs; a rating that setStar.setData
    		// could not send (-1) is told as a failure.
    		try {
    	     	if(setMode.equals("getIMAGE")){
    	     		// getImageList receives imageList with index 0 set from getValue[10], and its
    	     		// result replaces the field; onPostExecute reads index 1 of that result as a
    	     		// file path.
    	     		imageList  =downImage.getImageList(imageList,"hospital");
    	     	}
    			if(setMode.equals("setLIST")){
					setValue[0]=getValue[4];
					setValue[1]="";
					setValue[2]=starDetail;
    				returnNum = setStar.setData(mActivity, setValue);
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		return null;
    	}

    	@Override
    	protected void onPreExecute() {

    	}

    	@Override
    	protected void onPostExecute(Void result) {

    		if(setMode.equals("getIMAGE")){
    	    	try {
    				ImageView iv = (ImageView) mActivity.findViewById(200011);
    				// A null path leaves a transparent background; a path that
    				// Drawable.createFromPath cannot decode leaves the view unchanged.
    				if(imageList[1]!=null){
    					Drawable imagem = Drawable.createFromPath(imageList[1]);
    					if(imagem!=null){
    						iv.setBackgroundDrawable(imagem);
    					}
    				}
    				else{
    					iv.setBackgroundColor(0x00000000);	
    				}
    	       	}
             	catch (Exception e) {
        			e.printStackTrace();
        		}
     		}
    		
			if(setMode.equals("setLIST")){
				Utility.AlertMessage(mActivity, returnNum < 0 ? getString(R.string.message_fail) : "평가되었습니다.");
			}

			
    	}
    }
	
    
	
    
}
