/*
 * Builds Android view trees at runtime from comma-separated descriptor rows, and sizes each view
 * so that a layout drawn for a base screen of baseWidth by baseHeight pixels scales to the current
 * display. page walks the rows in order. For each row it creates the widget, attaches it to the
 * body or to an earlier container found by id, then passes the same row to uiSetParams, uiSetBack
 * and uiSetText. The other public helpers size, pad and label views that callers create
 * themselves. All state is static, so every later scaling call uses the activity and display
 * figures stored by the most recent call.
 */
package com.elrivia.page;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class setLayoutX {
	/**
	 * Set by page and by each text overload; the second set and uiSetBack reach the window and
	 * resources through it, so one of those must run first.
	 */
	static Activity mActivity;
	static ViewGroup mBody;
	/**
	 * Package name that uiSetBack uses to resolve drawable names; only page assigns it.
	 */
	static String PackageName;
	/**
	 * Templates copied into new params objects; the copied width and height are overwritten
	 * afterwards except in the fill fallback of uiSetParams.
	 */
	static ViewGroup.LayoutParams paramsWrap = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	/**
	 * Design-space size that all descriptor numbers are measured in; setWidth and setHeight map
	 * them onto deviceWidth and deviceHeight.
	 */
	public static int baseWidth = Define.baseWidth,baseHeight=Define.baseHeight;
	static View mView;
	/**
	 * Real display size in pixels, refreshed by page, uiSetText, set and every text overload
	 * before anything is scaled.
	 */
	public static int deviceWidth,deviceHeight;
	/**
	 * 160 divided by the display density, e.g. 0.5 at 320 dpi; it turns pixel sizes back into
	 * density-independent units for setTextSize.
	 */
	static float ratDpi;
	/*
	RelativeLayout	R
	LinearLayout	L
	ScrollView		S
	FrameLayout		F
	ViewFlipper		V
	*/
	public static void page(Activity activity,ViewGroup body,String[] layout){
		mActivity = activity;
		mBody = body;
		PackageName = mActivity.getPackageName();
		//기기 기본 정보 얻어오기
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Display figures must be read before the loop, because uiSetParams scales every margin
		// and size against deviceWidth and deviceHeight.
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int deviceDpi = outMetrics.densityDpi;
		//기기의폭  
		deviceWidth = outMetrics.widthPixels;
		//기기의길이
		deviceHeight = outMetrics.heightPixels;
		//dpi적용
		ratDpi = 1 / (deviceDpi / 160f);
		
		// Fields of a row: 0 view id, 1 parent id ("0" means the body), 2 widget kind, 3 parent
		// layout letter from the table above, 4 width, 5 height, 6 to 9 left, top, right and
		// bottom margins, 10 drawable name or text, 12 text size, 13 horizontal text scale; text
		// and edit rows need all fourteen fields.
		for(int i = 0; i<layout.length; i++){
			String[] valueList = layout[i].split("[,]");
			View view = null;
			// The kind must match one of these strings exactly, or view stays null and setId below
			// throws.
			if(valueList[2].equals("image")){		view = new ImageView(mActivity);}
			if(valueList[2].equals("button")){	view = new Button(mActivity);}
			if(valueList[2].equals("text")){		view = new TextView(mActivity);}
			if(valueList[2].equals("edit")){			view = new EditText(mActivity);}
			if(valueList[2].equals("webview")){			view = new WebView(mActivity);}
			if(valueList[2].equals("scroll")){		view = new ScrollView(mActivity);}
			if(valueList[2].equals("relative")){		view = new RelativeLayout(mActivity);}
			if(valueList[2].equals("linear")){	view = new LinearLayout(mActivity);}
			if(valueList[2].equals("listview")){	view = new ListView(mActivity);}
			if(valueList[2].equals("frame")){	view = new FrameLayout(mActivity);}
			if(valueList[2].equals("viewflipper")){	view = new ViewFlipper(mActivity);}
			// findById later locates this view as a parent by this number, so ids must be unique
			// and must parse as int.
			view.setId(Integer.parseInt(valueList[0]));
			if(valueList[1].equals("0")){mBody.addView(view);}
			else{
				//페이지를 찾아서 올려야 함
				ViewGroup viewGroup = findById(layout,valueList[1]);
				viewGroup.addView(view);
			}
			// Params are set after addView and replace the parent's default params, so the letter
			// in field 3 must match the type of the parent the view was added to.
			uiSetParams(view,valueList);
			uiSetBack(view,valueList);
			if(valueList[2].equals("text")||valueList[2].equals("edit")){uiSetText(view,valueList);}
		}
	}
	/**
	 * Scans every row for the id equal to getId and casts the view with that id to the container
	 * type named in the row's kind. The last matching row wins. Null is returned when no row
	 * matches or when the kind is not relative, linear, scroll, frame or viewflipper.
	 */
	private static ViewGroup findById(String[] layout, String getId) {
		ViewGroup viewGroup = null;
		for(int i = 0; i<layout.length; i++){
			String[] sellayoutList = layout[i].split("[,]");
			//부모 id값과 생성된 뷰 아이디 값을 비교하여 일치 하는 경우 해당 뷰그룹을 찾음
			if(getId.equals(sellayoutList[0])){
				//레이아웃에 따른 부모뷰 재설정 
				if(sellayoutList[2].equals("relative")){viewGroup = (RelativeLayout)mActivity.findViewById(Integer.parseInt(getId));}
				else if(sellayoutList[2].equals("linear")){viewGroup = (LinearLayout)mActivity.findViewById(Integer.parseInt(getId));}
				else if(sellayoutList[2].equals("scroll")){viewGroup = (ScrollView)mActivity.findViewById(Integer.parseInt(getId));}
				else if(sellayoutList[2].equals("frame")){viewGroup = (FrameLayout)mActivity.findViewById(Integer.parseInt(getId));}
				else if(sellayoutList[2].equals("viewflipper")){viewGroup = (ViewFlipper)mActivity.findViewById(Integer.parseInt(getId));
				}
			}
			
		}
		return viewGroup;
	}
	/**
	 * Picks the LayoutParams subclass from the parent letter in field 3 and scales the margins
	 * from fields 6 to 9. A width or height of -1000 means fill parent and 0 means wrap content;
	 * any other value goes through setWidth. For example, with a base width of 720 on a 1080-pixel
	 * screen, 36 becomes 54.
	 */
	public static void uiSetParams(View view,String[] value){
		int width = Integer.parseInt(value[4]);
		int height = Integer.parseInt(value[5]);
		if(value[3].equals("R")){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(paramsWrap);
			params.leftMargin = (setWidth(value[6]));
			params.topMargin = (setHeight(value[7]));
			params.rightMargin = (setWidth(value[8]));
			params.bottomMargin = (setHeight(value[9]));
			//크기 설정
			if(width==-1000){
				params.width=LayoutParams.FILL_PARENT;
			}else if(width==0){
				params.width=LayoutParams.WRAP_CONTENT;
			}else{
				params.width = setWidth(width);
			}
			if(height==-1000){
				params.height=LayoutParams.FILL_PARENT;
			}else if(height==0){
				params.height=LayoutParams.WRAP_CONTENT;
			}else{
				params.height = setWidth(height);
			}
			view.setLayoutParams(params);				
	}else if(value[3].equals("L")){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(paramsWrap);
		params.leftMargin = (setWidth(value[6]));
		params.topMargin = (setHeight(value[7]));
		params.rightMargin = (setWidth(value[8]));
		params.bottomMargin = (setHeight(value[9]));
		//크기 설정
		if(width==-1000){
			params.width=LayoutParams.FILL_PARENT;
		}else if(width==0){
			params.width=LayoutParams.WRAP_CONTENT;
		}else{
			params.width = setWidth(width);
		}
		if(height==-1000){
			params.height=LayoutParams.FILL_PARENT;
		}else if(height==0){
			params.height=LayoutParams.WRAP_CONTENT;
		}else{
			params.height = setWidth(height);
		}
		view.setLayoutParams(params);
	}else if(value[3].equals("S")){
			// S and V parents are ScrollView and ViewFlipper, both subclasses of FrameLayout, so
			// their children take FrameLayout params.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(paramsWrap);
			params.leftMargin = (setWidth(value[6]));
			params.topMargin = (setHeight(value[7]));
			params.rightMargin = (setWidth(value[8]));
			params.bottomMargin = (setHeight(value[9]));
			//크기 설정
			if(width==-1000){
				params.width=LayoutParams.FILL_PARENT;
			}else if(width==0){
				params.width=LayoutParams.WRAP_CONTENT;
			}else{
				params.width = setWidth(width);
			}
			if(height==-1000){
				params.height=LayoutParams.FILL_PARENT;
			}else if(height==0){
				params.height=LayoutParams.WRAP_CONTENT;
			}else{
				params.height = setWidth(height);
			}
			view.setLayoutParams(params);
	}else if(value[3].equals("F")){
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(paramsWrap);
		params.leftMargin = (setWidth(value[6]));
		params.topMargin = (setHeight(value[7]));
		params.rightMargin = (setWidth(value[8]));
		params.bottomMargin = (setHeight(value[9]));
		//크기 설정
		if(width==-1000){
			params.width=LayoutParams.FILL_PARENT;
		}else if(width==0){
			params.width=LayoutParams.WRAP_CONTENT;
		}else{
			params.width = setWidth(width);
		}
		if(height==-1000){
			params.height=LayoutParams.FILL_PARENT;
		}else if(height==0){
			params.height=LayoutParams.WRAP_CONTENT;
		}else{
			params.height = setWidth(height);
		}
		view.setLayoutParams(params);
	}else if(value[3].equals("V")){
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(paramsWrap);
		params.leftMargin = (setWidth(value[6]));
		params.topMargin = (setHeight(value[7]));
		params.rightMargin = (setWidth(value[8]));
		params.bottomMargin = (setHeight(value[9]));
		//크기 설정
		if(width==-1000){
			params.width=LayoutParams.FILL_PARENT;
		}else if(width==0){
			params.width=LayoutParams.WRAP_CONTENT;
		}else{
			params.width = setWidth(width);
		}
		if(height==-1000){
			params.height=LayoutParams.FILL_PARENT;
		}else if(height==0){
			params.height=LayoutParams.WRAP_CONTENT;
		}else{
			params.height = setWidth(height);
		}
		view.setLayoutParams(params);
	}else{
		//기본 꽉참
		LayoutParams params = new RelativeLayout.LayoutParams(paramsFill);
		view.setLayoutParams(params);
	}
	
 	}
	/**
	 * Only image, button and relative views take a background here, named as a drawable resource
	 * in field 10. An unknown name makes getIdentifier return 0, and setBackgroundResource with 0
	 * clears the background. Any exception, such as a row shorter than eleven fields, is printed
	 * and ignored.
	 */
	public static void uiSetBack(View view,String[] value){
		boolean modeBack=false;
		if(value[2].equals("image")){modeBack=true;}
		if(value[2].equals("button")){modeBack=true;}
		if(value[2].equals("relative")){modeBack=true;}
		try{
			if (!value[10].equals("")&&(modeBack)) {
				int rid = mActivity.getResources().getIdentifier(value[10], "drawable", PackageName);
				view.setBackgroundResource(rid);
			}
		}catch(Exception e){e.printStackTrace();}
	}
	/**
	 * Text comes from field 10, size from field 12 through setPt, and horizontal scale from field
	 * 13; the view must be a TextView or a subclass. The display is read again so setPt works from
	 * current figures.
	 */
	public static void uiSetText(View view,String[] value){
		TextView tView = (TextView)view;
		//기기 기본 정보 얻어오기
		DisplayMetrics outMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int deviceDpi = outMetrics.densityDpi;
		//기기의폭  
		deviceWidth = outMetrics.widthPixels;
		//기기의길이
		deviceHeight = outMetrics.heightPixels;
		//dpi적용
		ratDpi = 1 / (deviceDpi / 160f);
		
		tView.setText(value[10]);
		tView.setTextSize(setPt(Integer.parseInt(value[12])));
		tView.setTextScaleX(Float.parseFloat(value[13]));
	}
	/**
	 * Delegates to the overload below, which reads the display through mActivity, so page or a
	 * text overload must have set mActivity already.
	 */
	public static void set(Activity activity,String Layout,View view,int width,int height,int left,int top,int right,int bottom){
		set(Layout,view,width,height,left,top,right,bottom);
	}
	//레이아웃 종류별 LayoutParams 적용
	public static void set(String Layout,View view,int width,int height,int left,int top,int right,int bottom){
		// Takes a full layout class name and, unlike uiSetParams, scales heights with setHeight.
		// Only RelativeLayout, LinearLayout and ScrollView are handled; any other name leaves the
		// view's params unchanged.
		mView = view;
		//기기 기본 정보 얻어오기
		DisplayMetrics outMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int deviceDpi = outMetrics.densityDpi;
		//기기의폭  
		deviceWidth = outMetrics.widthPixels;
		//기기의길이
		deviceHeight = outMetrics.heightPixels;
		//dpi적용
		ratDpi = 1 / (deviceDpi / 160f);
		if(Layout.equals("RelativeLayout")){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(paramsFill);
			params.leftMargin = (setWidth(left));
			params.topMargin = (setHeight(top));
			params.rightMargin = (setWidth(right));
			params.bottomMargin = (setHeight(bottom));
			//크기 설정
			if(width==-1000){
				params.width=LayoutParams.FILL_PARENT;
			}else if(width==0){
				params.width=LayoutParams.WRAP_CONTENT;
			}else{
				params.width = setWidth(width);
			}
			if(height==-1000){
				params.height=LayoutParams.FILL_PARENT;
			}else if(height==0){
				params.height=LayoutParams.WRAP_CONTENT;
			}else{
				params.height = setHeight(height);
			}
			mView.setLayoutParams(params);				
		}else if(Layout.equals("LinearLayout")){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(paramsFill);
			params.leftMargin = (setWidth(left));
			params.topMargin = (setHeight(top));
			params.rightMargin = (setWidth(right));
			params.bottomMargin = (setHeight(bottom));
			//크기 설정
			if(width==-1000){
				params.width=LayoutParams.FILL_PARENT;
			}else if(width==0){
				params.width=LayoutParams.WRAP_CONTENT;
			}else{
				params.width = setWidth(width);
			}
			if(height==-1000){
				params.height=LayoutParams.FILL_PARENT;
			}else if(height==0){
				params.height=LayoutParams.WRAP_CONTENT;
			}else{
				params.height = setHeight(height);
			}
			mView.setLayoutParams(params);
		}else if(Layout.equals("ScrollView")){
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(paramsFill);
			params.leftMargin = (setWidth(left));
			params.topMargin = (setHeight(top));
			params.rightMargin = (setWidth(right));
			params.bottomMargin = (setHeight(bottom));
			//크기 설정
			if(width==-1000){
				params.width=LayoutParams.FILL_PARENT;
			}else if(width==0){
				params.width=LayoutParams.WRAP_CONTENT;
			}else{
				params.width = setWidth(width);
			}
			if(height==-1000){
				params.height=LayoutParams.FILL_PARENT;
			}else if(height==0){
				params.height=LayoutParams.WRAP_CONTENT;
			}else{
				params.height = setHeight(height);
			}
			mView.setLayoutParams(params);
	
		}
		 	}
	/**
	 * Scales padding the same way as margins, horizontal sides by width and vertical sides by
	 * height, using the display figures stored last.
	 */
	public static void padding(View view,int left,int top,int right,int bottom){
		view.setPadding(setWidth(left), setHeight(top), setWidth(right), setHeight(bottom));
	}
	/**
	 * The size goes through setPt, so it is given in base-height units and applied in sp.
	 */
	public static void text(Activity activity,TextView view,String text,int color,int size,float ratio){
		mActivity = activity;
		TextView tView = view;
		//기기 기본 정보 얻어오기
		DisplayMetrics outMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int deviceDpi = outMetrics.densityDpi;
		//기기의폭  
		deviceWidth = outMetrics.widthPixels;
		//기기의길이
		deviceHeight = outMetrics.heightPixels;
		//dpi적용
		ratDpi = 1 / (deviceDpi / 160f);
		
		tView.setText(text);
		tView.setTextColor(color);
		tView.setTextSize(setPt(size));
		tView.setTextScaleX(ratio);

	}
	/**
	 * Same steps as the TextView overload, for a Button.
	 */
	public static void text(Activity activity,Button view,String text,int color,int size,float ratio){
		mActivity = activity;
		Button tView = view;
		//기기 기본 정보 얻어오기
		DisplayMetrics outMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int deviceDpi = outMetrics.densityDpi;
		//기기의폭  
		deviceWidth = outMetrics.widthPixels;
		//기기의길이
		deviceHeight = outMetrics.heightPixels;
		//dpi적용
		ratDpi = 1 / (deviceDpi / 160f);
		
		tView.setText(text);
		tView.setTextColor(color);
		tView.setTextSize(setPt(size));
		tView.setTextScaleX(ratio);

	}
	public static void text(Activity activity,RadioButton view,String text,int color,int size,float ratio){
		mActivity = activity;
		// A RadioButton is a Button subclass, so a Button reference can hold it.
		Button tView = view;
		//기기 기본 정보 얻어오기
		DisplayMetrics outMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int deviceDpi = outMetrics.densityDpi;
		//기기의폭  
		deviceWidth = outMetrics.widthPixels;
		//기기의길이
		deviceHeight = outMetrics.heightPixels;
		//dpi적용
		ratDpi = 1 / (deviceDpi / 160f);
		
		tView.setText(text);
		tView.setTextColor(color);
		tView.setTextSize(setPt(size));
		tView.setTextScaleX(ratio);

	}
	public static int setWidth(int value){
		// Multiplying before dividing keeps integer precision: with base 720 on a 1080-pixel
		// screen, 100 becomes 100*1080/720 = 150, and any fraction is truncated toward zero.
		return value * deviceWidth / baseWidth;
	}
	public static int setWidth(String value){
		return Integer.parseInt(value) * deviceWidth / baseWidth;
	}
	public static int setHeight(int value){

		// The same mapping vertically, e.g. 92 on base height 1280 with a 1920-pixel screen gives
		// 92*1920/1280 = 138.
		return value * deviceHeight / baseHeight;
	}
	public static int setHeight(String value){
		return Integer.parseInt(value) * deviceHeight / baseHeight;
	}
	public static int setWidthdpi(int value){
		// Scales by the square root of ratDpi: at 640 dpi ratDpi is 0.25, the factor is 0.5, and
		// 100 becomes 50 after the cast truncates.
		Float scale = (float) Math.sqrt(ratDpi);
		return (int) (value *scale);
	}
	public static float setPt(int value){
		
		// Converts a base-height size to sp. The value is first scaled to pixels and then
		// multiplied by 160/dpi. For example, 40 on base height 1280 with a 1920-pixel, 480-dpi
		// screen gives 60 pixels times one third, i.e. 20, which setTextSize draws at about 60
		// pixels before any user font scaling.
		return setHeight(value) * ratDpi;
	}

}
