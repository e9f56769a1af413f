/*
 * Replaces the local HealthList table with the records from the server's health XML feed. getData
 * keeps the activity in a static field, empties the table and calls connectServer with the feed
 * URL. connectServer pull-parses the stream and inserts one row for each data element inside a
 * datalist, with columns named by listTag. It returns the table's row count afterwards, or -1 if
 * opening or parsing fails.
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

public class getHealth {

	private static final String TAG = "getHealth";

	/**
	 * Table URI shared by the delete, the inserts and the final count.
	 */
	static Uri uriDb = Uri.parse("content://com.elrivia.db/HealthList");
	public static String[] listTag = DBadapter.HealthList;
	static boolean dbDelete = true;

	/**
	 * Set in getData and used by connectServer, which needs it to reach the content resolver.
	 */
	static Activity mActivity;

	static Cursor mCursor;

	static SharedPreferences pref;
	static SharedPreferences.Editor xSetting;

	/**
	 * Opens a network stream, so it must be called off the UI thread. Returns how many rows the
	 * table holds afterwards, or -1 when the download fails.
	 */
	public static int getData(Activity v_activity, String[] value)
	{
		mActivity = v_activity;

		pref	  	= mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		xSetting 	= pref.edit();			

		// No query string is added, so the value argument does not change what is downloaded.
		String ServerURL = mActivity.getString(R.string.serverurl)+"/xml/health.php3";

		int nCount = 0;

		// Selection "1" matches every row, so the old contents are removed before the download
		// starts.
		mActivity.getContentResolver().delete(uriDb, "1", null);

		nCount = connectServer(ServerURL);

		return nCount;
	}
	
	public static int connectServer(String v_ServerUrl)
	{
		InputStream in = null;
		try 
		{
			Log.w(TAG, "Parser go : "+ v_ServerUrl );
			URL url = new URL(v_ServerUrl);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(in = url.openStream() ,"UTF-8");

			dbDelete = false;

			int eventType = parser.getEventType();	

			String parVal = "";
			String tagName ="";
			
			boolean bInsert = false;
			
			boolean pDatalist = false;
			boolean pData = false;
			
			String[] pValue;

			ContentValues v;

			pValue = new String[listTag.length]; 

			while(eventType != XmlPullParser.END_DOCUMENT)
			{	
				switch(eventType)
				{

				case XmlPullParser.START_TAG:

					// The name stays in tagName until the next start or end tag, which decides
					// where following text goes.
					tagName = parser.getName();

					if(tagName.compareTo("datalist") == 0)
						pDatalist = true;

					if(tagName.compareTo("data") == 0 && pDatalist)
					{
						bInsert = true;

						// Each record starts with all fields empty, so a tag the record omits is
						// saved as "".
						for(int l=0; l<listTag.length; l++)
						{
							pValue[l] = "";
						}

					}

					break;

				case XmlPullParser.TEXT:

					// Indentation between elements trims to nothing and is ignored below.
					parVal = parser.getText().trim();

					int nKeyLen = parVal.length();				

					if(bInsert && nKeyLen > 0)
					{
						for(int l=0; l<listTag.length; l++)
						{
							// The tag is uppercased before comparing, so only listTag entries in
							// upper case can ever match.
							if(tagName.toUpperCase().equals(listTag[l]))
								pValue[l] = parVal;
						}
					}

					break;

				case XmlPullParser.END_TAG:

					tagName = parser.getName();

					if(tagName.compareTo("data") == 0 && pDatalist)
					{

						bInsert = false;

						v = new ContentValues();

						// Each column of listTag is written, blank where the record had no value.
						for(int l=0; l<listTag.length; l++)
						{

							v.put(listTag[l], pValue[l]);

						}

						mActivity.getContentResolver().insert(uriDb, v);

					}
					else if(tagName.compareTo("data") == 0 && pData)
					{
						bInsert = false;
					}
					else if(tagName.compareTo("applist") == 0)
					{
						// Closing an applist stops collecting until a new datalist tag appears.
						pDatalist = false;
					}

					break;
				}
				eventType = parser.next();
			}

		} catch (Exception e) 
		{
			// Errors stop the loop and return -1. Rows inserted before the error are kept.
			e.printStackTrace();
			return -1;
		} finally {
			try { if (in != null) in.close(); } catch (Exception e) {}
		}

		dbDelete = false;

		// The result is the table size after all inserts, not a count kept while parsing.
		mCursor 		= mActivity.getContentResolver().query(uriDb, listTag, "1", null, "id asc");

		int nRes = mCursor.getCount();
		mCursor.close();

		return nRes;

	}

}
