/*
 * Loads image files into Drawables and Bitmaps, builds thumbnails and view-sized copies, and
 * rotates an image file in place. Apart from getDrawable(activity, imgName) and rotate, each
 * method that takes an activity re-reads the "resourceDir" preference into the shared static
 * fields. Only getDrawableResource and the extension overload of getDrawable build paths from it;
 * the rest treat imgName as a full path. The scaled loaders ask a getBitmapOfScale overload for a
 * subsampling factor, decode at that reduced size and then resize with createScaledBitmap.
 */
package com.elrivia.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class LoadImage {

	static Activity mActivity;

	static SharedPreferences pref;

	/**
	 * These are static, so every call, from any activity, shares and overwrites them.
	 */
	static String resourceDir;

	public static Drawable getDrawable(Activity activity, String imgName) {
		mActivity = activity;
		String srcname = imgName;

		Drawable d = null;
		try {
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
			bm = BitmapFactory.decodeFile(srcname);
			// Here the thumbnail is center-cropped to 120x105, while getThumbDrawable crops to
			// 200x200.
			bm = ThumbnailUtils.extractThumbnail(bm, 120, 105);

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
			// Sampling keeps the shorter side of the decoded copy at 200 pixels or more, unless
			// the original is smaller, before the final stretch to 120x105.
			bfo.inSampleSize = iScale;

			Bitmap src = BitmapFactory.decodeFile(srcname, bfo);
			scaled = Bitmap.createScaledBitmap(src,120,105,true);
			//Drawable Bitmap
			d = new BitmapDrawable(scaled);
		} catch (Exception e) {
			System.out.println(e);
			scaled = null;
		}
		return scaled;
	}
	
	
	public static Bitmap getViewScaledBitmap(Activity activity, String imgName, int wSize) {
		mActivity = activity;
		String srcname = imgName;
		Bitmap scaled = null;
		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		resourceDir = pref.getString("resourceDir", null);

		try {
			// The factor is based on wSize, so the shorter side of the decoded copy stays no
			// smaller than wSize, unless the original is smaller.
			int iScale = getBitmapOfScale(srcname, wSize);
			// 원본이미지가 크면 많은 메모리가 필요하므로 비트맵 이미지생성시 축소해서 생성함
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inSampleSize = iScale;
			Bitmap src = BitmapFactory.decodeFile(srcname, bfo);
			// The width follows wSize but the height is fixed at 105, so the proportions are lost
			// unless the source already matches them.
			scaled = Bitmap.createScaledBitmap(src,wSize,105,true);
		

		} catch (Exception e) {
			System.out.println(e);
			
		}

		return scaled;
	}
	
	
	public static Drawable getViewScaledDrawable(Activity activity, String imgName, int wSize) {
		mActivity = activity;
		String srcname = imgName;

		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		resourceDir = pref.getString("resourceDir", null);

		Drawable d = null;
		Bitmap scaled = null;
		try {
			int iScale = getBitmapOfScale(srcname, wSize);
			// 원본이미지가 크면 많은 메모리가 필요하므로 비트맵 이미지생성시 축소해서 생성함
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inSampleSize = iScale;

			Bitmap src = BitmapFactory.decodeFile(srcname, bfo);
			
			// The height keeps the decoded image's proportions: an 800x600 decode with wSize 400
			// gives 600*400/800 = 300. A width of 0 throws ArithmeticException and a null decode
			// throws NullPointerException; both end in a null return.
			int hSize = (src.getHeight() * wSize) / src.getWidth();
			Log.w("Image size", src.getWidth()+"|"+src.getHeight()+"|"+hSize);
			
			scaled = Bitmap.createScaledBitmap(src,wSize,hSize,true);

			//Drawable Bitmap
			d = new BitmapDrawable(scaled);

		} catch (Exception e) {
			System.out.println(e);
			d = null;
		}

		return d;
	}
	
	public static int getBitmapOfWidth(String fileName){
		int width = 0;

		try{
			BitmapFactory.Options bfo = new BitmapFactory.Options();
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

				// For example, a 600x400 image gives 400/200 = 2, while a 350x1000 image gives
				// 350/200 = 1, which leaves the factor at 1.
				if(imgWidth / 200 > 1){
					inSampleSize = imgWidth / 200;
				}
			}

		}catch(Exception e){
			inSampleSize = 0;
		}
		return inSampleSize;

	}
	
	/**
	 * Follows the same rule as the one-argument overload, with size in place of 200: a 1200x900
	 * image with size 300 gives 900/300 = 3. A size of 0 throws ArithmeticException inside the
	 * try, and the method returns 0.
	 */
	public static int getBitmapOfScale(String fileName, int size){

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

				if(imgWidth / size > 1){
					inSampleSize = imgWidth / size;
				}
			}

		}catch(Exception e){
			inSampleSize = 0;
		}
		return inSampleSize;

	}
	
	/**
	 * Rotates the image file in place and always rewrites it as JPEG at quality 100, whatever its
	 * original format. A zero angle, an undecodable file or a failed write leaves the file untouched.
	 */
	public static void rotate(Activity activity,String file, int degrees){
		
		// The file is decoded at full size without subsampling, so the rewritten file keeps the
		// original resolution.
		Bitmap bitmap = BitmapFactory.decodeFile(file);
		
		if(degrees == 0 || bitmap == null){
			return ;
		}
		
		Matrix m = new Matrix();
		m.setRotate(degrees);
		
		try {
			// createBitmap applies the rotation with filtering. For 90 or 270 degrees, width and
			// height are swapped in the result.
			Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), m, true);
			if(bitmap != converted){
				bitmap = converted;
			}
			
		} catch (OutOfMemoryError ex) {
			// After an OutOfMemoryError, bitmap still holds the unrotated image, and it is still
			// rewritten below as JPEG.
			Toast.makeText(activity, "메모리부족", Toast.LENGTH_SHORT).show();
		}
		
		File fileCache = new File(file);
		// The image is written beside the file and replaces it only when the whole image is
		// written, so a failed write leaves the original file as it was.
		File fileImsi = new File(file + ".imsi");
		OutputStream out = null;
		boolean written = false;

		try{
			fileImsi.createNewFile();
			out = new FileOutputStream(fileImsi);
			// compress reports whether encoding succeeded, and that result decides between rename
			// and delete.
			written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				// A failed close may leave the temp file incomplete, so the image is then treated
				// as not written.
				written = false;
			}
		}
		// renameTo puts the finished temp file in place of the original.
		if(written) fileImsi.renameTo(fileCache);
		else fileImsi.delete();
	}
}
