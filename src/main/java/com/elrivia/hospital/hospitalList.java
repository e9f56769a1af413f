/*
 * Adapter that turns each row of a String[][] into a list item: index 4 fills the single-line
 * title, 6 and 5 the two lines below it, and index 13 becomes a distance label. Each getView
 * inflates R.layout.list_from, builds its child views with setPage from a layout table, then
 * colors and fills them. The row indices match those hospitalDetail reads from its own array.
 */
package com.elrivia.hospital;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

public class hospitalList extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mLiInflater;
	private int mlayoutResource;
	/**
	 * Held by reference as passed in; getCount follows its length, so a null array fails on the
	 * first count.
	 */
	String[][] returnList;
	LayoutParams params= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	
	SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd",Locale.KOREA);
	Date current;

	public hospitalList(Activity activity,String[][] getList1) {

		mActivity = activity;
		mLiInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mlayoutResource = R.layout.list_from;
		returnList = getList1;
	}

	public int getCount() {
		return returnList.length;
	}

	public Object getItem(int position) {
		// Rows are read straight from returnList by position, so no item object is handed out.
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

    public View getView(int position, View convertView, ViewGroup parent) {

		// A new view is inflated on every call, and setPage must run before the findViewById
		// calls, since it creates views 901001 to 901014.
		View view = mLiInflater.inflate(mlayoutResource, null);
		setPage(view,position);
		
    	ImageView i1 = (ImageView) view.findViewById(901001);
    	i1.setBackgroundColor(0xFFEFEFEF);

    	ImageView i6 = (ImageView) view.findViewById(901006);
    	i6.setBackgroundColor(0xFFDAD9D9);
    	ImageView i7 = (ImageView) view.findViewById(901007);
    	i7.setBackgroundColor(0xFFE1E1E1);
        
    	TextView t11= (TextView)view.findViewById(901011);
        t11.setSingleLine(true); 
        t11.setTextColor(0xFF515151);
        t11.setGravity(Gravity.CENTER_VERTICAL);
        t11.setText(returnList[position][4]);
               
        TextView t12= (TextView)view.findViewById(901012);
        t12.setTextColor(0xFF6FA999);
        t12.setGravity(Gravity.CENTER_VERTICAL);
        t12.setText(returnList[position][6]);

        TextView t13= (TextView)view.findViewById(901013);
        t13.setTextColor(0xFF6FA999);
        t13.setGravity(Gravity.CENTER_VERTICAL);
        t13.setText(returnList[position][5]);
        
        TextView t14 = (TextView) view.findViewById(901014);
    	t14.setSingleLine(true);
    	t14.setTextColor(0xFF6FA999);
        t14.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);

    	try{
        	// Index 13 is divided by 1000 and the result picks the format: "2500" gives 2.5, shown
        	// as "2.5km" with up to two decimals; "15320" gives 15.32, over 10, shown as "15.3km";
        	// "1500000" gives 1500, over 1000, shown as "-".
        	double dist1 = Double.parseDouble(returnList[position][13])/1000;
        	
        	if (dist1>1000){
        		t14.setText("-");
        	}
        	else if (dist1>10){
        		t14.setText(numformat1.format(dist1)+"km");
        	}
        	else{
        		t14.setText(numformat2.format(dist1)+"km");
        	}
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    	
        return view;
    }

    /**
     * numformat1 keeps one decimal for distances over 10 and numformat2 two for shorter ones; both
     * group thousands with commas.
     */
    static NumberFormat numformat1 = new DecimalFormat("###,###.#");
    static NumberFormat numformat2 = new DecimalFormat("###,###.##");

	
	public void setPage(View view,int position){

		RelativeLayout rl2 = (RelativeLayout) view.findViewById(R.id.rl_01);
		// Padding is cleared so the layout table's positions start at the container's edge.
		rl2.setPadding(0, 0, 0, 0);
		
		String[] layoutList = {														
			"901001,0,image,R,720,164,0,0,0,0, ",
			
			"901006,0,image,R,680,1,20,162,0,0, ",
			"901007,0,image,R,680,1,20,163,0,0, ",
			
			"901008,0,image,R,36,50,663,52,0,0,list_arw",
			
			"901011,0,text,R,650,70,20,10,0,0, ,FFFFFF,35,1.0",
			"901012,0,text,R,650,50,20,65,0,0, ,FFFFFF,25,1.0",
			"901013,0,text,R,650,50,20,100,0,0, ,FFFFFF,25,1.0",
			
			"901014,0,text,R,200,50,440,30,0,0, ,FFFFFF,25,1.0"
		};
		setLayout.page(mActivity, rl2, layoutList);
		
	}

}
