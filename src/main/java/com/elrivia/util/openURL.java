/*
 * Starts an ACTION_VIEW intent for the parsed address from the given activity.
 */
package com.elrivia.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class openURL {

	/**
	 * Opens the address in the browser.
	 */
	public static void go(Activity activity, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}
}
