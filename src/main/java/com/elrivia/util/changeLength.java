package com.elrivia.util;

import android.app.Activity;

import com.elrivia.page.Define;

public class changeLength {
	static Activity mActivity;

	// 길이계산

	public static int setWidth( int deviceWidth, int ww) {
		int vv;
		// Multiplying before dividing keeps precision for small values. The result truncates
		// toward zero.
		vv = (ww * deviceWidth) / Define.baseWidth;
		return vv;
	}

	public static int setHeight( int deviceHeight, int ww) {
		int vv;
		vv = (ww * deviceHeight) / Define.baseHeight;
		return vv;
	}

}
