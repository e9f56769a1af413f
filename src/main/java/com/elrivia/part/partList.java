/*
 * Adapter that turns each row of a String[][] into a list item. getView inflates list_from, builds
 * its child views from specs through setPage, then fills them from fixed columns of the row.
 * Column 2 and columns 3 and 4 give the two text lines, columns 6 and 7 decide whether an icon
 * shows, and column 19 is shown as a distance in km.
 */
package com.elrivia.part;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.page.setLayout;
import com.solvavik.doctorchoice.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class partList extends BaseAdapter {

	private LayoutInflater mLiInflater;
	private Activity mActivity;
	private int mlayoutResource;
	/**
	 * numformat1 keeps at most one decimal place and numformat2 at most two, both with comma
	 * grouping.
	 */
	static NumberFormat numformat1 = new DecimalFormat("###,###.#");
	static NumberFormat numformat2 = new DecimalFormat("###,###.##");
	String[][] returnList;
	SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
	Date current;
	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);

	
	public partList(Activity a, String[][] getList1) {
		mActivity = a;
		mLiInflater = (LayoutInflater)mActivity.getSystemService(
		Context.LAYOUT_INFLATER_SERVICE);
		mlayoutResource = R.layout.list_from;
		returnList = getList1;
	}
	
	@Override
	public int getCount() {
		// One list item per row of the array given to the constructor.
		return returnList.length;
	}
	
	@Override
	public Object getItem(int position) { 
		// Rows are not exposed through getItem, and the row index doubles as the item id.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position; 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not used, so a row never shows
		// leftover content from another position.
		final View view = mLiInflater.inflate(mlayoutResource, null);
		setPage(view, position);
		ImageView iv1 = (ImageView) view.findViewById(901001);
		iv1.setBackgroundColor(0xffefefef);
		ImageView iv6 = (ImageView) view.findViewById(901006);
		iv6.setBackgroundColor(0xffdad9d9);
		ImageView iv7 = (ImageView) view.findViewById(901007);
		iv7.setBackgroundColor(0xffe1e1e1);
		
		//로봇닥터
		ImageView iv9 = (ImageView) view.findViewById(901009);
		// The icon shows when column 6 or 7 contains "로봇". Every row needs at least eight non-null
		// leading columns for the lookups outside the try.
		if(returnList[position][6].indexOf("로봇")>=0){
			iv9.setVisibility(View.VISIBLE);
		}else if(returnList[position][7].indexOf("로봇")>=0){
			iv9.setVisibility(View.VISIBLE);
		}else{
			iv9.setVisibility(View.INVISIBLE);
		}
		
		TextView tv1 = (TextView) view.findViewById(901003);
		tv1.setSingleLine(true);
		tv1.setTextColor(0xff515151);
		tv1.setGravity(Gravity.CENTER_VERTICAL);
		tv1.setText(returnList[position][2]);
		TextView tv2 = (TextView) view.findViewById(901004);
		tv2.setTextColor(0xff6fa999);
		tv2.setGravity(Gravity.CENTER_VERTICAL);
		tv2.setText(returnList[position][3] + " / " + returnList[position][4]+" 교수");
		TextView tv3 = (TextView) view.findViewById(901005);
		tv3.setSingleLine(true);
		tv3.setTextColor(0xff6fa999);
		tv3.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		try {
			// The value is divided by 1000 before display. For example, "2500" gives 2.5 and
			// "2.5km"; "15300" gives 15.3 and "15.3km"; "1000000" gives 1000, which is not over
			// 1000, so it shows "1,000km"; "1500000" shows "-".
			double dist = Double.parseDouble(returnList[position][19])/1000.0;
			if(dist > 1000){
				tv3.setText("-");
			}else if(dist > 10){
				tv3.setText(numformat1.format(dist)+"km");
			}else{
				tv3.setText(numformat2.format(dist)+"km");
			}
		} catch (Exception e) {
			// A non-numeric or missing column 19 only prints the trace and leaves the blank text
			// from the spec.
			e.printStackTrace();
		}
		return view;
	}
	
	public void setPage(final View view,int position){
		// rl_01 is the container inside list_from, and its padding is cleared before the specs
		// place their views in it.
		RelativeLayout rl2 = (RelativeLayout) view.findViewById(R.id.rl_01);
		rl2.setPadding(0, 0, 0, 0);
		String layoutList[] = {
				"901001,0,image,R,720,164,0,0,0,0, ",
				"901006,0,image,R,680,1,20,162,0,0, ",
				"901007,0,image,R,680,1,20,163,0,0, ",
				"901008,0,image,R,36,50,663,52,0,0,list_arw",
				"901009,0,image,R,116,44,523,80,0,0,btn_robot",
				"901003,0,text,R,500,70,20,20,0,0,서울 성모 병원,FFFFFF,35,1.0",
				"901004,0,text,R,500,50,20,75,0,0,신경과 / 홍길동 교수,FFFFFF,25,1.0",
				"901005,0,text,R,200,50,440,30,0,0, ,FFFFFF,25,1.0",
		};
		// The sample texts in the 901003 and 901004 specs are replaced by getView right after this
		// call.
		setLayout.page(mActivity,rl2,layoutList);
	}
}
