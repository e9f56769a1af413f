/*
 * Fetches a surgery list filtered by three query parameters and replaces the SurgeryList
 * content-provider table with the XML reply. getData keeps the activity in a static field, builds
 * the URL, clears the table and calls connectServer. connectServer streams the reply through a
 * pull parser. Each data element inside a datalist becomes one row, keyed by upper-cased child tag
 * names. It returns the table's row count afterwards, or -1 when the download or parse throws.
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
import com.solvavik.doctorchoice.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class getSurgery {

	private final static String TAG = "getSurgery";
	
	static Activity mActivity; 
	
	static Uri uriDb = Uri.parse("content://com.elrivia.db/SurgeryList");
	
	public static String[] listTag = DBadapter.SurgeryList;

	static boolean dbDelete = true;

	static SharedPreferences pref;
	static SharedPreferences.Editor xSetting;

	static Cursor mCursor;
	

	/**
	 * value must carry kind, name and area at indexes 0 to 2. A shorter array or a null entry
	 * throws inside the try and drops that parameter and every one after it. SurgeryList is
	 * emptied before the request, and a request that fails returns -1.
	 */
	public static int getData(Activity activity, int nSel, String[] value) {
		mActivity = activity;
		
		pref				= mActivity.getSharedPreferences( "PreferencesEx", Context.MODE_PRIVATE );
		xSetting			= pref.edit();
		
		String	urlString	= mActivity.getString(R.string.serverurl);
		
				urlString	= urlString+"/xml/surgery.php3";
		
		try {
			// URLEncoder turns spaces into '+' and non-ASCII text into UTF-8 percent escapes, so
			// "a b" is sent as "a+b".
			urlString	+= "?kind="+URLEncoder.encode(value[0], "UTF-8");
			urlString	+= "&name="+URLEncoder.encode(value[1], "UTF-8");
			urlString	+= "&area="+URLEncoder.encode(value[2], "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 입력 데이터 삭제
		mActivity.getContentResolver().delete(uriDb, "1", null);
		
		int i = connectServer(urlString);
		return i;
	}

	/**
	 * Depends on the mActivity that getData set. Parsing works in a single pass, and rows are
	 * inserted one by one as each data element closes.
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

				// Records count only after a datalist start tag. Only an applist end tag clears
				// this flag again.
				if (parTag.compareTo("datalist") == 0) {
					xmlt1 = true;
				}
				if (parTag.compareTo("data") == 0 && xmlt1) {
					xmlt = true;
					// Each record starts with every column set to the empty string.
					for( int i=0; i < listTag.length; i++) {
						pValue[i] = "";
					}
				}
				break;

			case XmlPullParser.TEXT:
				parVal = myParser.getText().trim();

				int nKeyLen = parVal.length();

				if (xmlt && nKeyLen > 0) {
					for( int i=0; i < listTag.length; i++) {
						// If an element repeats within one record, its later non-empty text
						// replaces the earlier value.
						if( parTag.toUpperCase().equals(listTag[i])) {
							pValue[i] = parVal;
						}
					}
				}

				break;

			case XmlPullParser.END_TAG:
				parTag = myParser.getName();
				if (parTag.compareTo("data") == 0 && xmlt1) {
					xmlt = false;
					ContentValues cv = new ContentValues();
					// Every column goes into the insert. A column whose tag did not appear is
					// stored as the empty string.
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
			// The stream is still closed by the finally block. Rows inserted before the failure
			// remain in SurgeryList.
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
		nCount = mCursor.getCount();
		mCursor.close();
		
		return nCount;
	}
	

	
}
