/*
 * Adapter that shows one row per stored health entry, with a time column and two value columns
 * whose unit suffixes depend on the entry's kind. Each row array must follow the id, KIND, DATE,
 * TIME, VALUE1, VALUE2 order used by healthIndex and healthInput.
 */
package com.elrivia.health;

import android.annotation.SuppressLint;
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

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class healthIndexList  extends BaseAdapter {
	  private LayoutInflater mLiInflater;
	  private int mlayoutResource;
	  private Activity mActivity;
	  ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	  String[][] returnList;
	  SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
	  Date current;
	  static NumberFormat numformat1 = new DecimalFormat("###,###.#");
	  static NumberFormat numformat2 = new DecimalFormat("###,###.##");
	  
	  public healthIndexList(Activity a, String[][] list){
	    mActivity 			= a;
	    mLiInflater 	= (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    mlayoutResource = R.layout.list_from;
	    returnList 		= list;
	  }
	  public int getCount() {
	    // One list row per array row; a 0-row array gives an empty list.
	    return returnList.length ;
	  }
	  public Object getItem(int position) {
	    return null;
	  }
	  public long getItemId(int position) {
	    return position;
	  }
	  @SuppressLint({ "ViewHolder", "InflateParams" })
	  public View getView(final int position, View convertView,ViewGroup parent) 
	  {	 
			// A fresh view is inflated on every call and convertView is not reused, so setPage
			// creates the three text views anew each time.
			View view = mLiInflater.inflate(mlayoutResource, null);
		
			// Must come before the lookups below, since it creates the text views 811012 to
			// 811014.
			setPage(view, position);
		    
		    int[] textList = {811012, 811013, 811014};
		    TextView[] tv = new TextView[4];
		    for (int i=0; i<textList.length; i++) {
		    	tv[i] = (TextView)view.findViewById(textList[i]);
		    	tv[i].setTextColor(0xff5e9082);
		    	tv[i].setGravity(Gravity.CENTER);
		    }
		    
		    tv[0].setText(returnList[position][3]);
		    // The unit is chosen by KIND. For example, a 혈압 row with TIME 08:30 and values 120 and
		    // 80 shows 08:30, 120 mmhg and 80 mmhg. For 혈당, only VALUE2 gets mg/dl; 체중 shows cm
		    // and kg; any other kind shows VALUE2 with 분.
		    if(returnList[position][1].equals("혈압")){
			    tv[1].setText(returnList[position][4] + " mmhg");
			    tv[2].setText(returnList[position][5] + " mmhg");
		    }else if(returnList[position][1].equals("혈당")){
		    	tv[1].setText(returnList[position][4]);
			    tv[2].setText(returnList[position][5] + " mg/dl");	    	
		    }else if(returnList[position][1].equals("체중")){
		    	tv[1].setText(returnList[position][4] + " cm");
			    tv[2].setText(returnList[position][5] + " kg");	    	
		    }else{
		    	tv[1].setText(returnList[position][4]);
			    tv[2].setText(returnList[position][5] + " 분");	    	
		    }
		    return view;
	  }
	  public void setPage(View view, int position) {
		  RelativeLayout rl2 = (RelativeLayout)view.findViewById(R.id.rl_01);
		  rl2.setPadding(0, 0, 0, 0);
		  // The header labels are only initial text, and getView overwrites all three with the
		  // row's values; each spec's first field is the ID that getView looks up.
		  String[] layoutList = {
			"811012,0,text,R,170,70,0,0,0,0,측정시간,FFFFFF,25,0.9",
			"811013,0,text,R,185,70,170,0,0,0,최고 혈압값,FFFFFF,25,1.0",
			"811014,0,text,R,185,70,335,0,0,0,최저 혈압값,FFFFFF,25,1.0"
		  };
		  setLayout.page(mActivity, rl2, layoutList);
	  }
}
