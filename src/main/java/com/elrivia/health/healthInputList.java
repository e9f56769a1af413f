/*
 * Binds rows of a String[][] table to list rows built from list_from, one row per outer array
 * entry. getView inflates a fresh row and has setPage place four centered text cells and a thin
 * image line into the row's rl_01 layout through setLayout.page. It then fills the cells from the
 * row's columns 2 to 5, and column 1 chooses the unit suffixes on the last two cells.
 */
package com.elrivia.health;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

public class healthInputList extends BaseAdapter {
	private int mlayoutResource;
	private LayoutInflater mLiInflater;
	private Activity mActivity;
	SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
	Date current;
	String[][] returnList;
	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, 
			ViewGroup.LayoutParams.WRAP_CONTENT);

	public healthInputList(Activity activity, String[][] getList1) {
		mActivity = activity;
		mLiInflater = (LayoutInflater) mActivity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mlayoutResource = R.layout.list_from;
		returnList = getList1;
	}
	
	/**
	 * One list row per outer entry, so an empty table gives an empty list.
	 */
	public int getCount() {
		return returnList.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
	
	static NumberFormat numformat1 = new DecimalFormat("###,###.#");
	static NumberFormat numformat2 = new DecimalFormat("###,###.##");
	
	/**
	 * The lookups by 811002 and 811011 to 811014 only work after setPage, because those ids come
	 * from the layout entries it applies to the freshly inflated view.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mLiInflater.inflate(mlayoutResource , null);
		setPage(convertView, position);
		
		ImageView im = (ImageView)convertView.findViewById(811002);
		im.setBackgroundColor(Color.rgb(225, 225, 225));
		
		int[] textList = { 811011, 811012, 811013, 811014 };
		TextView[] tv = new TextView[textList.length];
		for(int i=0; i<textList.length; i++) {
			tv[i] = (TextView)convertView.findViewById(textList[i]);
			tv[i].setGravity(Gravity.CENTER);
		}

    	tv[0].setText(returnList[position][2]);
    	tv[1].setText(returnList[position][3]);
        
        // Column 1 picks the units. With "혈압", a row holding 120 and 80 in columns 4 and 5 shows
        // "120 mmhg" and "80 mmhg". "혈당" suffixes only column 5, with "mg/dl", and "체중" adds "cm"
        // and "kg". Any other value falls through to "분" on column 5 alone. A null in column 1
        // throws here.
        if(returnList[position][1].equals("혈압")) {
        	tv[2].setText(returnList[position][4] + " mmhg");
        	tv[3].setText(returnList[position][5] + " mmhg");
        } else if(returnList[position][1].equals("혈당")){
        	tv[2].setText(returnList[position][4]);
        	tv[3].setText(returnList[position][5]+" mg/dl");
        } else if(returnList[position][1].equals("체중")){
        	tv[2].setText(returnList[position][4]+" cm");
        	tv[3].setText(returnList[position][5]+" kg");
        } else {
        	tv[2].setText(returnList[position][4]);
        	tv[3].setText(returnList[position][5]+" 분");
        }
        
        return convertView;
	}
	
	public void setPage(View convertView, int position) {
		RelativeLayout rl = (RelativeLayout)convertView.findViewById(R.id.rl_01);
		rl.setPadding(0, 0, 0, 0);
		
		// The first field of each entry is the view id that getView later looks up, so ids here
		// and in getView must change together.
		String[] layoutList = {
			"811011,0,text,R,180,90,0,0,0,0,측정일,FFFFFF,30,0.9",
			"811012,0,text,R,170,90,180,0,0,0,측정시간,FFFFFF,30,0.9",
			"811013,0,text,R,185,90,350,0,0,0,최고 혈압값,FFFFFF,30,1.0",
			"811014,0,text,R,185,90,535,0,0,0,최저 혈압값,FFFFFF,30,1.0",
			"811002,0,image,R,680,2,20,88,0,0, ",
		};
		
		setLayout.page(mActivity, rl, layoutList);
	}
}
