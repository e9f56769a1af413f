/*
 * Runs a keyword search on the server and replaces the DoctorList content-provider table with the
 * XML reply, adding to each row a distance from a point the caller supplies. getData keeps the
 * activity and base point in static fields, builds the URL, clears the table and calls
 * connectServer. connectServer parses the stream, collects each data element's child texts by
 * column, turns the values at indexes 18 and 17 into a point and inserts the row with a DIST
 * value. It returns the row count afterwards, or -1 when the download or parse throws.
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
import com.elrivia.util.GeoTrans;
import com.elrivia.util.GeoTransPoint;
import com.solvavik.doctorchoice.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class getSearch {

	private final static String TAG = "getSearch";
	
	static Activity mActivity; 
	
	static Uri uriDb = Uri.parse("content://com.elrivia.db/DoctorList");
	
	public static String[] listTag = DBadapter.DoctorList;

	static boolean dbDelete = true;

	static SharedPreferences pref;
	static SharedPreferences.Editor xSetting;

	static Cursor mCursor;
	
	/**
	 * Reference point for DIST. Each getData call sets it and connectServer reads it, so
	 * connectServer must run after getData.
	 */
	static GeoTransPoint gpBase;
	
	static NumberFormat numformat1 = new DecimalFormat("###,###.#");
	static NumberFormat numformat2 = new DecimalFormat("###,###.##");

	public static int getData(Activity activity, String value, GeoTransPoint gPoint) {
		mActivity = activity;
		
		gpBase = gPoint;
		
		pref				= mActivity.getSharedPreferences( "PreferencesEx", Context.MODE_PRIVATE );
		xSetting			= pref.edit();
		
		String	urlString	= mActivity.getString(R.string.serverurl);
		urlString	= urlString+"/xml/search.php3";
		
		try {
			// If encoding throws, for instance on a null value, nothing is appended and the
			// request goes out with no keyword parameter.
			urlString	+= "?keyword="+URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 입력 데이터 삭제
		mActivity.getContentResolver().delete(uriDb, "1", null);
		
		int i = connectServer(urlString);
		return i;
	}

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

				// Records count only inside a datalist. Only an applist end tag clears this flag.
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

				// Text is matched against the tag opened most recently. A child whose upper-cased
				// name is not in listTag is ignored.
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
				// Columns 18 and 17 must hold numeric text. A record with an empty or non-numeric
				// value is skipped, and the later records are still inserted.
				if (parTag.compareTo("data") == 0 && xmlt1) {
					xmlt = false;
					ContentValues cv = new ContentValues();
					// Stops one short of the last column, which is not copied from the reply.
					for( int i=0; i < listTag.length-1; i++) {
						cv.put(listTag[i], pValue[i]);
					}
					
					// 거리 계산
					try {
						// The value at index 18 is passed first and the one at index 17 second.
						GeoTransPoint ePoint = new GeoTransPoint(Double.parseDouble(pValue[18]), Double.parseDouble(pValue[17]));
						// The distance is multiplied by 1000 and truncated toward zero. A result
						// of 1.2345 is stored as 1234, and 0.0004 becomes 0.
						cv.put( "DIST", (int)(GeoTrans.getDistancebyGeo( gpBase, ePoint )*1000) );
						
						mActivity.getContentResolver().insert(uriDb, cv);
					} catch (NumberFormatException e) {
					}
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
			// Rows inserted before the exception stay in the table. The caller gets only -1, not
			// how many arrived.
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
