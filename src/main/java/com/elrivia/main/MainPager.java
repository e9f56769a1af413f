/*
 * Builds an auto-advancing banner carousel inside the activity's RelativeLayout with id 1000002,
 * with a row of indicator dots beneath it. The adapter reports 10000 pages and folds each
 * position, modulo the real page count, onto a logo page, then one image page per getData1 row,
 * then one text page per getData row. A Handler moves the pager forward every 5 seconds unless the
 * user has changed page since the previous tick, and selecting a page moves the highlighted dot.
 * The pager sits in a static field, so the static goPage, goImageLeft and goImageRight act on the
 * most recently built carousel.
 */
package com.elrivia.main;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.page.setLayout;
import com.elrivia.page.setLayoutView;
import com.elrivia.util.Utility;
import com.solvavik.doctorchoice.R;

public class MainPager extends Activity  {

	private static final String TAG = "MainPager";
	
	/**
	 * Static and replaced by each constructor call; the static navigation methods throw if no
	 * MainPager has been built yet.
	 */
	static ViewPager mPager;
	private LinearLayout mPageMark;
	static int COUNT;
	private static int mPosition;
	private static int mPrevPosition;
	
	Activity mActivity;
	String[][] getValue;
	String[][] getValue1;
	
	int totalPage;

	MainPager(Activity activity, ViewGroup vg, String[][] getData, String[][] getData1) {

		mActivity = activity;
		getValue = getData;
		getValue1 = getData1;
		
		// large page count so the pager appears to loop
		COUNT = 10000;
		// One logo page plus one page per row of each array. With 2 text rows and 3 image rows
		// this is 6, which is both the number of indicator dots and the modulus used to fold pager
		// positions.
		totalPage = getValue.length + 1 + getValue1.length;

		RelativeLayout rl = (RelativeLayout)mActivity.findViewById(1000002);

		mPager = new ViewPager(mActivity);
		setLayoutView.set(mActivity, "RelativeLayout", mPager, 720, 322, 0, 0, 0, 0);
		mPager.setId(1000301); 
		rl.addView(mPager);
		
		mPageMark = new LinearLayout(mActivity);
		setLayoutView.set(mActivity, "RelativeLayout", mPageMark, 720, 0, 0, 293, 0, 0);
		mPageMark.setGravity(Gravity.CENTER_HORIZONTAL);
		rl.addView(mPageMark);
		
		
		// Matches initPageMark, which highlights dot 0, so the first onPageSelected clears the
		// right dot.
		mPrevPosition = 0;
		
		PagerAdapter pagerAdapter = new wallPagerAdapter(mActivity);
		mPager.setAdapter(pagerAdapter);
		
		mPager.setOffscreenPageLimit(1);    
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) { }
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { 
				Main.viewPart(position);
			}
			public void onPageSelected(int position) {
				// Folds the virtual position onto a dot index: with totalPage 6, position 13
				// selects dot 1. A missing dot child surfaces as an exception that is printed, not
				// thrown.
				int thisposition = position % totalPage;

				try{
					mPageMark.getChildAt(mPrevPosition).setBackgroundResource(R.drawable.page_not);
					mPageMark.getChildAt(thisposition).setBackgroundResource(R.drawable.page_select);
				}catch(Exception e){
					e.printStackTrace();
				}

				mPrevPosition = thisposition;
		    }
		});
		
		
		// setCount holds the item seen at the previous tick. The pager advances only when it still
		// shows that item; if the user swiped meanwhile, this tick just records the new item, so
		// auto-advance waits one more period. Example: item 0 with setCount 0 moves to 1; a swipe
		// to 4 then makes the next tick skip, and the one after moves to 5.
		handler = new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	            int thisCount = mPager.getCurrentItem();
	            
	            if (thisCount == setCount) {
	            	mPager.setCurrentItem(thisCount+1, true);
	            	setCount = thisCount+1;
	            } else {
	            	setCount = thisCount;
	            }	            
	            // Reschedules itself, so each tick queues the next one, until Main's onDestroy
	            // removes the queued tick.
	            handler.sendEmptyMessageDelayed(0, 5000);
	        }
		};
		
		handler.sendEmptyMessageDelayed(0, 5000);
		
		initPageMark();
	}

	/**
	 * Has no initializer, so it starts at 0, the pager's first item, letting the first tick
	 * advance.
	 */
	int setCount;
	Handler handler ;
	
	/**
	 * Adds one dot per real page, highlighting the first to match setCurrentItem(0).
	 */
	private void initPageMark() {
		for (int i=0; i<totalPage; i++) {
			ImageView iv = new ImageView(mActivity);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			if (i==0) 
				iv.setBackgroundResource(R.drawable.page_select);
			else
				iv.setBackgroundResource(R.drawable.page_not);
			mPageMark.addView(iv);
		}
		mPosition = 1;
	}
	
	private class wallPagerAdapter extends PagerAdapter {

		private Activity mActivity;
	    // Constructor of our View pager Adapter
	    public wallPagerAdapter(Activity activity) {
	        super();
	        mActivity = activity;
	    }
	    
	    public int getCount() {
	        return COUNT;
	    }
	     
	    /**
	     * Maps a position to content with the same modulus as onPageSelected. With 3 image rows
	     * and 2 text rows, position 0 is the logo, 1 to 3 show image rows 0 to 2, 4 and 5 show
	     * text rows 0 and 1, and position 10 folds to 4. Image and text pages are covered by a
	     * transparent full-size button that passes taps to Main.mButtonClick; the logo page gets
	     * none. If building fails, the partly filled page is still added.
	     */
	    public Object instantiateItem(View pager, int position) { 
	        RelativeLayout rl = new RelativeLayout(mActivity);
	        setLayoutView.set(mActivity, "RelativeLayout", rl, -1000, -1000, 0, 0, 0, 0);

	        int i = getValue.length+1;
	        int length = getValue1.length;
	        
	        try{
	        	int totalNum = i+length;
	        	int PagerPosition = position % totalNum;
	        
	        
	        	if (PagerPosition == 0) {
	        		partPage0(rl);
	        	} else if (PagerPosition <= getValue1.length ) {
	        		int setNum = PagerPosition-1;
	        		partPage2(rl, setNum, getValue1);
	        		
	    	        Button bt = new Button(mActivity);
	    	        bt.setId(720300);
	    	        bt.setBackgroundColor(Color.TRANSPARENT);
	    	        setLayoutView.set(mActivity, "RelativeLayout", bt, 720, 322, 0, 0, 0, 0);
	    	        bt.setOnClickListener(Main.mButtonClick);
	    	        rl.addView(bt);	        
	        	} else {

	        		int setNum = PagerPosition-1 - getValue1.length;
	        		partPage1(rl, setNum, getValue);
	        		
	    	        Button bt = new Button(mActivity);
	    	        bt.setId(720300);
	    	        bt.setBackgroundColor(Color.TRANSPARENT);
	    	        setLayoutView.set(mActivity, "RelativeLayout", bt, 720, 322, 0, 0, 0, 0);
	    	        bt.setOnClickListener(Main.mButtonClick);
	    	        rl.addView(bt);	        
	        	}
	        }catch(Exception e){
	        	e.printStackTrace();	
	        }
	        
	        ((ViewPager) pager).addView(rl);
	        return rl;
	    }
	    	    
	    // Removes the page from the container for the given position.
	    public void destroyItem(View pager, int position, Object view) { 
	        ((ViewPager) pager).removeView((View) view);  
	    }
	 
	    /**
	     * Holds because instantiateItem returns the page view itself as its key.
	     */
	    public boolean isViewFromObject(View view, Object object){
	        return view == object;
	    }

	    public void finishUpdate(View container) {}
	    public void restoreState(Parcelable bundle, ClassLoader classLoader) {}
	    public Parcelable saveState() { return null; }
	    public void startUpdate(View container) {}
	    
		private void partPage0(ViewGroup viewgroup) {
			String[] layoutList = {
					"720301,0,image,R,380,100,170,120,0,0,logo_s"
				};
			setLayout.page(mActivity, viewgroup, layoutList);
		}

		/**
		 * Fills the two text views that the layout spec creates, found again by ids 720311 and
		 * 720312: the first gets a fixed heading, the second column 0 of the selected row.
		 */
		private void partPage1(ViewGroup viewgroup, int PagerPosition, String[][] getValue) {
			String[] layoutList = {
					"720311,0,text,R,720,300,40,40,0,0,100KM,FFFFFF,30,1.0"
					,"720312,0,text,R,600,200,60,80,0,0,100KM,FFFFFF,40,1.0"
				};
			setLayout.page(mActivity, viewgroup, layoutList);
			
			int[] tvList = {720311, 720312};
			TextView[] tv = new TextView[tvList.length];
			for ( int i=0; i<tvList.length; i++) {
				tv[i] = (TextView) viewgroup.findViewById(tvList[i]);
				tv[i].setTextColor(Color.WHITE);
				tv[i].setLineSpacing(0,1.25f);
				tv[i].setShadowLayer(1, 1, 1, 0xff333333);
				tv[i].setGravity(Gravity.TOP);
			}	
			
			tv[0].setGravity(Gravity.TOP|Gravity.LEFT);
			tv[0].setText("<건강정보>");
			tv[1].setGravity(Gravity.CENTER);
			tv[1].setText(getValue[PagerPosition][0]);
		}
		
		/**
		 * Column 1 of the row becomes a local file path through Utility.localName and is decoded
		 * with Drawable.createFromPath; a null decode leaves the background unset, and a null
		 * column gives a transparent background.
		 */
		private void partPage2(ViewGroup viewgroup, int PagerPosition, String[][] getValue) {
			String[] layoutList = {
					"720321,0,image,R,720,322,0,0,0,0, "
				};
			setLayout.page(mActivity, viewgroup, layoutList);

			ImageView iv = (ImageView)viewgroup.findViewById(720321);
    		if (getValue.length>0) {
    			if (getValue[PagerPosition][1] != null) {
			    	String localImage = Utility.localName(mActivity, getValue[PagerPosition][1]);
			    	Drawable imagem = Drawable.createFromPath(localImage);
			    	if (imagem!=null)
	    				iv.setBackgroundDrawable(imagem);
    			} else
    				iv.setBackgroundColor(0);
    		}	
		    
		}
	}
	
	
	
	public static void goPage(int i) {
		mPosition =  i;
		mPager.setCurrentItem(mPosition);
	}
	public static void goImageLeft() {
		int pos =  mPager.getCurrentItem();
		mPosition = pos-1; 
		mPager.setCurrentItem(mPosition);
	}
	public static void goImageRight() {
		int pos =  mPager.getCurrentItem();
		mPosition = pos+1; 
		mPager.setCurrentItem(mPosition);
	}
	
	
}
