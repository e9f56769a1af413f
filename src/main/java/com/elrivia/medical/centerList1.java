/*
 * List adapter that shows each string of the given array as one centered, single-line text row
 * over the btn_hospital8 image, in rows 330 wide rather than centerList's 400. Each getView
 * inflates a new row from list_from, adds the image and text views through setPage1, then writes
 * the row's string into the text view.
 */
package com.elrivia.medical;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.page.setLayout;
import com.solvavik.doctorchoice.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class centerList1 extends BaseAdapter {

	private static final String TAG = "searchList";

	private Activity mActivity;
	private LayoutInflater mLiInflater;
	private int mlayoutResource;
	
	int dataSize1 = 0;
	
	String[] returnList1;

	public centerList1(Activity activity, String[] getList1) {
		
		mActivity = activity;
        mLiInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mlayoutResource = R.layout.list_from;
		
		returnList1 = getList1;
		// The count is read once here, so a null array throws at construction.
		dataSize1 = returnList1.length;

	}

	@Override
	public int getCount() {
		return dataSize1;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; callers work from the position, which getItemId also
		// returns.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	Date current;
	// date
	SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, 
			ViewGroup.LayoutParams.WRAP_CONTENT);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is not reused, so every call builds a fresh row.
		View view = mLiInflater.inflate(mlayoutResource, null);

        // Must run first: it adds text view 902012, which is looked up just below.
        setPage1(view, position);

        TextView tv2 = (TextView)view.findViewById(902012); 
        tv2.setSingleLine(true);
        tv2.setTextColor(0xFF1F3440);
        tv2.setGravity(Gravity.CENTER);
        tv2.setText(returnList1[position]);
        
		return view;
	}

	public void setPage1(View view, int position) {
			
        RelativeLayout rl2 = (RelativeLayout) view.findViewById(R.id.rl_01);
        rl2.setPadding(0, 0, 0, 0);
		
		String[] layoutList = {
			"902014,0,image,R,330,90,0,0,0,0,"
			// 병원
			,"902013,0,image,R,330,80,0,5,0,0,btn_hospital8"
			,"902012,0,text,R,330,80,0,5,0,0, ,FFFFFF,36,0.9",
		};
		setLayout.page(mActivity, rl2, layoutList);
	}

	
	
}
