/*
 * Downloads the recruit list as XML from the server address held in the app's resources and
 * replaces the RecruitList content-provider table with it. getData stores the activity in a static
 * field, clears the table and calls connectServer. connectServer streams the reply through an XML
 * pull parser, gathers each data element's child texts into one slot per column and inserts one
 * row per element. The result is the row count read back from the table, or -1 when the download
 * or parse throws.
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

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class getRecruit {

	private final static String TAG = "getRecruit";
	
	static Activity mActivity; 
	
	static Uri uriDb = Uri.parse("content://com.elrivia.db/RecruitList");
	
	/**
	 * Column names. An XML child tag fills a column when the tag name, upper-cased, equals the
	 * entry exactly.
	 */
	public static String[] listTag = DBadapter.RecruitList;

	static boolean dbDelete = true;

	static SharedPreferences pref;
	static SharedPreferences.Editor xSetting;

	static Cursor mCursor;
	

	/**
	 * Sets mActivity, which connectServer needs. RecruitList is emptied before the request, so a
	 * download that fails leaves the table empty or partly filled and returns -1.
	 */
	public static int getData(Activity activity, String[] value) {
		mActivity = activity;
		
		pref				= mActivity.getSharedPreferences( "PreferencesEx", Context.MODE_PRIVATE );
		xSetting			= pref.edit();
		
		String	urlString	= mActivity.getString(R.string.serverurl);
		
				urlString	= urlString+"/xml/recruit.php3";
				
				
		// 입력 데이터 삭제
		mActivity.getContentResolver().delete(uriDb, "1", null);
		
		int i = connectServer(urlString);
		return i;
	}

	/**
	 * Reads mActivity, so it only works after getData has set it.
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

				// Rows are built only after a datalist start tag. The flag is cleared only by an
				// applist end tag, so without one it stays set to the end of the document.
				if (parTag.compareTo("datalist") == 0) {
					xmlt1 = true;
				}
				// Every slot is reset to the empty string at the start of each record, so values
				// never carry over from the previous record.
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

				// parTag holds the last tag opened or closed, so text goes to the element just
				// opened. Whitespace between tags trims to empty and is skipped. For example,
				// <name> abc </name> stores "abc" in a column named NAME, if listTag has one.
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
				if (parTag.compareTo("data") == 0 && xmlt1) {
					xmlt = false;
					// All columns are written, so a column whose tag was absent from this record
					// is stored as the empty string, not null.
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
