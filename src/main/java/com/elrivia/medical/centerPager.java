/*
 * Adds a five-page swipeable area to the screen that centerPage builds. The constructor places a
 * ViewPager inside the layout with ID 1000001 and fills it through an inner adapter, where each
 * page holds a list or grid of items from one Define array. Swiping reports the scrolled position
 * to center.viewPart, and tapping an item passes the chosen entry to center.viewDisease. The pager
 * is kept in a static field so the static goPage, goImageLeft and goImageRight methods can move
 * it, which needs the constructor to have run first.
 */
package com.elrivia.medical;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elrivia.page.Define;
import com.elrivia.page.setLayout;
import com.elrivia.page.setLayoutView;
import com.solvavik.doctorchoice.R;

public class centerPager extends Activity {
	@SuppressWarnings("unused")
	private static final String TAG = "MainPager";

	/**
	 * Page count returned by the adapter; it must match the five branches of instantiateItem,
	 * since any extra position would get an empty page.
	 */
	static int COUNT; //페이지 카운트..
	private static int mPosition; //ViewPager에서 위치 관리.
	private static ViewPager mPager;

	Activity mActivity;
	/**
	 * Must run after centerPage.setPage, because view 1000001 exists only once that layout is
	 * built; otherwise rl is null and addView fails.
	 */
	centerPager(Activity activity, ViewGroup vg) {
		mActivity = activity;
		COUNT = 5;
		
		//레이아웃 정의
		RelativeLayout rl = (RelativeLayout)mActivity.findViewById(1000001);
		mPager = new ViewPager(mActivity);
		
		// The pager takes the same place as image 1000014 in centerPage's layout (width 720, y
		// 356) and is added after it, so it is drawn on top of that image.
		setLayoutView.set(mActivity,  "RelativeLayout", mPager, 720, -1000, 0, 356, 0, 0);
		mPager.setId(1000301); //아이디도 부여하고.

		rl.addView(mPager);

		mPager.setAdapter(new wallPagerAdapter(mActivity));
		// Keeps one page alive on each side; pages further away are removed through destroyItem
		// and rebuilt by instantiateItem when the user scrolls back to them.
		mPager.setOffscreenPageLimit(1);
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) { }
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Called repeatedly while a swipe is in progress, with the index of the leftmost
				// visible page, so viewPart runs many times for one page change.
				center.viewPart(position);
			}
			@Override
			public void onPageScrollStateChanged(int state) { }
		});
		initPageMark();
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////
	private void initPageMark() {
		mPosition = 0;
	}
	public static void goPage(int i) { //지정한 페이지로 이동
		mPosition = i;
		mPager.setCurrentItem(mPosition);
	}
	/**
	 * At the first or last page the target falls outside 0 to COUNT-1. ViewPager clamps it, but
	 * mPosition keeps the unclamped value, such as -1.
	 */
	public static void goImageLeft() {
		int pos = mPager.getCurrentItem();
		mPosition = pos-1;
		mPager.setCurrentItem(mPosition);
	}
	public static void goImageRight() {
		int pos = mPager.getCurrentItem();
		mPosition = pos+1;
		mPager.setCurrentItem(mPosition);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	private class wallPagerAdapter extends PagerAdapter {

		private Activity mActivity;
		public wallPagerAdapter(Activity activity) {
			mActivity = activity;
		}
		@Override
		public int getCount() {
			return COUNT;
		}
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Works because instantiateItem returns the page view itself as its key object.
			return view == obj;
		}
		@Override
		public void startUpdate(View arg0) { }
		@Override
		public void finishUpdate(View arg0) {  }
		@Override
		public Object instantiateItem(View pager, int position) {
			// A fresh layout is built on every call. If a page builder throws, the stack trace is
			// printed and the possibly empty layout is still added and returned.
			View v = null;
			RelativeLayout rl = new RelativeLayout(mActivity);
			setLayoutView.set(mActivity, "RelativeLayout", rl, -1000, -1000, 0, 0, 0, 0);
			try {
				if(position==0) {
					partPage1(rl);
				}
				if(position==1) {
					partPage2(rl);
				}
				if(position==2) {
					partPage3(rl);
				}
				if(position==3) {
					partPage4(rl);
				}
				if(position==4) {
					partPage5(rl);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			v = rl;
			((ViewPager)pager).addView(v);
			return v;
		}

		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager)pager).removeView((View)view);
		}
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null saves no adapter state, so pages are rebuilt from the Define arrays
			// rather than restored.
			return null;
		}

		//여기서부터는 각각의 페이지 설정
		private void partPage1(ViewGroup viewgroup) {
		  String[] layoutList = {
		  		"720312,0,listview,R,400,-1000,160,20,0,0, ",
		  };

		  setLayout.page(mActivity,viewgroup, layoutList);
		  
		  ListView lv = (ListView)viewgroup.findViewById(720312);
		  lv.setDividerHeight(0);
		  lv.setSelector(R.drawable.listselector);
		  // The tapped position indexes Define.part1 directly, so the rows that centerList shows
		  // must follow that array's order.
		  lv.setAdapter(new centerList(mActivity, Define.part1));
		  lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position,	long id) {
					center.viewDisease(Define.part1[position]);
				}});

		}
		private void partPage2(ViewGroup viewgroup) {
		  String[] layoutList = {
		  		"720322,0,listview,R,400,-1000,160,20,0,0, ",
		  };
		  setLayout.page(mActivity,viewgroup, layoutList);
		  
		  ListView lv = (ListView)viewgroup.findViewById(720322);
		  lv.setDividerHeight(0);
		  lv.setSelector(R.drawable.listselector);
		  lv.setAdapter(new centerList(mActivity, Define.part2));
		  lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position,	long id) {
					center.viewDisease(Define.part2[position]);
				}});
		}
		
		private void partPage3(ViewGroup viewgroup) {
		  String[] layoutList = {
		  		"720332,0,listview,R,400,-1000,160,20,0,0, ",
		  };
		  setLayout.page(mActivity,viewgroup, layoutList);
		  
		  ListView lv = (ListView)viewgroup.findViewById(720332);
		  lv.setDividerHeight(0);
		  lv.setSelector(R.drawable.listselector);
		  lv.setAdapter(new centerList(mActivity, Define.part3));
		  lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position,	long id) {
					center.viewDisease(Define.part3[position]);
				}});

		}
		private void partPage4(ViewGroup viewgroup) {
		  String[] layoutList = {
		  		"720342,0,listview,R,400,-1000,160,20,0,0, ",
		  };
		  setLayout.page(mActivity,viewgroup, layoutList);
		  
		  ListView lv = (ListView)viewgroup.findViewById(720342);
		  lv.setDividerHeight(0);
		  lv.setSelector(R.drawable.listselector);
		  lv.setAdapter(new centerList(mActivity, Define.part4));
		  lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position,	long id) {
					center.viewDisease(Define.part4[position]);
				}});
		}
		private void partPage5(ViewGroup viewgroup) {
		  String[] layoutList = {
		  		"720352,0,gridview,R,660,-1000,30,20,0,0, ",
		  };
		  setLayout.page(mActivity,viewgroup, layoutList);
		  
		  GridView gv = (GridView)viewgroup.findViewById(720352);
		  // The last page shows its items in a two-column grid through centerList1; clicks map to
		  // Define.part5 by position in the same way.
		  gv.setNumColumns(2);
		  gv.setSelector(R.drawable.listselector);
		  gv.setAdapter(new centerList1(mActivity, Define.part5));
		  gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position,	long id) {
					center.viewDisease(Define.part5[position]);
				}});
		}

	} //PagerAdapter
}
