/*
 * Refreshes the local BannerList table from the server's banner XML feed. getData stores the
 * activity in a static field, empties the table and passes the feed URL to connectServer.
 * connectServer streams the document with a pull parser and inserts one row per data element found
 * inside a datalist, using listTag as the column names. It then returns the table's row count. The
 * activity and other helpers are static, so overlapping calls share them.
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
import com.elrivia.util.GeoTransPoint;
import com.solvavik.doctorchoice.R;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class getBanner {

	private static final String TAG = "getBanner";

	/**
	 * Content URI of the table that getData clears and connectServer fills and counts.
	 */
	static Uri uriDb = Uri.parse("content://com.elrivia.db/BannerList");
	/**
	 * Column names of the table. A record field is kept only when its XML tag, uppercased, equals
	 * one of these, and the same array is the projection of the final count query.
	 */
	public static String[] listTag = DBadapter.BannerList;
	static boolean dbDelete = true;

	/**
	 * Set by getData and read by connectServer for the content resolver, so connectServer relies
	 * on getData having run first.
	 */
	static Activity mActivity;
	static GeoTransPoint gpBase;

	static Cursor mCursor;

	static NumberFormat numformat1 = new DecimalFormat("###,###.#");
	static NumberFormat numformat2 = new DecimalFormat("###,###.##");

	static SharedPreferences pref;
	static SharedPreferences.Editor xSetting;

	/**
	 * Opens a network stream, so it must run off the UI thread. Returns the number of rows in the
	 * table afterwards, or -1 when the fetch fails.
	 */
	public static int getData(Activity v_activity)
	{
		mActivity = v_activity;

		pref	  	= mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		xSetting 	= pref.edit();			

		// The feed path is appended to the server base held in a string resource, and no query
		// parameters are sent.
		String ServerURL = mActivity.getString(R.string.serverurl)+"/xml/banner.php3";

		int nCount = 0;

		// Selection "1" matches every row, so the table is emptied before the fetch. If the fetch
		// fails, the table stays empty or only partly filled and -1 is returned.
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

					// The most recent tag name is kept so the next TEXT event knows which column
					// its text belongs to.
					tagName = parser.getName();

					if(tagName.compareTo("datalist") == 0)
						pDatalist = true;

					if(tagName.compareTo("data") == 0 && pDatalist)
					{
						bInsert = true;

						// Resetting every slot stores a field the record lacks as an empty string
						// instead of the previous record's value.
						for(int l=0; l<listTag.length; l++)
						{
							pValue[l] = "";
						}

					}

					break;

				case XmlPullParser.TEXT:

					// Trimming turns whitespace between tags into empty text, which the length
					// check below ignores.
					parVal = parser.getText().trim();

					int nKeyLen = parVal.length();				

					if(bInsert && nKeyLen > 0)
					{
						for(int l=0; l<listTag.length; l++)
						{
							if(tagName.toUpperCase().equals(listTag[l]))
								pValue[l] = parVal;
						}
					}

					break;

				case XmlPullParser.END_TAG:

					// tagName also changes on a closing tag, so non-blank text after a closing tag
					// is stored under that tag's column.
					tagName = parser.getName();

					if(tagName.compareTo("data") == 0 && pDatalist)
					{

						bInsert = false;

						v = new ContentValues();

						// Every listTag column is written, so each row has the same set of keys.
						for(int l=0; l<listTag.length; l++)
						{

							v.put(listTag[l], pValue[l]);

						}

						Log.w(TAG, v+"");
						mActivity.getContentResolver().insert(uriDb, v);

					}
					else if(tagName.compareTo("data") == 0 && pData)
					{
						bInsert = false;
					}
					else if(tagName.compareTo("applist") == 0)
					{
						// Leaving an applist element stops later data elements from being stored
						// until another datalist opens.
						pDatalist = false;
					}

					break;
				}
				eventType = parser.next();
			}

		} catch (Exception e) 
		{
			// Any failure ends parsing and is reported as -1; rows already inserted stay in the table.
			e.printStackTrace();
			return -1;
		} finally {
			try { if (in != null) in.close(); } catch (Exception e) {}
		}

		dbDelete = false;

		// The count is read back from the table after all inserts rather than tallied during
		// parsing.
		mCursor 		= mActivity.getContentResolver().query(uriDb, listTag, "1", null, "id asc");

		int nRes = mCursor.getCount();
		mCursor.close();

		return nRes;

	}

}
