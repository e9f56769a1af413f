/*
 * Scales a length from base-layout units to the device by device size over base size, truncated by
 * integer division.
 */
package com.elrivia.util;

import android.app.Activity;

import com.elrivia.page.Define;

public class changeLength {
	static Activity mActivity;

	// 길이계산

	public static int setWidth( int deviceWidth, int ww) {
		return (ww * deviceWidth) / Define.baseWidth;
	}

	public static int setHeight( int deviceHeight, int ww) {
		return (ww * deviceHeight) / Define.baseHeight;
	}

}
