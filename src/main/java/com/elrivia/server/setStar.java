/*
 * Sends one star rating to the server and stores the XML reply in the DoctorList content-provider
 * table. setData builds a query string from a device identifier and three values, clears
 * DoctorList and calls connectServer. connectServer parses the reply the same way the list loaders
 * do: each data element inside a datalist becomes one row, keyed by upper-cased child tag names.
 * The return value is the number of DoctorList rows afterwards, or -1 when the request or parse
 * throws.
 */
package com.elrivia.server;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.elrivia.Db.DBadapter;
import com.elrivia.util.Utility;
import com.solvavik.doctorchoice.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class setStar {

	private final static String TAG = "setStar";
	
	static Activity mActivity; 
	
	static Uri uriDb = Uri.parse("content://com.elrivia.db/DoctorList");
	
	public static String[] listTag = DBadapter.DoctorList;

	static boolean dbDelete = true;

	static SharedPreferences pref;
	static SharedPreferences.Editor xSetting;

	static Cursor mCursor;
	

	public static int setData(Activity activity, String[] value) {
		mActivity = activity;
		
		pref				= mActivity.getSharedPreferences( "PreferencesEx", Context.MODE_PRIVATE );
		xSetting			= pref.edit();
		
		// "android" is prefixed to the device ID, and the result goes into the URL as is, without
		// URL encoding.
		String IdNumber = "android"+Utility.getAndroidID(mActivity);
		
		String	urlString	= mActivity.getString(R.string.serverurl);

				urlString	= urlString+"/xml/star.php3";
		
		// value must hold hospital, name and star at indexes 0 to 2. A short array or a null entry
		// throws here, which drops that parameter and the ones after it while keeping the earlier
		// ones.
		try {
			urlString	+= "?did="+IdNumber;
			urlString	+= "&hospital="+URLEncoder.encode(value[0], "UTF-8");
			urlString	+= "&name="+URLEncoder.encode(value[1], "UTF-8");
			urlString	+= "&star="+URLEncoder.encode(value[2], "UTF-8");	
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 입력 데이터 삭제
		mActivity.getContentResolver().delete(uriDb, "1", null);
		
		int i = connectServer(urlString);
		return i;
	}

	/**
	 * Uses the mActivity that setData stored, so it must be called after setData.
	 */
	public static int connectServer(String url) {
		String xmlName;

		InputStream in = null;
		try {

		URL myUrl;
			
		xmlName = url;
		
		Log.w(TAG, "Parser go : " + xmlName );

		myUrl = new URL(xmlName);

		XmlPullParserFactory parserCreator;
		XmlPullParser myParser;

		parserCreator = XmlPullParserFactory.newInstance();

		parserCreator.setNamespaceAware(true);

		myParser = parserCreator.newPullParser();

		// openStream blocks until the server answers. The finally block closes the stream whether
		// parsing ends normally or throws.
		myParser.setInput(in = myUrl.openStream(), "UTF-8");

		int nParserEvent = myParser.getEventType();

		String parTag	= "";
		String parVal = "";

		boolean xmlt 	= false;
		boolean xmlt1 	= false;
		boolean xmlt2 	= false;

		dbDelete		= false;
		
		
		String pValue[] = new String[listTag.length];
		
		while (nParserEvent != XmlPullParser.END_DOCUMENT) {
			switch (nParserEvent) {
			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:

				parTag = myParser.getName();

				if (parTag.compareTo("datalist") == 0) {
					xmlt1 = true;
				}
				if (parTag.compareTo("data") == 0 && xmlt1) {
					xmlt = true;
					for( int i=0; i < listTag.length; i++) {
						pValue[i] = "";
					}
				}
				break;

			case XmlPullParser.TEXT:
				parVal = myParser.getText().trim();

				int nKeyLen = parVal.length();

				// Only non-empty trimmed text is kept, and it is kept only inside a record.
				if (xmlt && nKeyLen > 0) {
					for( int i=0; i < listTag.length; i++) {
						if( parTag.toUpperCase().equals(listTag[i])) {
							pValue[i] = parVal;
						}
					}
				}

				break;

			case XmlPullParser.END_TAG:
				parTag = myParser.getName();
				// A row is inserted as soon as each data element closes, so rows from earlier
				// records are already stored if a later part of the reply fails.
				if (parTag.compareTo("data") == 0 && xmlt1) {
					xmlt = false;
					ContentValues cv = new ContentValues();
					for( int i=0; i < listTag.length; i++) {
						cv.put(listTag[i], pValue[i]);
					}
					mActivity.getContentResolver().insert(uriDb, cv);
				}
				
				if (parTag.compareTo("data") == 0 && xmlt2) {
					xmlt = false;
				}
				
				if (parTag.compareTo("applist") == 0) {
					xmlt1 = false;
				}
				break;
			}

			nParserEvent = myParser.next();
		}

		} catch (Exception e) {
			// Returning here skips the count query. -1 means failure even when some rows were
			// inserted.
			e.printStackTrace();
			return -1;
		} finally {
			try { if (in != null) in.close(); } catch (Exception e) {}
		}
		dbDelete = false;

		// 2. 데이터베이스에서 데이터 가져오기
		mCursor = mActivity.getContentResolver().query(
				uriDb,
				listTag, "1", null, "id asc");

		int nCount = 0;
		// Returns the DoctorList row count after the reply is stored; a failed reply returned -1 above.
		nCount = mCursor.getCount();
		mCursor.close();
		
		return nCount;
	}
}
