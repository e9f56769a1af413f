/*
 * Shows a confirmation dialog with the given text; tapping "통화" starts an ACTION_CALL intent for
 * the number, and "취소" only dismisses it. send shows no title, while call adds one when it is not
 * null. Both store their arguments in static fields that the button handler reads when tapped.
 */
package com.elrivia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class sendPhone {
	static Activity mActivity;
	private static final String TAG = "sendPhone";
	/**
	 * Shared by every dialog: a later send or call replaces number, so an earlier dialog still
	 * open dials the newest value.
	 */
	static String title, contents, number;
	public static Context context;

	public sendPhone() {}

	public static void send(Activity activity, String phone, String phoneNumber) {
		mActivity = activity;
		
		// Cleared so that title keeps no value from an earlier call.
		title = "";
		contents = phone;
		number = phoneNumber;
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);

		// set dialog content
		if (contents != null) {
			alertDialog.setMessage(contents);
		}
		alertDialog.setPositiveButton("통화", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				// ACTION_CALL places the call directly instead of opening the dialer, which needs
				// the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"+number));
				mActivity.startActivity(intent);

			}
		});
		alertDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		// create alert dialog
		alertDialog.show();
	}

	public static void call(Activity activity, String titleValue, String phone, String phoneNumber) {
		mActivity = activity;
		
		title = titleValue;
		contents = phone;
		number = phoneNumber;
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);

		// set dialog title
		if (title != null) {
			alertDialog.setTitle(title);
		}
		// set dialog content
		if (contents != null) {
			alertDialog.setMessage(contents);
		}
		alertDialog.setPositiveButton("통화", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"+number));
				mActivity.startActivity(intent);

			}
		});
		alertDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		// create alert dialog
		alertDialog.show();
	}
}
