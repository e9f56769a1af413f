/*
 * Adapter that turns the rows of a String[][] into list items. For each item it inflates
 * list_from, lays out the child views from a layout list through setLayout.page, colors the
 * background and two divider images, and shows column 0 of the row as one line of text. Positions
 * map directly to row indexes. Because getItem returns null, callers read rows from the array they
 * passed in, as Insurance does with returnValue.
 */
package com.elrivia.insurance;

import android.app.Activity;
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

public class InsuranceList extends BaseAdapter {
    private LayoutInflater mLiInflater;
    private Activity mActivity;  	
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
    
    Date current;
    SimpleDateFormat df;
    static NumberFormat numformat1 = new DecimalFormat("###,###.#");
    static NumberFormat numformat2 = new DecimalFormat("###,###.##");
    
    private int mlayoutResource;
    /**
     * The adapter keeps this array and reports its length as the item count, so the count is the
     * number of rows.
     */
    String[][] returnList;
       
    public InsuranceList(Activity context, String[][] getList1) {
    	df = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        mActivity = context;
        mLiInflater = (LayoutInflater)mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mlayoutResource = R.layout.list_from;
        returnList = getList1;
    }

    public int getCount() {
        return returnList.length;
    }
    public Object getItem(int position) {
        return null;
    }
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so the layout and
        // styling below run for each row that is shown.
        convertView = mLiInflater.inflate(mlayoutResource, null);
        
        setPage(convertView, position);
        
        ((ImageView) convertView.findViewById(501001)).setBackgroundColor(0xffefefef);
        ((ImageView) convertView.findViewById(501006)).setBackgroundColor(0xffdad9d9);
        ((ImageView) convertView.findViewById(501007)).setBackgroundColor(0xffe1e1e1);
     
        TextView tv1 = (TextView) convertView.findViewById(501011);
        tv1.setSingleLine(true);
        tv1.setTextColor(0xff515151);
        tv1.setGravity(Gravity.CENTER_VERTICAL);
        // Column 0 is the same value InsuranceDetail uses as its title.
        tv1.setText(returnList[position][0]);
        
        return convertView;
    }
    
    public void setPage(View convertView, int position) {
    	RelativeLayout rl2 = (RelativeLayout) convertView.findViewById(R.id.rl_01);
    	rl2.setPadding(0, 0, 0, 0);
    	
    	String[] layoutList = {    			
    				"501001,0,image,R,720,100,0,0,0,0, ",
    				"501006,0,image,R,680,1,20,98,0,0, ",
    				"501007,0,image,R,680,1,20,99,0,0, ",
    	    		"501008,0,image,R,36,50,663,25,0,0,list_arw", 
    	    		"501011,0,text,R,650,70,25,15,0,0, ,FFFFFF,35,1.0",
    	};
    	
    	// Builds the row's child views inside rl_01, whose padding has just been cleared.
    	setLayout.page(mActivity, rl2, layoutList);
    }
}
