/*
 * Shows a four-field entry form for one health record type, fills the date and time fields with
 * the current moment, and on the register button inserts five values into a content provider. The
 * form rows come from healthFormPage, whose button listeners call back into the static setDate,
 * setTime, setBefore and setWork pickers here. Those pickers share the static mActivity, et and
 * selDate, so onCreate must have set them before any picker opens. After a successful insert a
 * confirmation dialog finishes the activity; cancel, the title back button and the hardware Back
 * key finish it directly.
 */
package com.elrivia.health;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.elrivia.Db.DBadapter;
import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.setLayoutView;
import com.elrivia.page.topPage;
import com.elrivia.util.RecycleUtils;
import com.elrivia.util.Utility;
import com.solvavik.doctorchoice.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class healthForm extends Activity implements View.OnClickListener{

	private final String TAG="healthWrite";

	static Activity mActivity;	
	static WebView wv;
		
	SharedPreferences pref;
	static SharedPreferences.Editor xSetting;	
	RelativeLayout mBody;

	/**
	 * Holds the four edit fields in row order (date, time, third value, fourth value); setDateList
	 * fills it from the ids the page layout created, and the static pickers write into it.
	 */
	static EditText[] et = new EditText[4];
	/**
	 * Column names for the insert; onClick reads indices 0 through 4, so this array needs at least
	 * five entries.
	 */
	public static String[] listTag = DBadapter.InputList;
	
	//위저드시 선택기능 리스트
	static String[] noonList = {"식전", "식후"};
	static String[] workList = {"걷기(보통속도)", "계단 오르내리기", "자전거 타기", "등산", "조깅", "줄넘기", "요가", "수영", "스트레칭", "댄스"};
	
	/**
	 * The date and time shown in et[0] and et[1]; setDate keeps its hour and minute, and setTime
	 * keeps its year, month and day.
	 */
	static Date selDate;
	
	static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
	static SimpleDateFormat df1 = new SimpleDateFormat("HH ", Locale.KOREA);
	static String[][] returnValue;
	/**
	 * getValue is the record type from the INDEX extra; noonDetail and workDetail remember the
	 * last list choice so that reopening the list preselects it.
	 */
	static String getValue, noonDetail, workDetail;
	Button bt1,bt2;
	Cursor mCursor;
	Uri uriDb = Uri.parse("content://com.elrivia.db/InputList");//DB

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);

		mActivity = this;
				
		pref = getSharedPreferences("PreferencesEx", Activity.MODE_PRIVATE);
		xSetting = pref.edit();			

		// The INDEX extra selects the page in healthFormPage.setPage and becomes both the subtitle
		// and the first stored column.
		getValue = getIntent().getStringExtra("INDEX");

		//레이아웃
		mBody = (RelativeLayout) findViewById(R.id.body);
		mBody.setBackgroundColor(0xFFEFEFEF);					
		// Must run before setDateList, which looks up the edit ids 820031 to 820034 that this
		// call's layout creates; mActivity is assigned first because the page keeps it for its
		// button listeners.
		healthFormPage.setPage(mActivity, mBody, getValue);

		//타이틀	
		topPage.setPage(mActivity, mBody, 0);
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText(getValue);

		//에로우
		bottomPage.setPage(mActivity, mBody , 3);
			
		setDateList();
	}
	
	@Override
	protected void onDestroy() {	
		System.gc();
		super.onDestroy();		 
	}
	
	//화면 종료 
	public void exitSet(boolean back){	
		
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		
		mActivity.finish();		
	}

	/*클릭이벤트*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
			case 820112:{//취소				
				exitSet(true);
				break;
			}
			
			// Only the third and fourth fields are checked, because setDateList always prefills
			// the date and time fields; if either is empty, the same alert appears and nothing is
			// stored.
			case 820111:{//등록
				
				if(!et[2].getText().toString().equals("")){
					if(!et[3].getText().toString().equals("")){
						ContentValues args = new ContentValues();			
						// Row values by column: record type, date text, time text as produced by
						// getDTime (for example 오후 02:05), then the two typed or picked values.
						args.put(listTag[0], getValue);
						args.put(listTag[1], et[0].getText().toString());
						args.put(listTag[2], et[1].getText().toString());						
						args.put(listTag[3], et[2].getText().toString());
						args.put(listTag[4], et[3].getText().toString());
						mActivity.getContentResolver().insert(uriDb, args);
						// The confirmation dialog closes the screen, not the insert itself, so the
						// user sees the result first.
						goOk();
					}else{
						Utility.AlertMessage(mActivity, "입력값이 없습니다.");
					}
				}else{
					Utility.AlertMessage(mActivity, "입력값이 없습니다.");
				}				
				
				break;
			}
			
			case Define.BUTTON_BACK:{
				exitSet(true);
				break;
			}			
		}
	}

	//완료창
	private void goOk(){		
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		alt_bld.setMessage("등록되었습니다.");
		alt_bld.setPositiveButton("확인", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int whichButton) {
    			exitSet(true);
    			dialog.dismiss();
        	}
		});
		AlertDialog alert = alt_bld.create();
		alert.show();	
	}	
	
	//화면 구성
	private void setDateList(){
		
		
		// Edit ids declared in every healthFormPage layout; index i here matches form row i.
		int[] editList = {820031,820032,820033,820034};
		for(int i=0; i<editList.length; i++){
			et[i] = ((EditText)mActivity.findViewById(editList[i]));
		}
		
		bt1 = new Button(mActivity);
		// The register and cancel buttons are added in code with the ids onClick switches on,
		// 820111 and 820112.
		setLayoutView.set(mActivity, "RelativeLayout", bt1, 250, 83, 95, 650, 0, 0);
		bt1.setBackgroundResource(R.drawable.btn_search);
		bt1.setTextColor(0xFFFFFFFF);
		bt1.setText("등록");
		bt1.setId(820111);
		bt1.setOnClickListener(this);		
		mBody.addView(bt1);

		bt2 = new Button(mActivity);
		setLayoutView.set(mActivity, "RelativeLayout", bt2, 250, 83, 375, 650, 0, 0);
		bt2.setBackgroundResource(R.drawable.btn_search);
		bt2.setTextColor(0xFFFFFFFF);
		bt2.setText("취소");
		bt2.setId(820112);
		bt2.setOnClickListener(this);		
		mBody.addView(bt2);
		
		// Seeds the shared selDate with the current moment, so the pickers open on it and the
		// first two fields are never empty.
		Date thisDT = new Date();					
		selDate = thisDT;				
		et[0].setText(df.format(selDate));		
		et[1].setText(getDTime(selDate));
		
	}
		
	//년월일
	public static void setDate(){
		
		// Date.getYear counts from 1900 and getMonth is zero based, which is the month form
		// DatePickerDialog expects, so only the year is shifted.
		int cyear = selDate.getYear()+1900;
		int cmonth = selDate.getMonth();
		int cday = selDate.getDate();		
				
		DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,	int dayOfMonth) {
				// Rebuilds the date from the picked day plus the previous hour and minute; the
				// year goes back to the 1900 offset and the seconds become zero.
				selDate = new Date(year-1900, monthOfYear, dayOfMonth, selDate.getHours(), selDate.getMinutes());
				et[0].setText(df.format(selDate));
			}
		};
			
		DatePickerDialog alertDate = new DatePickerDialog(mActivity, mDateSetListener, cyear, cmonth, cday);
		alertDate.show();	
	}
	
	//시분
	public static void setTime(){
		
		int cHour = selDate.getHours();
		int cMinutes = selDate.getMinutes();
		
		TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// Keeps the day, takes the picked hour and minute and zeroes the seconds; getYear
				// passes through unshifted because this constructor takes the same 1900-based
				// year.
				selDate = new Date(selDate.getYear(), selDate.getMonth(), selDate.getDate(), hourOfDay, minute);
				et[1].setText(getDTime(selDate));
			}
		};
			
			
		// The false flag opens the picker in 12 hour mode, which matches the text getDTime
		// produces.
		TimePickerDialog alertTime = new TimePickerDialog(mActivity, mTimeSetListener, cHour, cMinutes, false);
		alertTime.show();	
	}
	
	/**
	 * Formats a 12 hour clock with an 오전 or 오후 prefix chosen from the 24 hour value: 14:05 gives
	 * hh 02:05 and HH 14, so 오후 02:05; 00:30 gives 12:30 with HH 0, so 오전 12:30. The local
	 * formatters shadow the static df and df1.
	 */
	private static String getDTime(Date vTime){
		
		SimpleDateFormat df = new SimpleDateFormat("hh:mm", Locale.KOREA);
		SimpleDateFormat df1 = new SimpleDateFormat("HH", Locale.KOREA);
		
		String  curTime = df.format(vTime);
		if(Integer.parseInt(df1.format(vTime)) < 12){
			curTime="오전 "+curTime;
		}else{
			curTime="오후 "+curTime;
		}
		
		return curTime;
	}
	
	
	public static void setBefore(){
		
		int itemNum = 0;
		// Finds the list position of the previous choice; with no previous choice (null) or no
		// match, equals stays false and the dialog preselects item 0.
		for(int i=0; i<noonList.length; i++){
			if(noonList[i].equals(noonDetail)){
				itemNum = i;
			}
		}
		
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		alt_bld.setSingleChoiceItems(noonList, itemNum, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {	
				// Picking an item stores it for the next preselection, writes it into the third
				// field and closes the dialog at once, so no confirm button is needed.
				noonDetail = noonList[item];
				et[2].setText(noonDetail);	
				dialog.dismiss();
			}
		});
		AlertDialog alert = alt_bld.create();
		alert.show();	
	}
	
	public static void setWork(){
		
		int itemNum = 0;
		for(int i=0; i<workList.length; i++){
			if(workList[i].equals(workDetail)){
				itemNum = i;
			}
		}
		
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		alt_bld.setSingleChoiceItems(workList, itemNum, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {	
				workDetail = workList[item];
				// The exercise choice also goes into the third field, the row that
				// healthFormPage.setPage4 labels 운동종류.
				et[2].setText(workDetail);	
				dialog.dismiss();
			}
		});
		AlertDialog alert = alt_bld.create();
		alert.show();	
	}
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOk = true;
		// Back is consumed (the method returns true) and closes the screen through exitSet; other
		// keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitSet(true);
		} else {
			isOk = super.onKeyDown(keyCode, event);
		}
		return isOk;
	}
}
