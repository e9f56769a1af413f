/*
 * Refreshes the local InsuranceList table from the server's insurance XML feed. getData records
 * the activity in a static field, deletes every row and hands the feed URL to connectServer.
 * connectServer pull-parses the stream, building one ContentValues per data element inside a
 * datalist and inserting it. It then returns the row count, or -1 if the fetch or parse throws.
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

public class getInsurance {

	private static final String TAG = "getRecruit";

	/**
	 * URI of the table that is cleared, refilled and counted on each refresh.
	 */
	static Uri uriDb = Uri.parse("content://com.elrivia.db/InsuranceList");
	public static String[] listTag = DBadapter.InsuranceList;
	static boolean dbDelete = true;

	static Activity mActivity;

	static Cursor mCursor;

	static SharedPreferences pref;
	static SharedPreferences.Editor xSetting;

	/**
	 * Reads from the network, so it must run off the UI thread. Returns the row count after the
	 * refresh, or -1 when it fails.
	 */
	public static int getData(Activity v_activity, String[] value)
	{
		mActivity = v_activity;

		pref	  	= mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		xSetting 	= pref.edit();			

		// The URL has no query string, so the value argument plays no part in the request.
		String ServerURL = mActivity.getString(R.string.serverurl)+"/xml/insurance.php3";

		int nCount = 0;

		// Selection "1" deletes all rows, so only the newly downloaded records remain afterwards.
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

					// Saved so the TEXT case can match the text to a listTag column.
					tagName = parser.getName();

					if(tagName.compareTo("datalist") == 0)
						pDatalist = true;

					if(tagName.compareTo("data") == 0 && pDatalist)
					{
						bInsert = true;

						// Starting each record from empty strings keeps earlier values out of it.
						for(int l=0; l<listTag.length; l++)
						{
							pValue[l] = "";
						}

					}

					break;

				case XmlPullParser.TEXT:

					// Whitespace-only text trims to an empty string and is not stored.
					parVal = parser.getText().trim();

					int nKeyLen = parVal.length();				

					if(bInsert && nKeyLen > 0)
					{
						for(int l=0; l<listTag.length; l++)
						{
							// Only an exact match between the uppercased tag and a listTag entry
							// stores the text.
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

						// All listTag columns are put, empty where the record had no matching tag.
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
						// After an applist closes, data elements are ignored until the next
						// datalist.
						pDatalist = false;
					}

					break;
				}
				eventType = parser.next();
			}

		} catch (Exception e) 
		{
			// A failure ends parsing and returns -1. Rows inserted so far remain.
			e.printStackTrace();
			return -1;
		} finally {
			try { if (in != null) in.close(); } catch (Exception e) {}
		}

		dbDelete = false;

		// Returns the table's size after all inserts, read back through the content resolver.
		mCursor 		= mActivity.getContentResolver().query(uriDb, listTag, "1", null, "id asc");

		int nRes = mCursor.getCount();
		mCursor.close();

		return nRes;

	}

}
