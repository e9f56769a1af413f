/*
 * Shows the detail screen for one entry from the string array passed under "PARTLIST". onCreate
 * builds the views through partDetailPage, topPage and bottomPage, fills the text from fixed array
 * indices, then starts a background download of the image named at index 16. The buttons pass
 * fields to openURL, sendPhone or a mapView screen, open a star dialog, or toggle a level panel.
 * Background work runs in MyAsyncTask, which picks its job from setMode when it is built and
 * reports back on the UI thread. The activity, the array and the preference editor sit in static
 * fields, so each new instance overwrites them.
 */
package com.elrivia.part;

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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.topPage;
import com.elrivia.server.getLevel;
import com.elrivia.server.setStar;
import com.elrivia.util.DownloadImg;
import com.elrivia.util.RecycleUtils;
import com.elrivia.util.Utility;
import com.elrivia.util.openURL;
import com.elrivia.util.sendPhone;
import com.solvavik.doctorchoice.R;

public class partDetail extends Activity implements View.OnClickListener{

	static Activity mActivity;
	RelativeLayout mBody;
	static String[] getValue;
	static SharedPreferences.Editor xSetting;
	MyAsyncTask task;
	String setMode;
	RelativeLayout rlLevel;
	DownloadImg downImage;
	SharedPreferences pref;
	private final String TAG = "partDetail";
	String starDetail;
	/**
	 * Slot 0 holds the image name from index 16. The getIMAGE task replaces the whole array with
	 * what DownloadImg returns, and onPostExecute then reads slot 1 as a local file path.
	 */
	String[] imageList = new String[2];
	/**
	 * These ids match the five button specs 200101 to 200105 that partDetailPage creates, so
	 * findViewById finds them only after its setPage has run.
	 */
	public final int BTN_HOME         = 200101;
	public final int BTN_TEL          = 200102;
	public final int BTN_STAR         = 200103;
	public final int BTN_LEVEL        = 200104;
	public final int BTN_MAP          = 200105;
	/**
	 * The dialog rows and the values sent line up by index: choosing row 0 (three stars) sends
	 * "3", and row 2 sends "1".
	 */
	String[] starList = {"★★★","★★","★"};
	String[] starNumList = {"3","2","1"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		mActivity = this;
		downImage = new DownloadImg(mActivity);
		pref = getSharedPreferences("PreferencesEx", MODE_PRIVATE);
		xSetting = pref.edit();
		// Later code reads indices up to 18, so the sender must pass at least 19 strings. A
		// missing extra gives null, and the next line then throws.
		getValue = getIntent().getStringArrayExtra("PARTLIST");
		imageList[0] = getValue[16];
		mBody = (RelativeLayout) findViewById(R.id.body);
		mBody.setBackgroundColor(0xffefefef);
		// Must run before any lookup of the 2000xx ids below, because it creates those views;
		// earlier lookups would return null.
		partDetailPage.setPage(mActivity,mBody);
		topPage.setPage(mActivity,mBody,0);
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText(getValue[2]);
		bottomPage.setPage(mActivity,mBody,0);
		// These calls replace the logging listeners that partDetailPage attached to the same
		// buttons, so this activity's onClick handles them.
		mActivity.findViewById(BTN_HOME).setOnClickListener(this);
		mActivity.findViewById(BTN_TEL).setOnClickListener(this);
		mActivity.findViewById(BTN_STAR).setOnClickListener(this);
		mActivity.findViewById(BTN_LEVEL).setOnClickListener(this);
		mActivity.findViewById(BTN_MAP).setOnClickListener(this);
		setDataList();
		// 200002 is the panel that holds webview 200022, which setLevel fills.
		rlLevel = (RelativeLayout) mActivity.findViewById(200002);
		// The level panel starts hidden.
		rlLevel.setVisibility(View.INVISIBLE);
		// setMode must be set before every task is created. Each task keeps the mode it was
		// created with.
		setMode = "getIMAGE";
		task = new MyAsyncTask();
		task.execute();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
	public void exitSet(boolean back){
		// Passes the whole window view tree to RecycleUtils before finishing. Both the on-screen
		// back button and the hardware back key end here.
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		mActivity.finish();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
			case Define.BUTTON_BACK:
				exitSet(true);
				break;
			case BTN_HOME :
				String url = getValue[10];
				openURL.go(mActivity, url);
				break;
			case BTN_TEL :
				sendPhone.call(mActivity,getValue[2],getValue[3]+"\n"+getValue[11],getValue[11]);
				break;
			case BTN_STAR :
				selStar();
				break;
			case BTN_LEVEL :
				// 4 is the value of View.INVISIBLE. Each opening of the panel therefore starts a
				// fresh level fetch, while closing it only hides it.
				if(rlLevel.getVisibility() == 4){
					rlLevel.setVisibility(View.VISIBLE);
					setMode = "getLEVEL";
					task = new MyAsyncTask();
					task.execute();
				}else{
					rlLevel.setVisibility(View.INVISIBLE);
				}
				break;
			case BTN_MAP :
				// mapView receives indices 2, 11, 15, 17 and 18 in this order. CLEAR_TOP with
				// SINGLE_TOP reuses a mapView already on the back stack instead of stacking
				// another.
				String[] setValue = {getValue[2], getValue[11], getValue[15], getValue[17], getValue[18]};
				Intent intent = new Intent(mActivity,mapView.class);
				intent.putExtra("HOSPITALLIST", setValue);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				break;
			default :
				break;
		}
	}
	
