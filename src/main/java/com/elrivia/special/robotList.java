/*
 * Adapter that turns the String[][] rows into list rows. getView inflates a new list_from row,
 * builds its child views from a comma-separated spec through setLayout.page, then fills the title,
 * the department and doctor line, a badge and a distance label.
 */
package com.elrivia.special;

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

public class robotList extends BaseAdapter{
    private int mlayoutResource;
    private LayoutInflater mLiInflater;
    String[][] returnList;
    private Activity mActivity;

    Date current;
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * With grouping separators, numformat1 keeps at most one decimal and numformat2 at most two:
     * 15.34 becomes "15.3" and 3.456 becomes "3.46".
     */
    static NumberFormat numformat1 = new DecimalFormat("###,###.#");
    static NumberFormat numformat2 = new DecimalFormat("###,###.##");
    
    public robotList(Activity activity, String[][] getList1) {
		super();
        mActivity = activity;
		mLiInflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mlayoutResource = R.layout.list_from;
        returnList = getList1;
	}
    
	@Override
	public int getCount() {
		// One list row per array row; an empty array gives an empty list.
		return returnList.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are returned, so callers index the row array by position, as robot does
		// with returnValue.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a fresh row and rebuilds its children.
		View view = mLiInflater.inflate(mlayoutResource,null);
		    
	    setPage(view, position);

	    // These ids exist only after setPage has built them from its layout list.
	    ImageView iv = (ImageView)view.findViewById(901001);
	    iv.setBackgroundColor(Color.rgb(239, 239, 239));
	    
		iv = (ImageView)view.findViewById(901006);
	    iv.setBackgroundColor(Color.rgb(218, 217, 217));
	    
		iv = (ImageView)view.findViewById(901007);
	    iv.setBackgroundColor(Color.rgb(225, 225, 225));
	    
	    ImageView iv4 = (ImageView)view.findViewById(901009);
	    // The badge shows if column 6 or column 7 contains "로봇". INVISIBLE keeps its space in the
	    // row.
	    if(returnList[position][6].indexOf("로봇") >= 0){
	    	iv4.setVisibility(View.VISIBLE);
	    } else {
		    if(returnList[position][7].indexOf("로봇") >= 0){
		    	iv4.setVisibility(View.VISIBLE);
		    } else {
		    	iv4.setVisibility(View.INVISIBLE);
		    }
	    }
	    
		TextView lt = (TextView) view.findViewById(901003);
		lt.setSingleLine(true);
		lt.setTextColor(0xff515151);
		lt.setGravity(Gravity.CENTER_VERTICAL);
		lt.setText(returnList[position][2]);
		
		lt = (TextView) view.findViewById(901004);
		lt.setTextColor(0xff6fa999);
		lt.setGravity(Gravity.CENTER_VERTICAL);
		lt.setText(returnList[position][3] + " / " + returnList[position][4] + " 교수");
		
		TextView lt2 = (TextView) view.findViewById(901005);
		lt2.setSingleLine(true);
		lt2.setTextColor(0xff6fa999);
		lt2.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		try {
			// Column 19 is divided by 1000 and labelled km. For example, "2500" becomes "2.5km",
			// "15340" becomes "15.3km", and more than 1,000,000 gives "-". A value that does not
			// parse is logged and leaves the spec's initial text.
			double dist = Double.parseDouble(returnList[position][19]) / 1000;
			if(dist > 1000){
				lt2.setText("-");
			} else {
				if(dist > 10){
					lt2.setText(numformat1.format(dist) + "km");
				} else {
					lt2.setText(numformat2.format(dist) + "km");
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	 
		return view;
	}

	/**
	 * Each entry is a comma-separated spec for setLayout.page. Its first field is the view id that
	 * getView looks up next.
	 */
	public void setPage(View view, int position){
		RelativeLayout mMain = (RelativeLayout)view.findViewById(R.id.rl_01);
		mMain.setPadding(0,0,0,0);

  		String layoutList[] = { 
			      // 901001 base
		    		  "901001,0,image,R,720,164,0,0,0,0, ",
		          // 901006 line 1
		    		  "901006,0,image,R,680,1,20,162,0,0, ",
		          // 901007 line 2
		    		  "901007,0,image,R,680,1,20,163,0,0, ",
		          // 901008 >
		              "901008,0,image,R,36,50,663,52,0,0,list_arw",
		              "901009,0,image,R,116,44,523,80,0,0,btn_robot",
		          // 901003 제목
		    		  "901003,0,text,R,500,70,20,20,0,0,서울 성모 병원,FFFFFF,35,1.0",
		          // 901004 과 교수
		    		  "901004,0,text,R,500,50,20,75,0,0,신경과 / 홍길동 교수,FFFFFF,25,1.0",
		          // 901005 거리
		    		  "901005,0,text,R,200,50,440,30,0,0, ,FFFFFF,25,1.0",
		  };
		setLayout.page(mActivity, mMain, layoutList);
		
	}	
}
