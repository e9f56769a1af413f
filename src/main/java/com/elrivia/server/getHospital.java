/*
 * Loads hospitals matching four search values from the server's hospital XML feed into the local
 * HospitalList table, with each row's distance from a given point. getData saves the activity and
 * base point statically, builds the query URL, clears the table and calls connectServer.
 * connectServer parses each data element inside a datalist into listTag columns, fills DIST from
 * the record's coordinates and gpBase, and inserts the row. It returns the number of rows in the
 * table, or -1 when fetching or parsing fails.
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

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class getHospital {

	private static final String TAG = "getHospital";

	static Uri uriDb = Uri.parse("content://com.elrivia.db/HospitalList");
	public static String[] listTag = DBadapter.HospitalList;
	static boolean dbDelete = true;

	static Activity mActivity;
	/**
	 * Starting point for every DIST value; getData must set it before connectServer runs.
	 */
	static GeoTransPoint gpBase;

	static Cursor mCursor;

	static SharedPreferences pref;
	static SharedPreferences.Editor xSetting;

	public static int getData(Activity v_activity, String[] value, GeoTransPoint gPoint)
	{

		mActivity 		= v_activity;
		gpBase 			= gPoint;

		pref	  	= mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		xSetting 	= pref.edit();			

		String ServerURL = mActivity.getString(R.string.serverurl)+"/xml/hospital.php3";

		try 
		{
			// Parameters map value[0] to level, value[1] to local and value[2] to part. A missing
			// or null entry stops the chain, and the URL keeps only the parameters appended before
			// it.
			ServerURL = ServerURL+"?level="+URLEncoder.encode(value[0],"UTF-8");
			ServerURL = ServerURL+"&local="+URLEncoder.encode(value[1],"UTF-8");
			ServerURL = ServerURL+"&part="+URLEncoder.encode(value[2],"UTF-8");		
			// value[3] is appended as given, without URL encoding.
			ServerURL = ServerURL+"&grade="+value[3];		
		} catch (Exception e) 
		{
			e.printStackTrace();			
		}

		int nCount = 0;

		// Selection "1" clears every row first. A failed request leaves the table empty or partly
		// filled and returns -1.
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

					// Kept so that the next text event is stored under this tag's column.
					tagName = parser.getName();

					if(tagName.compareTo("datalist") == 0)
						pDatalist = true;

					if(tagName.compareTo("data") == 0 && pDatalist)
					{
						bInsert = true;

						// Blanking all slots stops one record's fields from leaking into the next.
						for(int l=0; l<listTag.length; l++)
						{
							pValue[l] = "";
						}

					}

					break;

				case XmlPullParser.TEXT:

					// Text made only of whitespace becomes empty and is not stored.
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

					// Closing tags also update tagName, so stray text after one would land in that
					// tag's column.
					tagName = parser.getName();

					if(tagName.compareTo("data") == 0 && pDatalist)
					{

						bInsert = false;

						v = new ContentValues();

						// the last column is DIST, filled in below
						for(int l=0; l<listTag.length-1; l++)
						{

							// All columns but the last are copied from the parsed fields.
							v.put(listTag[l], pValue[l]);

							
						}

						// listTag needs at least 13 columns. Index 12 is passed first and index 11
						// second. A record with a missing or non-numeric coordinate is skipped, and
						// the parse goes on.
						try {
							GeoTransPoint ePoint = new GeoTransPoint(Double.parseDouble(pValue[12]),Double.parseDouble(pValue[11]));
							// The distance is scaled by 1000 and truncated, so 0.5 gives 500 and
							// 2.0004 gives 2000.
							v.put("DIST", (int)(GeoTrans.getDistancebyGeo(gpBase, ePoint) * 1000));

							Log.w(TAG, v+"");
							// A row is inserted only after both coordinates have parsed, because
							// the insert is inside the try.
							mActivity.getContentResolver().insert(uriDb, v);
						} catch (NumberFormatException e) {
						}

					}
					else if(tagName.compareTo("data") == 0 && pData)
					{
						bInsert = false;
					}
					else if(tagName.compareTo("applist") == 0)
					{
						pDatalist = false;
					}

					break;
				}
				eventType = parser.next();
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
			return -1;
		} finally {
			try { if (in != null) in.close(); } catch (Exception e) {}
		}

		dbDelete = false;

		// Counts the rows now in the table and closes the cursor before returning the count.
		mCursor 		= mActivity.getContentResolver().query(uriDb, listTag, "1", null, "id asc");

		int nRes = mCursor.getCount();
		mCursor.close();

		return nRes;

	}
}
