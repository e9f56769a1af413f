/*
 * Loads image files into Drawables or Bitmaps, either from a full path or from a name resolved
 * against the "resourceDir" preference, and makes small thumbnails. The static fields are shared
 * by every call. Each method that reads preferences overwrites mActivity, pref and resourceDir
 * with the values of its own call. The loaders print any exception instead of throwing it.
 * getThumbScaledBitmap asks getBitmapOfScale for a subsampling factor taken from the image header,
 * then decodes a reduced copy before scaling it to 120x105.
 */
package com.elrivia.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import java.io.FileInputStream;
import java.io.InputStream;

public class ImageRotate {

	static Activity mActivity;

	static SharedPreferences pref;

	static String resourceDir;

	public static Drawable getDrawable(Activity activity, String imgName) {
		mActivity = activity;
		String srcname = imgName;

		Drawable d = null;
		try {
			// imgName is used as a complete file path, unlike the overloads below that prefix
			// resourceDir.
			InputStream is = new FileInputStream(srcname);
			d = Drawable.createFromStream(is, "src name");
			is.close();

		} catch (Exception e) {
			System.out.println(e);
		}

		return d;
	}

	
	public static Drawable getDrawableResource(Activity activity, String imgName) {
		mActivity = activity;
		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		resourceDir = pref.getString("resourceDir", null);


		Drawable d = null;
		try {
			// With no stored "resourceDir", string concatenation gives a path that begins with
			// "null/".
			InputStream is = new FileInputStream(resourceDir + "/" + imgName);
			d = Drawable.createFromStream(is, "src name");
			is.close();

		} catch (Exception e) {
			System.out.println(e);
		}

		return d;
	}
	
	public static Drawable getDrawable(Activity activity, String imgName, String Ext) {
		mActivity = activity;

		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		resourceDir = pref.getString("resourceDir", null);

		Drawable d = null;
		try {
			// Ext is appended directly, so it must carry its own dot: ("icon", ".png") opens
			// "<resourceDir>/icon.png".
			InputStream is = new FileInputStream(resourceDir + "/" + imgName + Ext);
			d = Drawable.createFromStream(is, "src name");
			is.close();
		} catch (Exception e) {
			System.out.println(e);
		}

		return d;
	}

	public static Bitmap getThumbBitmap(Activity activity, String imgName) {
		mActivity = activity;
		String srcname = imgName;
		Bitmap bm = null;
		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		resourceDir = pref.getString("resourceDir", null);

		try {
			// decodeFile loads the full-size image here; only getThumbScaledBitmap subsamples
			// while decoding.
			bm = BitmapFactory.decodeFile(srcname);

			// extractThumbnail scales and center-crops to 200x200, so the proportions are kept and
			// the edges are cut off.
			bm = ThumbnailUtils.extractThumbnail(bm, 200, 200);

		} catch (Exception e) {
			System.out.println(e);
		}

		return bm;
	}

	public static Drawable getThumbDrawable(Activity activity, String imgName) {
		mActivity = activity;
		String srcname = imgName;

		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		resourceDir = pref.getString("resourceDir", null);

		Drawable d = null;
		try {
			Bitmap bm = BitmapFactory.decodeFile(srcname);

			bm = ThumbnailUtils.extractThumbnail(bm, 200, 200);

			d = new BitmapDrawable(bm);

		} catch (Exception e) {
			System.out.println(e);
		}

		return d;
	}

	public static Bitmap getThumbScaledBitmap(Activity activity, String imgName) {
		mActivity = activity;
		String srcname = imgName;

		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		resourceDir = pref.getString("resourceDir", null);

		Drawable d = null;
		Bitmap scaled = null;
		try {
			int iScale = getBitmapOfScale(srcname);
			// 원본이미지가 크면 많은 메모리가 필요하므로 비트맵 이미지생성시 축소해서 생성함
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			// A factor of 0, returned by getBitmapOfScale on failure, is treated by BitmapFactory
			// like 1, which gives a full-size decode.
			bfo.inSampleSize = iScale;

			Bitmap src = BitmapFactory.decodeFile(srcname, bfo);

			// The fixed 120x105 size stretches the image, since its proportions are not kept.
			scaled = Bitmap.createScaledBitmap(src,120,105,true);

			//Drawable Bitmap
			d = new BitmapDrawable(scaled);

		} catch (Exception e) {
			System.out.println(e);
			scaled = null;
		}

		return scaled;
	}

	public static int getBitmapOfWidth(String fileName){
		int width = 0;

		try{
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			// inJustDecodeBounds fills outWidth and outHeight from the header without allocating
			// pixels.
			bfo.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, bfo);
			width = bfo.outWidth;
		}catch(Exception e){
		}

		return width;
	}


	public static int getBitmapOfHeight(String fileName){
		int height = 0;

		try{
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, bfo);
			height = bfo.outHeight;
		}catch(Exception e){
		}
		return height;
	}

	public static int getBitmapOfScale(String fileName){

		int inSampleSize = 0;

		try{
			BitmapFactory.Options bfoSize = new BitmapFactory.Options();
			bfoSize.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, bfoSize);
			inSampleSize = 1;

			if(bfoSize.outWidth > 0 && bfoSize.outHeight > 0){
				int imgWidth;
				if(bfoSize.outWidth < bfoSize.outHeight){
					imgWidth = bfoSize.outWidth;
				}else{
					imgWidth = bfoSize.outHeight;
				}

				// The shorter side divided by 200 becomes the factor only when the result is above
				// 1. A 1000x3000 image gives 5, and a 300x500 image gives 1. BitmapFactory rounds
				// the factor down to a power of two, so 5 decodes at one quarter.
				if(imgWidth / 200 > 1){
					inSampleSize = imgWidth / 200;
				}
			}

		}catch(Exception e){
			inSampleSize = 0;
		}
		return inSampleSize;

	}
}
