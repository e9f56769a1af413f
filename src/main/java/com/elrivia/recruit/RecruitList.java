/*
 * Adapts the string rows loaded by Recruit.setDataList to list rows. Each getView inflates
 * list_from fresh and calls setPage, which has setLayout build a background image, two separator
 * lines, an arrow and a text view. getView then colors those views and puts column 0 of the row,
 * the title, into the single-line text view. getItem returns null, so click handling reads the
 * position as an index into Recruit.returnValue.
 */
package com.elrivia.recruit;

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

public class RecruitList extends  BaseAdapter{
	static NumberFormat numformat1 = new DecimalFormat("###,###.#");
	static NumberFormat numformat2 = new DecimalFormat("###,###.##");
	private Activity mActivity;
	private LayoutInflater mLiInflater;
	private int mlayoutResource;
	String[][] returnList;
	
	public RecruitList (Activity activity, String[][] getList)
	{
		super();
		mActivity = activity;
        mLiInflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mlayoutResource = R.layout.list_from; 
		returnList = getList;
	}

	@Override
	public int getCount() {
		// One list row per data row; an empty array gives an empty list.
		return returnList.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		 // The position doubles as the id, because rows have no id of their own here.
		 return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final int viewPosition = position;
		View view = null;		
		// convertView is never reused, so every call inflates and builds a new row.
		view = mLiInflater.inflate(mlayoutResource, null); // Inflate
		// setPage must run before the lookups below, because it is what creates the views with ids
		// 501001 to 501011.
		setPage(view, position);
		
		((ImageView)view.findViewById(501001)).setBackgroundColor(-1052689);
		((ImageView)view.findViewById(501006)).setBackgroundColor(-2434599);
		((ImageView)view.findViewById(501007)).setBackgroundColor(-1973791);
			
		// 값설정
		TextView tv1 = (TextView)view.findViewById(501011); tv1.setSingleLine(true); tv1.setTextColor(-11447983); tv1.setGravity(Gravity.CENTER_VERTICAL); tv1.setText(returnList[viewPosition][0]);

		return view;
	}
	
	// 페이지 설정
	SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.KOREA); 	 
	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	Date current;
	

	
	public void setPage(View view, final int position) {
		// 레이아웃 정의
		RelativeLayout rl2 = (RelativeLayout) view.findViewById(R.id.rl_01); rl2.setPadding(0, 0, 0, 0);
		// These ids must match the findViewById calls in getView. The two one-pixel-high images
		// are the row separators that stand in for the ListView divider.
		String[] layoutList = {
				 "501001,0,image,R,720,100,0,0,0,0, ",			// 배경
				 "501006,0,image,R,680,1,20,98,0,0, ",		// 구분선
				 "501007,0,image,R,680,1,20,99,0,0, ",		// 구분선
				"501008,0,image,R,36,50,663,25,0,0,list_arw",				
				"501011,0,text,R,650,70,25,15,0,0, ,FFFFFF,35,1.0",
		};

		setLayout.page(mActivity, rl2, layoutList);
	}

}
