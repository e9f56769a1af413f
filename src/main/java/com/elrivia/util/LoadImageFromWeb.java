/*
 * Returns an image as a Drawable, using a file in a given directory as a cache keyed by the image
 * URL's file name. When that file is missing, the image is downloaded and decoded, then written
 * there as PNG by SaveBitmapToFileCache, and the Drawable is then read back from the file. Any
 * failure makes get return null.
 */
package com.elrivia.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class LoadImageFromWeb {

	static Activity mActivity;

	public LoadImageFromWeb() {
		super();
	}

	public static Drawable get(Activity activity, String dirData,
			String urlData) {
		mActivity = activity;
		try {
			// The cache name is the last path segment cut to its first two dot-separated parts: a
			// URL ending in img/logo.png with dirData d gives d/logo.png, and photo.v2.jpg gives
			// photo.v2. A segment without a dot throws here, so null is returned.
			String[] downFile = urlData.split("[/]");
			String[] nameImage = downFile[downFile.length - 1].split("[.]");
			String saveImage = nameImage[0] + "." + nameImage[1];
			String strFilePath = dirData + "/" + saveImage.toString();

			File saveFileName = new File(strFilePath);
			if (!saveFileName.isFile()) {
				InputStream is = null;
				Bitmap bitmapOrg = null;
				try {

					URL url = new URL(urlData);
					is = (InputStream) url.getContent();
					bitmapOrg = BitmapFactory.decodeStream(is);
				} catch (Exception e) {
					e.printStackTrace();
				}
				SaveBitmapToFileCache(bitmapOrg, strFilePath);
				if (is != null) is.close();
			}

			InputStream is = new FileInputStream(strFilePath);
			Drawable d = Drawable.createFromStream(is, "src name");
			is.close();
			return d;
		} catch (Exception e2) {
			System.out.println(e2);
			try {
				return null;
			} catch (Exception error) {
				System.out.println(error);
			}
			return null;
		}

	}

	/**
	 * Creates the file and writes the bitmap to it as PNG at quality 95; errors are printed, not
	 * thrown.
	 */
	public static void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath) {
		File fileCacheItem = new File(strFilePath);
		OutputStream out = null;

		try {
			fileCacheItem.createNewFile();
			out = new FileOutputStream(fileCacheItem);

			bitmap.compress(Bitmap.CompressFormat.PNG, 95, out);
		} catch (Exception e) {
			e.printStackTrace();
			// an image that was not written leaves no cache file, so the next call downloads again
			fileCacheItem.delete();
		} finally {
			try {
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
