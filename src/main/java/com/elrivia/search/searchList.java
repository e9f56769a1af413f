/*
 * Adapter that shows two result arrays in one list: the first dataSize2 positions draw rows from
 * returnList2, and the rest draw rows from returnList1, shifted down by dataSize2. getView
 * inflates list_from, places its child views with setPage1 or setPage2 through setLayout.page,
 * then styles and fills them by id. Doctor rows also show a distance taken from column 19 and
 * formatted in kilometres.
 */
package com.elrivia.search;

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

public class searchList extends BaseAdapter{
	private static final String TAG = "searchList";

	private Activity mActivity;
    private LayoutInflater mLiInflater;
    private int mlayoutResource;
    /**
     * search passes doctor rows as returnList1 and health rows as returnList2; both must be
     * non-null, because the constructor reads their lengths.
     */
    String [][]returnList1, returnList2;
    /**
     * Fixed at construction; search builds a new adapter for each result set rather than changing
     * these.
     */
    int dataSize1=0, dataSize2=0;
    
    /**
     * Both group thousands; numformat1 keeps at most one decimal and numformat2 at most two.
     */
    static NumberFormat numformat1 = new DecimalFormat("###,###.#");
    static NumberFormat numformat2 = new DecimalFormat("###,###.##");
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
	Date current;
  
    android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    
    
    public searchList(Activity context, String[][] getList1, String[][] getList2) 
    {
        mActivity = context;
        mLiInflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mlayoutResource = R.layout.list_from;
        returnList1 = getList1;
        returnList2 = getList2;
        dataSize1=returnList1.length;
        dataSize2=returnList2.length;
    }
    public int getCount() {
    	return dataSize1+dataSize2;
    }

    /**
     * No item object is exposed; callers index the arrays by position instead.
     */
    public Object getItem(int position) {
    	return null;
    }

    public long getItemId(int position) {  
    	return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	int getPosition;
    		// A new view is inflated on every call; convertView is not reused.
    		View view = mLiInflater.inflate(mlayoutResource,null);
    		
    		if(dataSize2>position)
    		{
    			// health Detail Read
    			setPage1(view, position);
    			
    			ImageView img1,img2,img3;
    			img1 = (ImageView)view.findViewById(902001);
    			img1.setBackgroundColor(0xFFefefef);
    			img2 = (ImageView)view.findViewById(902006);
    			img2.setBackgroundColor(0xFFdad9d9);
    			img3 = (ImageView)view.findViewById(902007);
    			img3.setBackgroundColor(0xFFe1e1e1);

    			TextView tv1 = (TextView)view.findViewById(902011);
    			tv1.setSingleLine(true);
    			tv1.setTextColor(0xFF515151);
    			tv1.setGravity(Gravity.CENTER_VERTICAL);
    			tv1.setText(returnList2[position][0]);
    			
    			
    		}else{
    			// Offset into the doctor rows: with 4 health rows, position 6 reads
    			// returnList1[2].
    			getPosition = position-dataSize2;
    			setPage2(view, getPosition);
    			
    			ImageView img1,img2,img3;
    			img1 = (ImageView)view.findViewById(901001);
    			img1.setBackgroundColor(0xFFefefef);
    			img2 = (ImageView)view.findViewById(901006);
    			img2.setBackgroundColor(0xFFdad9d9);
    			img3 = (ImageView)view.findViewById(901007);
    			img3.setBackgroundColor(0xFFe1e1e1);

    			TextView tv1 = (TextView)view.findViewById(901003);
    			tv1.setSingleLine(true);
    			tv1.setTextColor(0xFF515151);
    			tv1.setGravity(Gravity.CENTER_VERTICAL);
    			tv1.setText(returnList1[getPosition][2]);
    			
    			TextView tv2 = (TextView)view.findViewById(901004);
    			tv2.setTextColor(0xFF6FA999);
    			tv2.setGravity(Gravity.CENTER_VERTICAL);
    			tv2.setText(returnList1[getPosition][3]+" / "+returnList1[getPosition][4] + " 교수");
    			
    			TextView tv3 = (TextView)view.findViewById(901005);
    			tv3.setSingleLine(true);
    			tv3.setTextColor(0xFF6FA999);
    			tv3.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    			
    			try{
    				// Column 19 is divided by 1000: 12345 gives 12.345 and shows 12.3km, 2500
    				// shows 2.5km, and 1500000 gives 1500, which is over 1000 and shows a dash. A
    				// value that fails to parse is printed, and tv3 keeps the text setPage2 gave
    				// it.
    				double dblDist = Double.parseDouble(returnList1[getPosition][19])/1000;
    				if(dblDist>1000)
    				{
    					tv3.setText("-");
    				}else if(dblDist>10.0)
    					tv3.setText(numformat1.format(dblDist)+"km");
    				else
    					tv3.setText(numformat2.format(dblDist)+"km");
    					
    			}catch(Exception e){
    				e.printStackTrace();
    			}


    		}
    		
    	return view;
    }
    
    /**
     * Lays out a health row; position is unused, so every health row gets the same layout, with
     * ids that getView looks up afterwards.
     */
    public void setPage1(View view, int position)
    {
    	RelativeLayout rl2 = (RelativeLayout)view.findViewById(R.id.rl_01);
    	rl2.setPadding(0, 0, 0, 0);
    	
		// 각 layout별 setting
		String []layoutList = new String[]{ 
				"902001,0,image,R,720,100,0,0,0,0, ","902006,0,image,R,680,1,20,98,0,0, ","902007,0,image,R,680,1,20,99,0,0, ",
				"902008,0,image,R,36,50,663,25,0,0,list_arw","902011,0,text,R,650,70,25,15,0,0, ,FFFFFF,35,1.0"
			};
			
		setLayout.page(mActivity, rl2, layoutList);
  	
    }
    
    /**
     * Lays out a doctor row; the ids here must match those getView finds, or findViewById returns
     * null.
     */
    public void setPage2(View view, int position)
    {
    	RelativeLayout rl2 = (RelativeLayout)view.findViewById(R.id.rl_01);
    	rl2.setPadding(0, 0, 0, 0);
    	
		// 각 layout별 setting
		String []layoutList = new String[]{ 
				"901001,0,image,R,720,164,0,0,0,0, ","901006,0,image,R,680,1,20,162,0,0, ","901007,0,image,R,680,1,20,163,0,0, ",
				"901008,0,image,R,36,50,663,52,0,0,list_arw","901003,0,text,R,500,70,20,20,0,0,서울 성모 병원,FFFFFF,35,1.0","901004,0,text,R,500,50,20,75,0,0,신경과 / 홍길동 교수,FFFFFF,25,1.0",
				"901005,0,text,R,200,50,440,30,0,0,100KM,FFFFFF,25,1.0"
			};
			
		setLayout.page(mActivity, rl2, layoutList);
  	
    }
}
