/*
 * Lists hospitals of the kind given by the "level" intent extra (2, 4 or 5), filtered by area and,
 * depending on the level, by specialty or grade. onCreate builds the screen, sets the title and
 * guide HTML for the level, and may show the guide popup; selDataList then updates the filter tabs
 * and starts MyAsyncTask, which calls getHospital.getData in the background. When the task ends,
 * setDataList reads the content provider into the static returnValue and hands it to a
 * hospitalList adapter, and tapping a row sends that row to hospitalDetail. Each picker dialog
 * changes one filter and reruns selDataList.
 */
package com.elrivia.hospital;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivia.Db.DBadapter;
import com.elrivia.main.Main;
import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.setLayoutView;
import com.elrivia.page.topPage;
import com.elrivia.server.getHospital;
import com.elrivia.util.GeoTransPoint;
import com.elrivia.util.LocationMgr;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class hospital extends Activity implements android.view.View.OnClickListener{

	private final String TAG = "part";
	
	Activity mActivity;
	/**
	 * Static so the item click listener and setDataList share the same list; returnValue is
	 * replaced on every reload, so a tap always indexes the latest rows.
	 */
	static ListView valueListview;
	static String[][] returnValue;
	SharedPreferences pref;
	SharedPreferences.Editor xSetting;
	static LocationMgr locationMgr;
	public static String[] listTag = DBadapter.HospitalList;

	String[] DiseaseList;
	String Treatment = "";

	String[] AreaList = Define.areaList;
	String[] SpecialList = Define.specialList;
	String[] GradeList = Define.gradeList;

	TextView tv1,tv2,tv3;
	Button bt1,bt2,bt3;
	MyAsyncTask task;
	String AreaDetail;
	String SpecialDetail;
	String GradeDetail;
	Cursor mCursor;
	Uri uriDb = Uri.parse("content://com.elrivia.db/HospitalList");
	String setMode;
	RelativeLayout mBody;
	RelativeLayout mPop;

	/**
	 * Read from the "level" intent extra; the values 2, 4 and 5 choose the subtitle, the guide
	 * HTML and the visible filter tabs.
	 */
	int Level;		//병원레벨
	
	/**
	 * Starts at (0.0, 0.0). onCreate replaces it with the LocationMgr result before the first
	 * load, and MyAsyncTask passes it to getHospital.getData.
	 */
	public static GeoTransPoint LOCATION_DEFAULT = new GeoTransPoint(0.0,0.0);
	static SimpleDateFormat df = new SimpleDateFormat("MMddHHmm", Locale.KOREA);
	int thisDate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		
		mActivity = this;
		locationMgr = new LocationMgr(mActivity);
		pref = getSharedPreferences("PreferencesEx", MODE_PRIVATE);
		xSetting = pref.edit();

        // Defaults to 2 when the extra is absent. For any value other than 2, 4 or 5, no subtitle
        // is set and hospitalInfo stays null for the WebView below.
        Level = getIntent().getIntExtra("level", 2);
        
		mBody = (RelativeLayout) findViewById(R.id.body);
        mBody.setBackgroundColor(0xffefefef); 
		hospitalPage.setPage(mActivity, mBody);
		topPage.setPage(mActivity, mBody,0);
		topPage.back_button.setOnClickListener(this);

		// Guide button with id 100111; tapping it makes onClick show the popup again.
		Button bt0 = new Button(mActivity);
		setLayoutView.set(mActivity, "RelativeLayout", bt0, 90, 74, 610, 10,0,0);
		bt0.setId(100111);
		bt0.setOnClickListener(this);
		bt0.setBackgroundResource(R.drawable.btn_hospital5); 
		mBody.addView(bt0);
	
		String hospitalInfo = null;
		if(Level==2)
		{
			topPage.sub_title.setText("2차 병원");
			hospitalInfo = hospital2;
		}
		if(Level==4)
		{
			topPage.sub_title.setText("전문병원");
			hospitalInfo = hospital4;
		}
		if(Level==5)
		{
			topPage.sub_title.setText("요양병원");
			hospitalInfo = hospital5;
		}

		// 100104 is the popup's close button and is handled in onClick.
		mActivity.findViewById(100104).setOnClickListener(this);

		mPop = (RelativeLayout) findViewById(100002);

		((WebView)mActivity.findViewById(100042)).loadDataWithBaseURL(null, hospitalInfo, "text/html", "utf-8", null);   
		// Parsing MMddHHmm as an int drops the leading zero, so 15 March at 14:30 gives 3151430;
		// the largest value, 12312359, still fits in an int.
		thisDate = Integer.parseInt(df.format(new Date()));
		int selDate = pref.getInt("Hospitalcomment"+Level, 0);
		// The guide reappears only when the stamp exceeds the last shown one by more than 10, e.g.
		// 3151441 after 3151430. A stamp below the last one is a new year's, so it shows too.
		if(thisDate>selDate+10 || thisDate<selDate)
		{
			// INVISIBLE keeps the popup's space in the layout.
			mPop.setVisibility(View.VISIBLE);
			// The stamp is saved only when the popup is shown, so the next check compares against
			// the last automatic showing, not the last visit.
			xSetting.putInt("Hospitalcomment"+Level, thisDate);
			xSetting.commit();
		}else{
			mPop.setVisibility(View.INVISIBLE);
		}

		bottomPage.setPage(mActivity, mBody, 0);

		// The listener reads returnValue at tap time, so the position must index the rows most
		// recently built by setDataList.
		valueListview = (ListView) mActivity.findViewById(100021);
		valueListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Log.w(TAG,"valueListview");
				Intent intent = new Intent(mActivity, hospitalDetail.class);
				intent.putExtra("PARTLIST", returnValue[position]);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});

		// Must run before selDataList so that the first request carries the LocationMgr result
		// instead of the initial (0.0, 0.0).
		LOCATION_DEFAULT = locationMgr.getLocation();   
		
		// These are the filters used before any picker is touched. selDataList blanks whichever
		// ones the current level does not use.
		AreaDetail = "서울시";
		SpecialDetail = SpecialList[0];
		GradeDetail = GradeList[0];
        
		// For specialty hospitals the picker opens first, but selDataList still runs at once with
		// SpecialList[0], and a pick then reloads the list again.
		if(Level==4)selSpecial();
		
		selDataList();
	}

	@Override 
	protected void onDestroy() { 
		System.gc(); 
		super.onDestroy(); 
	}  

	/**
	 * Recycles every view in the window before finishing, so nothing may touch these views
	 * afterwards. With back set, CLEAR_TOP and SINGLE_TOP bring Main forward and reuse an existing
	 * instance of it.
	 */
	public void exitSet(boolean back){    
		RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());
		mActivity.finish(); 
		if(back)
		{
			Intent intent = new Intent(mActivity, Main.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id)
		{
			case Define.BUTTON_BACK:			//back
				exitSet(true);
			break;
			
			case 100101:	//탭1
				selSpecial();
			break;
			
			case 100102:	//탭2
				selArea();
			break;
			
			case 100103:	//탭3
				selGrade();
			break;
		
			case 100104:	//버튼1
				mPop.setVisibility(View.INVISIBLE);
			break;
		
			case 100111:	//가이드 보기
				mPop.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Called on the first load and after every picker choice. Each call fetches the same tab views
	 * again and sets the same listener on them.
	 */
	private void selDataList()
	{
		ImageView iv1 = (ImageView) mActivity.findViewById(100011);
		bt1 = (Button) mActivity.findViewById(100101);
		bt2 = (Button) mActivity.findViewById(100102);
		bt3 = (Button) mActivity.findViewById(100103);
		
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		
		tv1 = (TextView) mActivity.findViewById(100012);
		tv2 = (TextView) mActivity.findViewById(100013);
		tv3 = (TextView) mActivity.findViewById(100014); 
		
		// Level 2 filters by area only, level 4 by specialty and area, and level 5 by area and
		// grade; blanking the unused details here is what makes MyAsyncTask send them empty.
		if(Level==2)
		{
			iv1.setBackgroundResource(R.drawable.sub_tabimg_02);
			GradeDetail = "";
			SpecialDetail = "";
			bt1.setVisibility(View.INVISIBLE);
			bt3.setVisibility(View.INVISIBLE);
			tv1.setVisibility(View.INVISIBLE);
			tv3.setVisibility(View.INVISIBLE);
			setLayoutView.set(mActivity, "RelativeLayout", bt2, 360, 145, 0, 0,0,0);
			setLayoutView.set(mActivity, "RelativeLayout", tv2, 230, 145, 130, 0,0,0);
		}
		else if(Level==4)
		{
			iv1.setBackgroundResource(R.drawable.sub_tabimg_04); 
			GradeDetail = "";
			bt3.setVisibility(View.INVISIBLE);
			tv3.setVisibility(View.INVISIBLE);
		}
		else if(Level==5)
		{
			iv1.setBackgroundResource(R.drawable.sub_tabimg_05);
			SpecialDetail = "";
			bt1.setVisibility(View.INVISIBLE);
			tv1.setVisibility(View.INVISIBLE);
		} 
		tv1.setText(SpecialDetail);
		tv2.setText(AreaDetail);
		tv3.setText(GradeDetail);
		
		// Both doInBackground and onPostExecute check setMode, so it must be set before execute.
		setMode = "getLIST";
		task = new MyAsyncTask();
		task.execute();
	}

	/**
	 * Copies every cursor row into returnValue, sorted by DIST ascending, with columns in listTag
	 * order, and closes the cursor before the adapter gets the copied arrays. An empty result
	 * gives a zero-length array and an empty list.
	 */
	private void setDataList()
	{
		mCursor = mActivity.getContentResolver().query(uriDb, listTag, null, null, "DIST asc");
		returnValue = new String[mCursor.getCount()][listTag.length];
		for(int i=0; i<mCursor.getCount(); i++)
		{    
			mCursor.moveToPosition(i);
			for(int j=0; j<listTag.length; j++)
			{    
				returnValue[i][j] = mCursor.getString(j);
			}  
		}
		mCursor.close(); 
		valueListview.setAdapter(new hospitalList(mActivity,returnValue));
	}

	/**
	 * Preselects the item equal to the current area, or item 0 when none matches; if a value
	 * occurs twice, the last index wins. Choosing an item stores it, reloads the list and closes
	 * the dialog.
	 */
	public void selArea() {
		int itemNum = 0;
		for(int i=0; i<AreaList.length; i++)
		{
			if(AreaList[i].equals(AreaDetail))itemNum=i;
		}

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
        alt_bld.setSingleChoiceItems(AreaList,itemNum, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				AreaDetail = AreaList[item];
				selDataList();
				dialog.dismiss();
            }
        });
        AlertDialog alert = alt_bld.create();
        alert.show();
	}

	/**
	 * Uses the same preselect-and-reload pattern as selArea, over SpecialList and SpecialDetail;
	 * selGrade does the same for grades.
	 */
	private void selSpecial() {
		int itemNum = 0;
		for(int i=0; i<SpecialList.length; i++)
		{
			if(SpecialList[i].equals(SpecialDetail))itemNum=i;
		}

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
        alt_bld.setSingleChoiceItems(SpecialList,itemNum, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				SpecialDetail = SpecialList[item];
				selDataList();
				dialog.dismiss();
           }
       });
       AlertDialog alert = alt_bld.create();
       alert.show();
		
	}

	public void selGrade() {
		int itemNum = 0;
		for(int i=0; i<GradeList.length; i++)
		{
			if(GradeList[i].equals(GradeDetail))itemNum=i;
		}

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
        alt_bld.setSingleChoiceItems(GradeList,itemNum, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item)
			{
				GradeDetail = GradeList[item];
				selDataList();
				dialog.dismiss();
			}
       });
       AlertDialog alert = alt_bld.create();
       alert.show();
 	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The back key is consumed here and routed through exitSet(true); all other keys keep
		// their default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK)exitSet(true);
		else result = super.onKeyDown(keyCode, event);
		return result;
	}

    /**
     * selDataList creates a new instance for each load, because an AsyncTask can be executed only
     * once.
     */
    class MyAsyncTask extends AsyncTask<Void, Void, Void> {
    	ProgressDialog loading;
  	  
    	String[] setValue = new String[4];
  	  int returnNum;
  	  String[] returnServerValue;
  	  @Override  
  	  protected Void doInBackground(Void... params) {
  		  try{
  			  if(setMode.equals("getLIST"))
  			  {  
  				setValue[0] = Integer.toString(Level);
  				setValue[1] = AreaDetail;
  				setValue[2] = SpecialDetail;
  				// A grade label longer than two characters is sent as its first character only.
  				// Shorter labels, including the blank set for levels 2 and 4, are sent as an empty
  				// string.
  				if(GradeDetail.length()>2)setValue[3] = GradeDetail.substring(0,1);
  				else setValue[3] = "";
  			  	// The returned count drives the toasts: 0 means no matching data and a negative
  			  	// value means failure. If getData throws, returnNum keeps its default of 0, so the
  			  	// no-data toast appears.
  			  	returnNum = getHospital.getData(mActivity, setValue, LOCATION_DEFAULT);   
  			  }
  		  }catch(Exception e){
			  e.printStackTrace();
		  }
  		  return null;
  	  }
  	 
  	  @Override
  	  protected void onPreExecute() { 
  		  loading = ProgressDialog.show(mActivity, "",getString(R.string.Loading), true);
  	  } 
  	 
  	  @Override
  	  protected void onPostExecute(Void result) {
  		try
  		{
  			// Any exception from dismissing is swallowed, so the list below is still rebuilt.
  			loading.dismiss();	
  		}catch(Exception e){}
  		  
  		  if(setMode.equals("getLIST"))
  		  {
  			  // The list is rebuilt from the provider even after a failed request, so it then
  			  // shows whatever rows the provider already holds.
  			  setDataList();
  			  if(returnNum==0) Toast.makeText(mActivity, "해당된 정보가 없습니다", Toast.LENGTH_SHORT).show();
  			  if(returnNum<0) Toast.makeText(mActivity, R.string.message_fail, Toast.LENGTH_SHORT).show();
  		  }
  		  
  	  }
   }

    /**
     * Guide HTML for level 2, which onCreate loads into WebView 100042; hospital4 and hospital5 do
     * the same for levels 4 and 5.
     */
    String hospital2 = "" +
			"<body style='background-color: #efefef;'>" +
			"<p align='center' style='font-size:150%;color:#5e9082'><b>종합병원</b></P>" +
			"<p style='font-size:100%'><br><B>" +
			"의료법에 따라 100개 이상의 병상(病床)과 7개 또는 9개 이상의 진료과목, " +
			"각 진료과목에 전속하는 전문의를 갖춘 제2차 의료급여기관을 말한다.</B><br><br>" +
			"- 주로 입원환자를 대상으로 의료행위를 하는 병원급 의료기관<br>" +
			"1. 100개 이상의 병상을 갖출 것<br>" +
			"2. 100병상 이상 300병상 이하인 경우에는 내과·외과·소아청소년과·산부인과 중 3개 진료과목, " +
			"영상의학과, 마취통증의학과와 진단검사의학과 또는 병리과를 포함한 7개 이상의 진료과목을 갖추고 " +
			"각 진료과목마다 전속하는 전문의를 둘 것<br>" + 
			"3. 300병상을 초과하는 경우에는 내과, 외과, 소아청소년과, 산부인과, 영상의학과, 마취통증의학과, " +
			"진단검사의학과 또는 병리과, 정신건강의학과 및 치과를 포함한 9개 이상의 진료과목을 갖추고 " +
			"각 진료과목마다 전속하는 전문의를 둘 것" +
			"</p>" +
			"</body>";

    String hospital4 = "" +
			"<body style='background-color: #efefef;'>" +
			"<p align='center' style='font-size:150%;color:#5e9082'><b>전문병원</b></P>" +
			"<p style='font-size:100%'><br><B>" +
			"병원급 의료기관으로서 특정질환, 진료과목에 대하여 난이도가 높은 의료행위를 하는 병원(의료법 제3조의5)</B><br><br>" +
			"<B>지정분야</B><br>" + 
			"질환) 관절, 뇌혈관, 대장항문, 수지접합, 심장, 알코올, 유방, 척추, 화상 <br>" + 
			"한방) 중풍, 척추, 한방산부인과<br>" + 
			"진료과목) 산부인과, 소아청소년과, 신경과, 신경외과, 안과, 외과, 이비인후과, 재활의학과, 정형외과 한방부인과" +
			"</p>" +
			"</body>";

    String hospital5 = "" +
			"<body style='background-color: #efefef;'>" +
			"<p align='center' style='font-size:150%;color:#5e9082'><b>요양병원</b></P>" +
			"<p style='font-size:100%'><br><B>" +
			"의료법에 규정된 요양병원은 의사 또는 한의사가 의료를 행하는 곳으로 정의되어 있다.</B><br><br>" +
			"요양환자 30인 이상을 수용할 수 있는 시설을 갖추고, 의료서비스 제공을 목적으로 개설된 의료기관을 말한다. " +
			"다만 일반 병원과 달리 의사 및 간호사의 법정 배치기준 완화와 사회복지사나 물리치료사를 추가 배치토록 한 " +
			"것이 특징이다. 이에 반해 요양시설은 의료서비스보다는 노인 수발 제공을 목적으로 한다." +
			"</p>" +
			"</body>";
}