	private void setDataList() {
		TextView tv1 = (TextView) mActivity.findViewById(200014);
		tv1.setText(getValue[2]);
		TextView tv2 = (TextView) mActivity.findViewById(200015);
		tv2.setText(getValue[3]+" / "+getValue[4]+" 교수");
		TextView tv3 = (TextView) mActivity.findViewById(200018);
		String part = "전문진료분야 : ";
		// Indices 6 to 8 are optional, and only non-empty ones are appended. For example, "A", ""
		// and "C" give "A, C", and "", "B" and "C" give "B, C".
		if(getValue[6].length()>0)part += getValue[6];
		if(getValue[7].length()>0)part += ", "+getValue[7];
		if(getValue[8].length()>0)part += ", "+getValue[8];
		// When index 6 is empty but 7 or 8 is not, the first append leaves ", " right after the
		// colon, and this replace drops it. If all three are empty, the label simply ends in ": ".
		part = part.replace(": , ", ": ");
		String graduate = "출신학교 : "+getValue[5];
		String career = "경력사항 : "+getValue[12];
		// The extra career line appears only when index 13 is non-empty.
		if(getValue[13].length()>0)career += "\n    EBS명의 <"+getValue[13]+">";
		tv3.setText(part+" 외\n"+graduate+"\n"+career);
	}
	
	private void selStar() {
		// Preselects row 0, the three-star choice.
		int itemNum = 0;
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		alt_bld.setTitle("평가 별을 선택해 주세요.");
		alt_bld.setSingleChoiceItems(starList, itemNum, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int item)
			{
				// starDetail and setMode are set before the task is built, because the task copies
				// setMode in its field initializer and reads starDetail in the background.
				starDetail = starNumList[item];
				setMode = "setLIST";
				task = new MyAsyncTask();
				task.execute();
				dialog.dismiss();
			}
		});
		AlertDialog alert = alt_bld.create();
		alert.show();
	}	


	/**
	 * One run handles only the mode that setMode held when the task was created, even if another
	 * task is started meanwhile. Background exceptions are printed and swallowed, so
	 * onPostExecute still runs.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, Void>{
		final String setMode = partDetail.this.setMode;
		String[][] returnValue;
		int returnNum;
		/**
		 * Filled with index 2, index 4 and the chosen star value, in that order, for setStar.
		 */
		String[] setValue = new String[3];
		ProgressDialog loading;
		
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected Void doInBackground(Void... Voids){  
			try {
				if(setMode.equals("getIMAGE")){
					// Runs off the UI thread. The returned array replaces imageList, and
					// onPostExecute reads it after the run.
					imageList = downImage.getImageList(imageList,"hospital");
				}
				if(setMode.equals("getLEVEL")){
					returnValue = getLevel.getData(mActivity, getValue[2]);
				}
				if(setMode.equals("setLIST")){
					setValue[0] = getValue[2];
					setValue[1] = getValue[4];
					setValue[2] = starDetail;
					returnNum = setStar.setData(mActivity, setValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		} 
		@Override
		protected void onPostExecute(Void result) {
			if(setMode.equals("getIMAGE")){
				try {
					ImageView iv = (ImageView)mActivity.findViewById(200011);
					// A null path clears the background to transparent. A path that does not
					// decode leaves the background as it was.
					if(imageList[1] != null){
						Drawable imagem = Drawable.createFromPath(imageList[1]);
						if(imagem != null){
							iv.setBackgroundDrawable(imagem);
						}
					}else{
						iv.setBackgroundColor(0x00000000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(setMode.equals("setLIST")){
				// A negative result from setStar shows the failure string; zero or a positive
				// value shows the success text.
				Utility.AlertMessage(mActivity, returnNum < 0 ? getString(R.string.message_fail) : "평가되었습니다.");
			}
			if(setMode.equals("getLEVEL")){
				// returnValue stays null when getLevel returned null or threw, and either case
				// shows the failure message.
				if(returnValue != null) setLevel(returnValue);
				else Utility.AlertMessage(mActivity, getString(R.string.message_fail));
			}
		}
	}	

	/**
	 * Each row must have at least two columns. The utf-8 encoding lets non-ASCII text render.
	 */
	private void setLevel(String[][] returnValue) {
		WebView wvLevel = (WebView) mActivity.findViewById(200022);
		String web = "<body style='background-color: #efefef;'>";
		for(int i=0;i<returnValue.length;i++){
			// For example, a row {"A","B"} adds one paragraph reading "A  B". An empty array gives
			// an empty body.
			web += "<p style='font-size:100%;line-height:80%'>"+returnValue[i][0]+"  "+returnValue[i][1]+"</p>";
		}
		web += "</body>";
		// With a base URL the text is not read as a URL, so '#' in a colour does not cut it off.
		wvLevel.loadDataWithBaseURL(null, web, "text/html", "utf-8", null);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so finishing goes through exitSet. Other keys keep their default
		// handling.
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:	
				exitSet(true);
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}  
}
