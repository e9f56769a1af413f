/*
 * Turns a two-dimensional string array into list rows, one row per outer entry, showing only its
 * first column. For each row, getView inflates list_from and calls setPage, which builds image and
 * text views inside rl_01 from comma-separated specs through setLayout.page. getView then looks
 * those views up by the numeric ids the specs begin with, colours them and fills in the text.
 */
package com.elrivia.healthInfo;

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

public class healthInfoList extends BaseAdapter {
	private Activity mActivity;
	private int mlayoutResource;
	private LayoutInflater mLiInflater;
	/**
	 * Held by reference, not copied. getCount returns its length, and getView reads column 0 of
	 * each row.
	 */
	String[][] returnList;

	static NumberFormat numformat1 = new DecimalFormat("###,###.#");
	static NumberFormat numformat2 = new DecimalFormat("###,###.##");
	SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
	Date current;
	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
	public healthInfoList(Activity mActivity, String[][] getList1)
	{
		this.mActivity=mActivity;
		mLiInflater=(LayoutInflater)this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mlayoutResource=R.layout.list_from;
		returnList = getList1;
	}
	
	@Override
	public int getCount() {
		return returnList.length;
	}

	@Override
	public Object getItem(int position) {
		// Rows have no item object, so callers must use the position, which getItemId also returns
		// unchanged.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and setPage has to run on it before the id lookups
		// below; without it, findViewById would not find 501001 or 501011 in the fresh view.
		View view=mLiInflater.inflate(mlayoutResource, null);
		setPage(view,position);
		
		((ImageView)view.findViewById(501001)).setBackgroundColor(0xffefefef);
		((ImageView)view.findViewById(501006)).setBackgroundColor(0xffdad9d9);
		((ImageView)view.findViewById(501007)).setBackgroundColor(0xffe1e1e1);
		TextView tv1=(TextView)view.findViewById(501011);
		tv1.setSingleLine(true);
		tv1.setTextColor(0xff515151);
		tv1.setGravity(Gravity.CENTER_VERTICAL);
		tv1.setText(returnList[position][0]);
		return view;
	}
	
	public void setPage(View view,int m)
	{
		RelativeLayout rl2=(RelativeLayout) view.findViewById(R.id.rl_01);
		rl2.setPadding(0, 0, 0, 0);
		// Each spec starts with the id that getView later passes to findViewById, followed by the
		// view kind (image or text) in its third field; the last spec is the text view that shows
		// column 0.
		String[] layoutList ={
				"501001,0,image,R,720,100,0,0,0,0, ",
				"501006,0,image,R,680,1,20,98,0,0, ",  
				"501007,0,image,R,680,1,20,99,0,0, ",  
				"501008,0,image,R,36,50,663,25,0,0,list_arw" ,    
				"501011,0,text,R,650,70,25,15,0,0, ,FFFFFF,35,1.0"
		};

		setLayout.page(mActivity, rl2, layoutList);
	}
}
