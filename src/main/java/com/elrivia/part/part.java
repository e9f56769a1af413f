/*
 * Lists doctors for a body part, a chosen symptom and an area. onCreate reads PART, PARTlist and
 * PartDetail from the Intent, builds the page, and shows an information pop depending on a
 * timestamp kept in SharedPreferences. setDiseaseList then picks the symptom list and a starting
 * symptom. Picking a symptom or an area updates PartDetail or AreaDetail and calls selDataList,
 * which starts MyAsyncTask: getDoctor.getData runs off the UI thread, then setDataList reads the
 * DoctorList and HealthList providers and binds the list. A row tap opens partDetail, and button
 * 100104 opens healthDetail with HealthValue.
 */
package com.elrivia.part;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivia.Db.DBadapter;
import com.elrivia.healthInfo.healthDetail;
import com.elrivia.main.Main;
import com.elrivia.page.Define;
import com.elrivia.page.bottomPage;
import com.elrivia.page.setLayoutView;
import com.elrivia.page.topPage;
import com.elrivia.server.getDoctor;
import com.elrivia.util.GeoTransPoint;
import com.elrivia.util.LocationMgr;
import com.elrivia.util.RecycleUtils;
import com.solvavik.doctorchoice.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class part extends Activity implements View.OnClickListener {
	private final String TAG = "part";

	String Part, Symptom;
	String[] Partlist;
	String[] AreaList = Main.areaList;
	/**
	 * Holds the first HealthList row whose NAME contains PartDetail, in listTag2 column order, and
	 * is passed whole to healthDetail.
	 */
	static String[] HealthValue;
	public static String[] listTag = DBadapter.DoctorList;
	public static String[] listTag2 = DBadapter.HealthList;
	/**
	 * One row per DoctorList record, in listTag column order and sorted by DIST. A row's index
	 * equals its position in the list view, which the item click relies on.
	 */
	static String[][] returnValue;
	MyAsyncTask task;
	static ListView valueListview;
	String setMode;
	Uri uriDb = Uri.parse("content://com.elrivia.db/DoctorList");
	Uri uriHealth = Uri.parse("content://com.elrivia.db/HealthList");
	Cursor mCursor;
	public static GeoTransPoint LOCATION_DEFAULT;
	static LocationMgr locationMgr;

	SharedPreferences pref;
	SharedPreferences.Editor xSetting;
	/**
	 * Formats the time as an int such as 3051430 for March 5 at 14:30, since the leading zero of
	 * the month is lost in parseInt. The largest stamp, 12312359, fits in an int.
	 */
	static SimpleDateFormat df = new SimpleDateFormat("MMddHHmm", Locale.KOREA);
	/**
	 * Level picks the preference key, "Hospitalcomment3" or "Hospitalcomment6", so each pop text
	 * keeps its own last-shown stamp.
	 */
	int Level = 3, thisDate;
	String PartDetail, AreaDetail, Treatment = "";

	RelativeLayout mPop;
	Activity mActivity;
	RelativeLayout mBody;
	String[] DiseaseList;
	static String hospital3 = "<body style='background-color: #efefef;'><p align='center' style='font-size:150%;color:#5e9082'><b>상급종합병원</b></P><p style='font-size:100%'><br><B>종합병원 중에서 중증질환에 대하여 난이도가 높은 의료행위를 전문적으로 하는 종합병원으로, 보건복지부 장관이 지정하는 제 3차 의료급여기관을 의미합니다.</B><br><br>1. 보건복지부령으로 정하는 20개 이상의 진료과목을 갖추고 각 진료과목마다 전속하는 전문의를 둘 것<br>2. 제 77조 1항에 따라 전문의가 되려는 자를 수련시키는 기관일 것<br>3. 보건복지부령으로 정하는 인력, 시설, 장비등을 갖출 것<br>4. 질병군별 환자구성 비율이 보건복지부령으로 정하는 기준에 해당할 것</p></body>";
	static String hospital6 = "<body style='background-color: #efefef;'><p align='center' style='font-size:150%;color:#5e9082'><b>소아,청소년</b></P><p style='font-size:100%'><br><B>종합병원 중에서 중증질환에 대하여 난이도가 높은 의료행위를 전문적으로 하는 종합병원으로, 보건복지부 장관이 지정하는 제 3차 의료급여기관을 의미합니다.</B><br><br>1. 보건복지부령으로 정하는 20개 이상의 진료과목을 갖추고 각 진료과목마다 전속하는 전문의를 둘 것<br>2. 제 77조 1항에 따라 전문의가 되려는 자를 수련시키는 기관일 것<br>3. 보건복지부령으로 정하는 인력, 시설, 장비등을 갖출 것<br>4. 질병군별 환자구성 비율이 보건복지부령으로 정하는 기준에 해당할 것</p></body>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		mActivity = this;
		// Created before anything else here because LOCATION_DEFAULT is read from it just before
		// the first fetch.
		locationMgr = new LocationMgr(mActivity);
		pref = this.getSharedPreferences("PreferencesEx", MODE_PRIVATE);
		xSetting = pref.edit();

		Intent gIntent = getIntent();
		Part = gIntent.getStringExtra("PART");
		Partlist = gIntent.getStringArrayExtra("PARTlist");
		PartDetail = gIntent.getStringExtra("PartDetail");

		mBody = (RelativeLayout) findViewById(R.id.body);
		mBody.setBackgroundColor(0xffefefef);
		partPage.setPage(mActivity, mBody);
		topPage.setPage(mActivity, mBody, 0);
		topPage.back_button.setOnClickListener(this);
		topPage.sub_title.setText(Part);
		Button bt0 = new Button(mActivity);
		setLayoutView.set(mActivity, "RelativeLayout", bt0, 90, 74, 610, 10, 0, 0);
		// This id is matched in onClick so this button can show the pop again after it was hidden.
		bt0.setId(100111);
		bt0.setOnClickListener(this);
		bt0.setBackgroundResource(R.drawable.btn_hospital5);
		mBody.addView(bt0);
		bottomPage.setPage(mActivity, mBody, 0);

		// Hospital Pop
		mPop = (RelativeLayout) findViewById(100002);
		WebView wv1 = (WebView) mActivity.findViewById(100042);
		// Only this exact Part selects Level 6 and the hospital6 text. Any other value gets Level
		// 3.
		if (Part.equals("소아,청소년")) {
			Level = 6;
			wv1.loadDataWithBaseURL(null, hospital6, "text/html", "utf-8", null);
		} else {
			Level = 3;
			wv1.loadDataWithBaseURL(null, hospital3, "text/html", "utf-8", null);
		}

		// Compare Date to Show Pop
		int selDate;
		thisDate = Integer.parseInt(df.format(new Date()));
		selDate = pref.getInt("Hospitalcomment" + Level, 0);
		Log.w(TAG, thisDate + "|" + selDate);
		// A stored 0 (the first visit) always shows the pop. Adding 60 to MMddHHmm carries into
		// the hour digits: after a 14:30 save (3051430, limit 3051490), the pop shows again from
		// 15:00 (3051500), not at 15:30. A stamp below the saved one is a new year's, so it shows too.
		if (thisDate > selDate + 60 || thisDate < selDate) {
			mPop.setVisibility(View.VISIBLE);
			// Save Date
			xSetting.putInt("Hospitalcomment" + Level, thisDate);
			// commit writes synchronously, so the stamp is stored before the rest of onCreate
			// runs.
			xSetting.commit();
		} else {
			mPop.setVisibility(View.INVISIBLE);
		}

		Button bt1;
		bt1 = (Button) mActivity.findViewById(100101);
		bt1.setOnClickListener(this);
		bt1 = (Button) mActivity.findViewById(100102);
		bt1.setOnClickListener(this);
		bt1 = (Button) mActivity.findViewById(100103);
		bt1.setOnClickListener(this);
		bt1 = (Button) mActivity.findViewById(100104);
		// Starts hidden, and setDataList shows it only when a symptom text was found.
		bt1.setVisibility(View.INVISIBLE);
		bt1.setOnClickListener(this);

		valueListview = (ListView) mActivity.findViewById(100021);
		valueListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Log.w(TAG, "valueListview");
				Intent intent = new Intent(part.this.mActivity, partDetail.class);
				// The row is taken from the same returnValue that the adapter was built from in
				// setDataList, so positions line up.
				intent.putExtra("PARTLIST", returnValue[position]);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
		SymptomView = (TextView) mActivity.findViewById(100023);

		// LOCATION_DEFAULT must be set before any fetch, because MyAsyncTask passes it to
		// getDoctor.getData. setDiseaseList also sets AreaDetail and PartDetail, which selDataList
		// then displays and sends.
		LOCATION_DEFAULT = locationMgr.getLocation();
		setDiseaseList();
		selDataList();

	}

	/** Activity Destroy */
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
		switch (id) {
		case Define.BUTTON_BACK:
			exitSet(true);
			break;
		case 100103:
			mPop.setVisibility(View.INVISIBLE);
			break;
		case 100101:
			selDisease();
			break;
		case 100104:
			Intent intent = new Intent(mActivity, healthDetail.class);
			intent.putExtra("HEALTHLIST", HealthValue);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case 100102:
			selArea();
			break;
		case 100111:
			mPop.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * A new MyAsyncTask is built on every call because an AsyncTask instance can execute only
	 * once.
	 */
	private void selDataList() {
		TextView tv = (TextView) mActivity.findViewById(100012);
		tv.setText(PartDetail);
		tv = (TextView) mActivity.findViewById(100013);
		tv.setText(AreaDetail);
		setMode = "getLIST";
		task = new MyAsyncTask();
		task.execute();
	}

	/**
	 * Runs on the UI thread from onPostExecute. An empty cursor yields a zero-length returnValue
	 * and an empty list, and getString(j) lines up with listTag because that array is the
	 * projection.
	 */
	private void setDataList() {
		mCursor = mActivity.getContentResolver().query(uriDb, listTag, null, null, "DIST asc");
		int num = mCursor.getCount();
		returnValue = new String[num][listTag.length];
		for (int i = 0; i < num; i++) {
			mCursor.moveToPosition(i);
			for (int j = 0; j < listTag.length; j++) {
				returnValue[i][j] = mCursor.getString(j);
			}
		}
		mCursor.close();

		// The LIKE pattern matches any NAME containing PartDetail. Only the first match in NAME
		// order is kept, and its column 2 becomes the symptom text. With no match, HealthValue
		// stays all null.
		mCursor = mActivity.getContentResolver().query(uriHealth, listTag2, "NAME like ? ",
				new String[] { "%" + PartDetail + "%" }, "NAME asc");
		int num1 = mCursor.getCount();
		Symptom = "";
		HealthValue = new String[listTag2.length];
		if (num1 > 0) {
			mCursor.moveToFirst();
			Symptom = mCursor.getString(2);
			for (int j = 0; j < listTag2.length; j++) {
				HealthValue[j] = mCursor.getString(j);
			}
		}
		mCursor.close();
		Log.w(TAG, "PartDetail " + PartDetail + "|" + num1);

		valueListview.setAdapter(new partList(mActivity, returnValue));
		// With a symptom text, the list is placed at 245 instead of 145 and the health button is
		// shown. Otherwise both revert, so a later selection with no match hides the button again.
		if (Symptom.length() > 0) {
			setLayoutView.set(mActivity, "RelativeLayout", valueListview, 720, -1000, 0, 245, 0, 0);
			mActivity.findViewById(100104).setVisibility(View.VISIBLE);
			SymptomView.setText(Symptom);
		} else {
			setLayoutView.set(mActivity, "RelativeLayout", valueListview, 720, -1000, 0, 145, 0, 0);
			mActivity.findViewById(100104).setVisibility(View.INVISIBLE);
		}
	}

	private void setDiseaseList() {
		DiseaseList = Partlist;
		// Opened with PART alone, the list is the one Define pairs with the part; 전체 takes the
		// lists of 머리 to 기타 together, as center's 전체 tab lists their departments.
		if (DiseaseList == null) {
			String[][] lists = { Define.DiseaseList1, Define.DiseaseList2, Define.DiseaseList3,
					Define.DiseaseList4, Define.DiseaseList5, Define.DiseaseList6 };
			Set<String> all = new LinkedHashSet<String>();
			for (int i = 0; i < Define.partList.length; i++) {
				// A later equal entry in partList would override an earlier match.
				if (Part.equals(Define.partList[i])) DiseaseList = lists[i];
				// The LinkedHashSet drops repeats and keeps first-seen order. For example, a
				// symptom that appears in lists 1 and 3 is shown once, at its list-1 place.
				if (i < 4) all.addAll(Arrays.asList(lists[i]));
			}
			if (DiseaseList == null) DiseaseList = all.toArray(new String[0]);
		}
		AreaDetail = "서울시";
		// This part overrides any list chosen above with DiseaseList5 and sets Treatment, which
		// the task sends as setValue[2].
		if (Part.equals(Main.partList[6])) {
			DiseaseList = Define.DiseaseList5;
			Treatment = "소아";
		}
		if (PartDetail != null) {
			selDataList();
		} else {
			// With no symptom given, the first entry becomes the default and the chooser opens at
			// once, so DiseaseList must not be empty.
			PartDetail = DiseaseList[0];
			selDisease();
		}
	}

	TextView SymptomView;

	/**
	 * The preselected item is the last entry equal to PartDetail, or 0 when none matches. A choice
	 * updates PartDetail and starts a new fetch before the dialog closes.
	 */
	public void selDisease() {
		int itemNum = 0;
		for (int i = 0; i < DiseaseList.length; i++) {
			if (DiseaseList[i].equals(PartDetail)) {
				itemNum = i;
			}
		}
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		alt_bld.setSingleChoiceItems(DiseaseList, itemNum, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				PartDetail = DiseaseList[item];
				selDataList();
				dialog.dismiss();
			}
		});
		AlertDialog alert = alt_bld.create();
		alert.show();
	}

	public void selArea() {
		// AreaDetail starts as "서울시" from setDiseaseList. If it is not in AreaList, item 0 is
		// preselected.
		int itemNum = 0;
		for (int i = 0; i < AreaList.length; i++) {
			if (AreaList[i].equals(AreaDetail)) {
				itemNum = i;
			}
		}
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
		alt_bld.setSingleChoiceItems(AreaList, itemNum, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				AreaDetail = AreaList[item];
				selDataList();
				dialog.dismiss();
			}
		});
		AlertDialog alert = alt_bld.create();
		alert.show();
	}

	/** Push back Button */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true and goes through exitSet, the same path as
		// the back button.
		boolean returnvalue = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitSet(true);
		} else {
			returnvalue = super.onKeyDown(keyCode, event);
		}
		return returnvalue;
	}

	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground sends the four query
	 * values, and onPostExecute closes the dialog and fills the list.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, Void> {
		String[] setValue = new String[4];
		/**
		 * Stays 0 if getData throws, because the exception is caught, so a failed call shows the
		 * no-information toast rather than the failure toast.
		 */
		int returnNum;
		String[] returnServerValue;
		ProgressDialog loading;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (setMode.equals("getLIST")) {
					setValue[0] = PartDetail;
					setValue[1] = AreaDetail;
					setValue[2] = Treatment;
					setValue[3] = "";
					returnNum = getDoctor.getData(mActivity, setValue, part.LOCATION_DEFAULT);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			loading = ProgressDialog.show(mActivity, "", getString(R.string.Loading), true);
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Any exception from dismiss is ignored so the list is still filled.
				loading.dismiss();
			} catch (Exception e) {
			}
			if (setMode.equals("getLIST")) {
				// Runs whatever returnNum is, so a failed fetch still shows the rows the provider
				// already holds.
				setDataList();
				if (returnNum == 0) {
					Toast.makeText(mActivity, "해당된 정보가 없습니다", Toast.LENGTH_SHORT).show();
				}
				if (returnNum < 0) Toast.makeText(mActivity, R.string.message_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
