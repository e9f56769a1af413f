/*
 * Static helpers used by the app's screens: one-button dialogs, installed-package checks, storage
 * paths, device identifiers, cache-file names, network type, and checks for email and password
 * input. Methods that take an Activity or read preferences store them in static fields, which keep
 * only the latest value.
 */
package com.elrivia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.regex.Pattern;

public class Utility {
	static Activity mActivity;
	static SharedPreferences pref;
	static SharedPreferences.Editor xSetting;

	public static Context context;

	/**
	 * Shows a dialog whose single "확인" button just dismisses it; the overload below is the same
	 * without a title.
	 */
	public static void AlertMessage(Context cont, String Title, String Message) {
		AlertDialog.Builder ab = new AlertDialog.Builder(cont);
		ab.setTitle(Title);
		ab.setMessage(Message);
		ab.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});

		ab.show();
	}

	public static void AlertMessage(Context cont, String Message) {
		AlertDialog.Builder ab = new AlertDialog.Builder(cont);
		ab.setMessage(Message);
		ab.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});

		ab.show();
	}

	/**
	 * True when the package manager finds the package name, false when the lookup throws
	 * NameNotFoundException.
	 */
	public static boolean checkAppName(Context context, String appName) {

		boolean status = true;

		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
		}
		catch (PackageManager.NameNotFoundException e) {
			status = false;
		}
		return status;
	}

	public static String getPackage(Activity activity) {
		String activityPackage = activity.getPackageName();
		return activityPackage;
	}

	/**
	 * Builds the app's own files path on external storage from its package name; the folder is not
	 * created here, see checkDir.
	 */
	public static String getStorage(Activity activity) {
		String activityPackage = activity.getPackageName();
		String strPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/Android/data/"
				+ activityPackage
				+ "/files";
		return strPath;
	}

	public static String getPhotoStorage(Activity activity) {
		String activityPackage = activity.getPackageName();
		String strPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/data/Lexus";
		return strPath;
	}

    public static String getDeviceIMEINumber(Context cont){
        TelephonyManager tManager = (TelephonyManager)cont.getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getDeviceId();
    }
	/**
	 * Returns the Settings.Secure ANDROID_ID followed by strSerialNumber, which is empty, so the
	 * result equals the ID.
	 */
	public static String getAndroidID(Activity activity) {
		mActivity = activity;
		String strAndroidID= android.provider.Settings.Secure.getString(mActivity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);			//16자리고유값
		String strSerialNumber="";

		TelephonyManager tManager =  (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		tManager.getDeviceId();

		return strAndroidID + strSerialNumber;
	}
	
	/**
	 * Maps a download path to its cache file under the mainDir preference, naming it as
	 * LoadImageFromWeb does: photo.v2.jpg gives mainDir/photo.v2. Returns an empty string when the
	 * name has no dot or starts with one.
	 */
	public static String localName(Activity activity, String fileName) {
		pref = activity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE); 
		String mainDir = pref.getString("mainDir", "");
		String[] downFile = fileName.split("[/]");
		String downFileName = downFile[downFile.length-1];
		String localname = "";
		if( downFileName.indexOf(".") > 0 ) {
			String[] nameImage = downFileName.split("[.]");
			String saveImage = nameImage[0] + "." + nameImage[1];
			localname = mainDir + "/" + saveImage;
		}
		return localname;
	}	
	


    public static String isNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile or Wi-Fi radio has no info for it.
        boolean is3g = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        boolean isWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();

        String strType;
        strType = "None";
        // Mobile is checked first, so with both mobile and Wi-Fi up the result is "3G".
        if(is3g) {
            strType = "3G";
        } else if ( isWifi )  {
            strType = "Wifi";
        }
        return strType;
    }

    /**
     * mkdirs also creates missing parent folders; its result is ignored.
     */
    public static void checkDir( String strPath ) {
        File makeDir = new File( strPath );
        if(!makeDir.isDirectory()) {
            makeDir.mkdirs();
        }
    }

	public static boolean isEmail(String str) {
		if (str == null)
			return false;
		return Pattern.matches("[\\w\\~\\-\\.]+@[\\w\\~\\-]+(\\.[\\w\\~\\-]+)+",
				str.trim());
	}

	public static boolean isPwd(String str) {
		boolean tmpBool = false;
		if (str != null) {
			boolean blnStr = Pattern.matches("^[a-zA-Z]+$", str.trim());
			boolean blnNum = Pattern.matches("^[0-9]+$", str.trim());
			boolean blnAll = Pattern.matches("^[a-zA-Z0-9]+$", str.trim());

			// Only letters and digits with at least one of each pass: abc123 passes, while abc,
			// 123 and abc1! fail.
			if (blnAll && (!blnStr) && (!blnNum)) {
				tmpBool = true;
			}
		}

		return tmpBool;
	}
}
