/*
 * Sizes existing views and their text by scaling design coordinates to the screen, using its own
 * static activity, view and metrics separate from setLayout's. Only the reference size is
 * borrowed, from setLayout.baseWidth and baseHeight. set() stores the view and refreshes the
 * metrics, and padding() and the scale helpers then use whatever metrics the last set() or text()
 * call left. Parameter building and text styling match setLayout's set() and text().
 */
package com.elrivia.page;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class setLayoutView {
    private static final String TAG = "setLayoutView";
	
	/**
	 * Static and shared: set() and text() overwrite mActivity, and set() overwrites mView, which
	 * padding() then pads.
	 */
	static Activity mActivity;
	static View mView;
	static ViewGroup.LayoutParams paramsWrap = new ViewGroup.LayoutParams (
			ViewGroup.LayoutParams.WRAP_CONTENT, 
			ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams (
			ViewGroup.LayoutParams.MATCH_PARENT, 
			ViewGroup.LayoutParams.MATCH_PARENT);
	
	public static int deviceWidth;
	public static int deviceHeight;
	static float ratDpi;
	
	/**
	 * Unlike setLayout's version, this stores the given activity, so it can be the first call.
	 * Layout must be "RelativeLayout", "LinearLayout" or "ScrollView"; otherwise no params are
	 * applied, though the metrics and mView are still updated.
	 */
	public static void set(Activity activity, String Layout, View view, 
			int width, int height, int left, int top, int right, int bottom) {
		mActivity = activity;
		mView = view;
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);			        
		int deviceDpi = outMetrics.densityDpi; 
		deviceWidth = outMetrics.widthPixels;
		// The full height is used here, while the RadioButton text overload subtracts the status
		// bar, so height scaling depends on which method ran last.
		deviceHeight = outMetrics.heightPixels;
		ratDpi = 1/(deviceDpi / 160f);
		
		if(Layout.equals("RelativeLayout")) {
			RelativeLayout.LayoutParams params = 
			new RelativeLayout.LayoutParams (paramsFill);
		
			params.leftMargin = setWidth(left);
			params.topMargin = setHeight(top);
			params.rightMargin = setWidth(right);
			params.bottomMargin = setHeight(bottom);
			
			if(width == -1000) params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			else if(width == 0) params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			else params.width = setWidth(width);
			
			if(height == -1000) params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			else if(height == 0) params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			else params.height = setHeight(height);
	 	
			mView.setLayoutParams(params);
		} else if(Layout.equals("LinearLayout")) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(paramsFill);
		
			params.leftMargin = setWidth(left);
			params.topMargin = setHeight(top);
			params.rightMargin = setWidth(right);
			params.bottomMargin = setHeight(bottom);
			
			if(width == -1000) params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			else if(width == 0) params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			else params.width = setWidth(width);
			
			if(height == -1000) params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			else if(height == 0) params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			else params.height = setHeight(height);
	 	
			mView.setLayoutParams(params);
		} else if(Layout.equals("ScrollView")) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(paramsFill);
		
			params.leftMargin = setWidth(left);
			params.topMargin = setHeight(top);
			params.rightMargin = setWidth(right);
			params.bottomMargin = setHeight(bottom);
			
			if(width == -1000) params.width = FrameLayout.LayoutParams.MATCH_PARENT;
			else if(width == 0) params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
			else params.width = setWidth(width);
			
			if(height == -1000) params.height = FrameLayout.LayoutParams.MATCH_PARENT;
			else if(height == 0) params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
			else params.height = setHeight(height);
	 	
			mView.setLayoutParams(params);
		}
	}

	/**
	 * Applies to mView from the last set(), not to the view argument.
	 */
	public static void padding(View view, int left, int top, int right, int bottom) {
		mView.setPadding(setWidth(left), setHeight(top), setWidth(right), setHeight(bottom));
	}
	
	public static void text(Activity activity, TextView view, String text, int color, int size, float scaleX) {
		mActivity = activity;
		TextView tView = view;
	
		DisplayMetrics outMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);			        
		int deviceDpi = outMetrics.densityDpi; 
		deviceWidth = outMetrics.widthPixels;
		deviceHeight = outMetrics.heightPixels;
		ratDpi = 1/(deviceDpi / 160f);
	
		tView.setText(text);
		tView.setTextColor(color);				
		tView.setTextSize(setPt(size));
		tView.setTextScaleX(scaleX);
	}

	public static void text(Activity activity, Button view, String text, int color, int size, float scaleX) {
		mActivity = activity;
		Button tView = view;
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);			        
		int deviceDpi = outMetrics.densityDpi; 
		deviceWidth = outMetrics.widthPixels;
		deviceHeight = outMetrics.heightPixels;
		ratDpi = 1/(deviceDpi / 160f);
	
		tView.setText(text);
		tView.setTextColor(color);				
		tView.setTextSize(setPt(size));
		tView.setTextScaleX(scaleX);
	}	
	
	public static void text(Activity activity, RadioButton view, String text, int color, int size, float scaleX) {
		mActivity = activity;
		Button tView = view;

		DisplayMetrics outMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);			        
		int deviceDpi = outMetrics.densityDpi; 
		deviceWidth = outMetrics.widthPixels;
		// Only this overload takes the status bar height off, which shrinks text sizes and later
		// height scaling compared with the other overloads.
		deviceHeight = outMetrics.heightPixels-Define.statusHeight;
		ratDpi = 1/(deviceDpi / 160f);
	
		tView.setText(text);
		tView.setTextColor(color);				
		tView.setTextSize(setPt(size));
		tView.setTextScaleX(scaleX);
	}			
	
	/**
	 * Truncating integer scale against setLayout's base size, for example 1080*100/720 = 150.
	 */
	static public int setWidth(int ww) {
		return deviceWidth * ww / setLayout.baseWidth;
	}
	
	static public int setHeight(int ww) {
		return deviceHeight * ww / setLayout.baseHeight;
	}	
	
	/**
	 * Multiplies by sqrt(160/dpi) and truncates; at 320 dpi the factor is about 0.707, so 50
	 * becomes 35.
	 */
	static public int setWidthdpi(int ww) {
		int vv = 0;
		Float sqr = (float) Math.sqrt(ratDpi); 
		vv = (int)(ww * sqr);
		return vv;
	}	
	
	/**
	 * Converts scaled pixels to sp for setTextSize by multiplying by 160/dpi.
	 */
	static public float setPt(int ww) {
		return setHeight(ww) * ratDpi;
	}		
}
