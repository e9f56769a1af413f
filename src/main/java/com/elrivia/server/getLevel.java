/*
 * Downloads the levels listed for one hospital from the server's level XML feed and returns them
 * as an n-by-2 array of NAME and LEVEL pairs instead of writing to a table. getData adds the
 * hospital value to the URL and passes it to connectServer. connectServer parses each data element
 * inside a datalist into two parallel lists, then copies them into the array. The result is null
 * if opening or parsing fails. The lists and the result are static, so overlapping calls share
 * them.
 */
package com.elrivia.server;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solvavik.doctorchoice.R;

import java.lang.reflect.Array;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class getLevel {

	private static final String TAG = "getHospital";

	/**
	 * Index 0 collects NAME and index 1 collects LEVEL; the copy into xData1 and xData2 depends on
	 * this order.
	 */
	public static String[] listTag = {"NAME", "LEVEL"};
	static boolean dbDelete = true;

	static Activity mActivity;

	static SharedPreferences pref;
	static SharedPreferences.Editor xSetting;

	/**
	 * Parallel lists: entry i of each belongs to the same record.
	 */
	static ArrayList<String> xData1, xData2;
	/**
	 * Holds the last result. getData overwrites it with each call, including with null after a
	 * failure.
	 */
	static String[][] returnValue;
	
	public static String[][] getData(Activity v_activity, String value)
	{

		mActivity 		= v_activity;

		pref	  	= mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		xSetting 	= pref.edit();			

		String ServerURL = mActivity.getString(R.string.serverurl)+"/xml/level.php3";

		try 
		{
			// A null value makes encode throw, which is logged, and the request then goes out
			// without the hospital parameter.
			ServerURL = ServerURL+"?hospital="+URLEncoder.encode(value,"UTF-8");
		} catch (Exception e) 
		{
			e.printStackTrace();			
		}

		returnValue = connectServer(ServerURL);

		return returnValue;

	}	

	public static String[][] connectServer(String v_ServerUrl)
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
			
			// The lists are rebuilt only after the stream opens. If the request fails, null is returned.
			xData1 = new ArrayList<String>();
			xData2 = new ArrayList<String>();

			String[] pData2;

			pData2= new String[listTag.length];

			while(eventType != XmlPullParser.END_DOCUMENT)
			{	
				switch(eventType)
				{

				case XmlPullParser.START_TAG:

					tagName = parser.getName();

					if(tagName.compareTo("datalist") == 0)
						pDatalist = true;

					// Fields are reset per record, so a missing NAME or LEVEL is added as "".
					if(tagName.compareTo("data") == 0 && pDatalist)
					{
						bInsert = true;

						for(int l=0; l<listTag.length; l++)
						{
							pData2[l] = "";
						}

					}

					break;

				case XmlPullParser.TEXT:

					parVal = parser.getText().trim();

					int nKeyLen = parVal.length();				

					if(bInsert && nKeyLen > 0)
					{
						for(int l=0; l<listTag.length; l++)
						{
							// The uppercased tag must equal NAME or LEVEL exactly for the text to
							// be kept.
							if(tagName.toUpperCase().equals(listTag[l]))
								pData2[l] = parVal;
						}
					}

					break;

				case XmlPullParser.END_TAG:

					tagName = parser.getName();

					if(tagName.compareTo("data") == 0 && pDatalist)
					{
						bInsert = false;

						// Both lists grow together, so they always have the same size.
						xData1.add(pData2[0]);
						xData2.add(pData2[1]);
						
					}
					else if(tagName.compareTo("data") == 0 && pData)
					{
						bInsert = false;
					}
					else if(tagName.compareTo("applist") == 0)
					{
						// Closing an applist stops records from being collected until another
						// datalist opens.
						pDatalist = false;
					}

					break;
				}
				eventType = parser.next();
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		} finally {
			try { if (in != null) in.close(); } catch (Exception e) {}
		}

		try
		{
			// Zero records give a 0x2 array.
			int[] dimensions = new int[] {xData1.size() , 2};
			// Builds a String[n][2]. For three records, rows 0 to 2 each hold a name in column 0
			// and a level in column 1.
			returnValue = (String[][]) Array.newInstance(String.class, dimensions);

			for(int i=0;i<xData1.size();i++)
			{
				returnValue[i][0] = xData1.get(i);
				returnValue[i][1] = xData2.get(i);
			}
		}
		catch(Exception e)
		{
			
		}
		
		return returnValue;
		
	}

}
