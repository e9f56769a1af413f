/*
 * Builds Android view trees at run time from comma-separated entries and sizes views by scaling
 * design coordinates to the current screen. page() walks the entry array in order, creating each
 * widget, attaching it to the body or to a container from an earlier entry, and then applying
 * layout parameters, background and text. The static activity, body, view and screen metrics are
 * shared by all methods. Each public entry point refreshes the metrics before using them, so
 * setWidth, setHeight and setPt always reflect the last caller's view of the screen.
 */
package com.elrivia.page;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class setLayout {
	/**
	 * Design-space reference size, read once from Define when the class loads; each scaled length
	 * is a fraction of these.
	 */
	public static int baseWidth = Define.baseWidth;
	public static int baseHeight = Define.baseHeight;
	
	/**
	 * Shared across calls: mActivity is set by page() or text() and read by set(), and mView is
	 * the view from the last set() call, which padding() reads.
	 */
	static Activity mActivity;
	static View mView;
	static ViewGroup mBody;
	/**
	 * Templates only: every LayoutParams built below copies width and height from one of these,
	 * and then overrides them.
	 */
	static ViewGroup.LayoutParams paramsWrap = new ViewGroup.LayoutParams (
			ViewGroup.LayoutParams.WRAP_CONTENT, 
			ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams (
			ViewGroup.LayoutParams.MATCH_PARENT, 
			ViewGroup.LayoutParams.MATCH_PARENT);
	
	/**
	 * Screen size in pixels, rewritten by each entry point; page() and uiSetText subtract the
	 * status bar height from the height, while set() and text() use the full height.
	 */
	public static int deviceWidth;
	public static int deviceHeight;
	static String PackageName;
	/**
	 * Holds 160 divided by the screen density in dpi, for example 1/3 at 480 dpi; it converts
	 * scaled pixels into density-independent units.
	 */
	static float ratDpi;
	
	// Each entry: id,parentId,type,layoutType,width,height,left,top,right,bottom[,background/text,...]
	public static void page(final Activity activity, final ViewGroup body, final String[] layout) {
		View view;
		// The activity and body are stored statically because findById, uiSetBack and uiSetText
		// use them after this call returns.
		mActivity = activity;
		mBody = body;
		PackageName = mActivity.getPackageName();
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);			        
		int deviceDpi = outMetrics.densityDpi; 
		deviceWidth = outMetrics.widthPixels;
		deviceHeight = outMetrics.heightPixels-Define.statusHeight;
		// 1/(dpi/160) is the same as 160/dpi; at 320 dpi this gives 0.5.
		ratDpi = 1/(deviceDpi / 160f);
		
		for(int pos = 0; pos < layout.length; pos++) {
     		// Fields: 0 id, 1 parent id ("0" means the body), 2 widget type, 3 parent layout
     		// letter, 4-5 size, 6-9 margins, then type-specific extras from index 10.
     		String[] value = layout[pos].split("[,]");   	
    		view = null;

    		// The type names are compared exactly and are case-sensitive; each one maps to a
    		// single widget class.
    		if(value[2].equals("image")) view = new ImageView(mActivity);
		    if(value[2].equals("button")) view = new Button(mActivity);
		    if(value[2].equals("text")) view = new TextView(mActivity);
		    if(value[2].equals("edit")) view = new EditText(mActivity);
		    if(value[2].equals("webview")) view = new WebView(mActivity);
		    
		    if(value[2].equals("scroll")) view = new ScrollView(mActivity);
		    if(value[2].equals("relative")) view = new RelativeLayout(mActivity);
		    if(value[2].equals("linear")) view = new LinearLayout(mActivity);  
		    
		    if(value[2].equals("listview")) view = new ListView(mActivity);
		    if(value[2].equals("gridview")) view = new GridView(mActivity);
		    if(value[2].equals("frame")) view = new FrameLayout(mActivity);
     		if(value[2].equals("viewflipper")) view = new ViewFlipper(mActivity);		    	
	
    		// The numeric id is how findById finds this view again when it is the parent of later
    		// entries.
    		view.setId(Integer.parseInt(value[0]));    		
    	    
    		if(value[1].equals("0"))
    			mBody.addView(view);
    		else {
    			// The parent is looked up through the activity, so it must already be attached. A
    			// parent's entry therefore has to come before its children's, and the body must be
    			// inside the activity's content view.
    			ViewGroup mHeader = findById(layout, value[1]);
    			mHeader.addView(view);
    		}
     		
     		// Parameters are set after addView, and the letter in field 3 must match the parent's
     		// class so that the parent accepts the LayoutParams type.
     		uiSetParams(view, value);
     		uiSetBack(view, value);
     		if(value[2].equals("text") || value[2].equals("edit")) uiSetText(view, value);
     	}
	}
	
	/**
	 * Scans every entry whose id equals getId and, if a later entry repeats the id, keeps the last
	 * match. Only relative, linear, scroll, frame and viewflipper entries yield a view; any other
	 * type, or an id that is not present, returns null.
	 */
	private static ViewGroup findById(String[] layout, String getId) {
		String[] sellayout;
		ViewGroup mView = null;
		for(int pos = 0; pos < layout.length; pos++) {				
			sellayout = layout[pos].split("[,]");
			
			if(getId.equals(sellayout[0])) {
				if(sellayout[2].equals("relative"))
					mView = (RelativeLayout)(mActivity.findViewById(Integer.parseInt(getId)));
				else if(sellayout[2].equals("linear"))
					mView = (LinearLayout)(mActivity.findViewById(Integer.parseInt(getId)));
				else if(sellayout[2].equals("scroll"))
					mView = (ScrollView)(mActivity.findViewById(Integer.parseInt(getId)));
				else if(sellayout[2].equals("frame"))
					mView = (FrameLayout)(mActivity.findViewById(Integer.parseInt(getId)));
				else if(sellayout[2].equals("viewflipper"))
					mView = (ViewFlipper)(mActivity.findViewById(Integer.parseInt(getId)));
			}
		}
		return mView;
	}
	
	 /**
	  * Picks the LayoutParams class from field 3. R means RelativeLayout, L means LinearLayout,
	  * and S, F and V all use FrameLayout params, because ScrollView and ViewFlipper are
	  * FrameLayout subclasses.
	  */
	 public static void uiSetParams(View v, String[] value) 
	 {
		int width = Integer.parseInt(value[4]);
		int height = Integer.parseInt(value[5]);
			
		if(value[3].equals("R")) {
			RelativeLayout.LayoutParams params = 
			new RelativeLayout.LayoutParams (paramsWrap);
	 	
			// Margins are design units scaled separately on each axis. For example, with a base
			// width of 720 on a 1080-pixel screen, a left margin of 20 becomes 1080*20/720 = 30
			// px.
			params.leftMargin = setWidth(value[6]);
			params.topMargin = setHeight(value[7]);
			params.rightMargin = setWidth(value[8]);
			params.bottomMargin = setHeight(value[9]);
			
			// Size sentinels: -1000 means match the parent, 0 means wrap the content, and any
			// other value is scaled like the margins.
			if(width == -1000) params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			else if(width == 0) params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			else params.width = setWidth(width);
			
			if(height == -1000) params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			else if(height == 0) params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			else params.height = setHeight(height);
			
			v.setLayoutParams(params);		
		} else if(value[3].equals("L"))	{
			LinearLayout.LayoutParams params = 	new LinearLayout.LayoutParams(paramsWrap);	 	
			
			params.leftMargin = setWidth(value[6]);
			params.topMargin = setHeight(value[7]);
			params.rightMargin = setWidth(value[8]);
			params.bottomMargin = setHeight(value[9]);
			
			if(width == -1000) params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			else if(width == 0) params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			else params.width = setWidth(width);
			
			if(height == -1000) params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			else if(height == 0) params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			else params.height = setHeight(height);
			
			v.setLayoutParams(params);		
		} else if(value[3].equals("S"))	{
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(paramsWrap);	 	
			
			params.leftMargin = setWidth(value[6]);
			params.topMargin = setHeight(value[7]);
			params.rightMargin = setWidth(value[8]);
			params.bottomMargin = setHeight(value[9]);
			
			if(width == -1000) params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			else if(width == 0) params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			else params.width = setWidth(width);
			
			if(height == -1000) params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			else if(height == 0) params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			else params.height = setHeight(height);
			
			v.setLayoutParams(params);		
		} else if(value[3].equals("F"))	{
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(paramsWrap);	 								 	
			
			params.leftMargin = setWidth(value[6]);
			params.topMargin = setHeight(value[7]);
			params.rightMargin = setWidth(value[8]);
			params.bottomMargin = setHeight(value[9]);
			
			if(width == -1000) params.width = FrameLayout.LayoutParams.MATCH_PARENT;
			else if(width == 0) params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
			else params.width = setWidth(width);
			
			if(height == -1000) params.height = FrameLayout.LayoutParams.MATCH_PARENT;
			else if(height == 0) params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
			else params.height = setHeight(height);
			
			v.setLayoutParams(params);		
		} else if(value[3].equals("V"))	{
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(paramsWrap);	 								 	
			
			params.leftMargin = setWidth(value[6]);
			params.topMargin = setHeight(value[7]);
			params.rightMargin = setWidth(value[8]);
			params.bottomMargin = setHeight(value[9]);
			
			if(width == -1000) params.width = FrameLayout.LayoutParams.MATCH_PARENT;
			else if(width == 0) params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
			else params.width = setWidth(width);
			
			if(height == -1000) params.height = FrameLayout.LayoutParams.MATCH_PARENT;
			else if(height == 0) params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
			else params.height = setHeight(height);
			
			v.setLayoutParams(params);		
		} else {
			// Any other letter gives full-size RelativeLayout params with no margins, and fields
			// 4-9 are not applied.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(paramsFill);
			v.setLayoutParams(params);
		}	
	}
	 
	/**
	 * Only image, button and relative entries get a background. When field 10 is present it names
	 * a drawable in the app package, and a blank value makes the view transparent. When field 10
	 * is missing, buttons get a faint translucent white and the others are transparent.
	 */
	public static void uiSetBack(View v, String[] value) {
		boolean modeBack = false;
    	if(value[2].equals("image")) modeBack = true;
    	if(value[2].equals("button")) modeBack = true;
    	if(value[2].equals("relative")) modeBack = true;
 
    	try {
	    	if(modeBack == true) {
	    		
	    		if(value.length > 10) {
	    			if(!value[10].trim().equals("")) {
	    				// getIdentifier returns 0 for an unknown name, and
	    				// setBackgroundResource(0) leaves the view with no background.
	    				int rid = mActivity.getResources().getIdentifier(value[10].trim(), "drawable", PackageName);
	    				v.setBackgroundResource(rid);
	    			} else {
	    				if(value[2].equals("button")) v.setBackgroundColor(0x00000000);
	    				else v.setBackgroundColor(0x00000000);
	    			}
	    		} else {
			    	if(value[2].equals("button")) v.setBackgroundColor(0x11FFFFFF);
			    	else v.setBackgroundColor(0x00000000);
	    		}
	    	} 
    	} catch (Exception e) {
    		// The exception is printed and not rethrown, so page() continues with the next entry.
    		e.printStackTrace();
    	}
	}
	
	/**
	 * Text entries carry the text in field 10 and the size in field 12; field 11 is skipped and
	 * field 13 is the horizontal scale. The color is fixed to dark gray whatever the entry says.
	 */
	public static void uiSetText(View view, String[] value) {
		TextView tView = (TextView) view;
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);			        
		int deviceDpi = outMetrics.densityDpi; 
		// This overwrites the shared metrics. As in page(), the status bar is taken off the height.
		deviceWidth = outMetrics.widthPixels;
		deviceHeight = outMetrics.heightPixels-Define.statusHeight;
		ratDpi = 1/(deviceDpi / 160f);
		
		tView.setText(value[10]);
		tView.setTextColor(0xFF414141);				
		// The size goes through setPt, so 40 design units on a 1920-pixel-high screen with base
		// 1280 become 60 px, which at 480 dpi is 20 sp.
		tView.setTextSize(setPt(Integer.parseInt(value[12])));
		tView.setTextScaleX(Float.parseFloat(value[13]));
	}

	/**
	 * The activity argument is ignored; mActivity must already have been set by page() or text().
	 */
	public static void set(Activity activity, String Layout, View view, 
			int width, int height, int left, int top, int right, int bottom) {
		set(Layout, view, width, height, left, top, right, bottom);	
	}

	/**
	 * Layout names the parent's class and accepts only "RelativeLayout", "LinearLayout" or
	 * "ScrollView". Any other string still updates mView and the metrics but sets no params. The
	 * view is stored so that a following padding() call applies to it.
	 */
	public static void set(String Layout, View view, 
			int width, int height, int left, int top, int right, int bottom) {
		mView = view;
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);			        
		int deviceDpi = outMetrics.densityDpi; 
		deviceWidth = outMetrics.widthPixels;
		// Unlike page(), this uses the full screen height, so height scaling after this call
		// includes the status bar area.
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
	 * Pads mView, the view from the most recent set(), and not the view argument, so call set() on
	 * the same view first.
	 */
	public static void padding(View view, int left, int top, int right, int bottom) {
		mView.setPadding(setWidth(left), setHeight(top), setWidth(right), setHeight(bottom));
	}
	
	/**
	 * Each text overload stores the activity and refreshes the full-height metrics before scaling
	 * the size, so it can run before page().
	 */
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
	
	/**
	 * A RadioButton is a Button subclass, so it shares the Button handling.
	 */
	public static void text(Activity activity, RadioButton view, String text, int color, int size, float scaleX) {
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
	
	/**
	 * Integer arithmetic truncates: 1080*7/720 = 10 (10.5 rounded down). Multiplying before
	 * dividing keeps small values from collapsing to 0.
	 */
	static public int setWidth(int ww) {
		return deviceWidth * ww / baseWidth;
	}
	
	/**
	 * Same result as the int form; the string is parsed first and throws NumberFormatException if
	 * it is not an integer.
	 */
	static public int setWidth(String ww) {
		return Integer.parseInt(ww) * deviceWidth / baseWidth;
	}

	static public int setHeight(int ww) {
		return deviceHeight * ww / baseHeight;
	}	
	
	static public int setHeight(String ww) {
		return Integer.parseInt(ww) * deviceHeight / baseHeight;
	}
	
	/**
	 * Scales by the square root of 160/dpi, a gentler density correction. At 480 dpi the factor is
	 * about 0.577, so 100 becomes 57.
	 */
	static public int setWidthdpi(int ww) {
		int vv = 0;
		Float sqr = (float) Math.sqrt(ratDpi); 
		vv = (int)(ww * sqr);
		return vv;
	}	
	
	/**
	 * setTextSize(float) takes sp, so multiplying the scaled pixel height by 160/dpi turns pixels
	 * into sp at the default font scale.
	 */
	static public float setPt(int ww) {
		return setHeight(ww) * ratDpi;
	}	
	
	/**
	 * Uses a fixed 0.3 factor in place of the density ratio, so the result depends only on screen
	 * height.
	 */
	static public float setPt2(int ww) {
		return (float)(setHeight(ww) * 0.3);
	}
}
