/*
 * Fetches doctors that match four search values from the server's doctor XML feed into the local
 * DoctorList table, and adds each row's distance from a given point. getData stores the activity
 * and base point in static fields, builds the query URL, empties the table and calls
 * connectServer. connectServer parses each data element inside a datalist into the listTag columns
 * and computes DIST from the record's coordinates and gpBase before inserting the row. It returns
 * the table's row count, or -1 on any error.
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

public class getDoctor {

	private static final String TAG = "getDoctor";

	static Uri uriDb = Uri.parse("content://com.elrivia.db/DoctorList");
	public static String[] listTag = DBadapter.DoctorList;
	static boolean dbDelete = true;

	static Activity mActivity;
	/**
	 * Reference point for the DIST column. getData sets it, and each inserted record is measured
	 * against it.
	 */
	static GeoTransPoint gpBase;

	static Cursor mCursor;

	static NumberFormat numformat1 = new DecimalFormat("###,###.#");
	static NumberFormat numformat2 = new DecimalFormat("###,###.##");

	static SharedPreferences pref;
	static SharedPreferences.Editor xSetting;

	public static int getData(Activity v_activity, String[] value, GeoTransPoint gPoint)
	{

		mActivity 		= v_activity;
		gpBase 			= gPoint;

		pref	  	= mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		xSetting 	= pref.edit();			

		String ServerURL = mActivity.getString(R.string.serverurl)+"/xml/doctor.php3";

		try 
		{
			// value needs four entries, sent as index 1 for local, 0 for part, 2 for treatment and
			// 3 for cancer. A missing or null entry throws, the exception is logged, and the URL
			// keeps only the parameters added before it.
			ServerURL = ServerURL+"?local="+URLEncoder.encode(value[1],"UTF-8");
			ServerURL = ServerURL+"&part="+URLEncoder.encode(value[0],"UTF-8");
			ServerURL = ServerURL+"&treatment="+URLEncoder.encode(value[2],"UTF-8");		
			ServerURL = ServerURL+"&cancer="+URLEncoder.encode(value[3],"UTF-8");		
		} catch (Exception e) 
		{
			e.printStackTrace();			
		}

		int nCount = 0;

		// Selection "1" clears every row before the new results arrive, so a failed request leaves
		// the table empty or partly filled and returns -1.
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

					// Remembered so the following TEXT event can pick the matching column.
					tagName = parser.getName();

					if(tagName.compareTo("datalist") == 0)
						pDatalist = true;

					if(tagName.compareTo("data") == 0 && pDatalist)
					{
						bInsert = true;

						// Clearing every slot keeps fields from the previous record out of this
						// one.
						for(int l=0; l<listTag.length; l++)
						{
							pValue[l] = "";
						}

					}

					break;

				case XmlPullParser.TEXT:

					// Whitespace-only text between tags trims to empty and is skipped by the
					// length check.
					parVal = parser.getText().trim();

					int nKeyLen = parVal.length();				

					if(bInsert && nKeyLen > 0)
					{
						for(int l=0; l<listTag.length; l++)
						{
							// The XML tag is uppercased and must equal the listTag entry exactly,
							// so "name" and "NAME" both fill the NAME column.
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

						// the last column is DIST, filled in below
						for(int l=0; l<listTag.length-1; l++)
						{

							// Copies every parsed field except the last column.
							v.put(listTag[l], pValue[l]);
							
						}
						
						// listTag needs at least 19 columns. Index 18 is passed first and index 17
						// second. A record with an empty or non-numeric coordinate is skipped, and
						// the parse goes on.
						try {
							GeoTransPoint ePoint = new GeoTransPoint(Double.parseDouble(pValue[18]),Double.parseDouble(pValue[17]));
							// The distance is multiplied by 1000 and truncated to an int, so
							// 1.2345 becomes 1234, and anything below 0.001 becomes 0.
							v.put("DIST", (int)(GeoTrans.getDistancebyGeo(gpBase, ePoint) * 1000));

							// The insert is inside the try, so a row is stored only when both
							// coordinates parse.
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

		// Returns how many rows the table holds after parsing, read back through the content
		// resolver.
		mCursor 		= mActivity.getContentResolver().query(uriDb, listTag, "1", null, "id asc");

		int nRes = mCursor.getCount();
		mCursor.close();

		return nRes;

	}
}
