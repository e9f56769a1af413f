/*
 * Downloads images named by URLs into local folders and writes each local path back into the array
 * it was given, skipping the download when the target file already exists. Each getImageList
 * overload and getImageDcim reads the URL from index 0 of a row (or of the one-dimensional array)
 * and takes the file name from the last path segment. It fetches and decodes the image over the
 * network and hands the bitmap to SaveBitmapToFileCache, which writes it to a temp file
 * "imsi.<ext>" in mainDir. The temp file is then renamed to its final name. The overloads differ
 * only in the target folder: mainDir, a subfolder of mainDir, or the photo storage folder from
 * Utility.
 */
package com.elrivia.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadImg extends Activity{

	Activity mActivity;

	SharedPreferences pref;

	String mainDir;

	/**
	 * mainDir is read only here, so a later change to the "mainDir" preference reaches only
	 * instances created afterwards.
	 */
	public DownloadImg(Activity activity) {
		this.mActivity = activity;
		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
		mainDir = pref.getString("mainDir", "");
	}

	// Download Image

	public String[][] getImageList(String[][] imageList) {

		// Each row is read as [url, localPath]. Index 1 is overwritten only for rows whose file
		// name has a dot after its first character; any other row is returned unchanged.
		for (int i = 0; i < imageList.length; i++) {
			String[] downFile = imageList[i][0].split("[/]");
			String downFileName = downFile[downFile.length - 1];

			if (downFileName.indexOf(".") > 0) {
				// Only the first two dot-separated parts are kept: "a.b.jpg" splits into
				// ["a","b","jpg"] and is saved as "a.b", while "cat.png" is saved as "cat.png".
				String[] nameImage = downFileName.split("[.]");

				String saveImage = nameImage[0] + "." + nameImage[1];
				String strFilePath = mainDir + "/" + saveImage;
				// Every download with the same extension goes through the same temp path, e.g.
				// "<mainDir>/imsi.png", so the next download of that kind overwrites it.
				String strFileImsi = mainDir + "/" + "imsi" + "." + nameImage[1];

				File saveFileName = new File(strFilePath);
				// An existing file counts as already downloaded, and its path is reported without
				// fetching anything.
				if (!saveFileName.isFile()) {
					// 파일이 존재하지 않으면 다운로드
					try {
						// getContent blocks the calling thread until the server answers. A
						// response that is not an InputStream throws ClassCastException and falls
						// into the catch.
						InputStream is = (InputStream) new URL(imageList[i][0]).getContent();
						Bitmap bitmapOrg = BitmapFactory.decodeStream(is);
						SaveBitmapToFileCache(bitmapOrg, strFileImsi);

						is.close();
					} catch (Exception E) {

					} finally {
						// This runs after success or failure alike, so slot 1 gets strFilePath in
						// both cases; after a failure no temp file is left, so nothing is renamed.
						File saveFileNameImsi = new File(strFileImsi);
						saveFileNameImsi.renameTo(saveFileName);
						imageList[i][1] = strFilePath;
					}
				} else {
					imageList[i][1] = strFilePath;
				}
			}
		}
		return imageList;
	}

	// Download Image

	public String[] getImageList(String[] imageList) {

		String[] downFile = imageList[0].split("[/]");
		String downFileName = downFile[downFile.length - 1];

		if (downFileName.indexOf(".") > 0) {
			String[] nameImage = downFileName.split("[.]");

			String saveImage = nameImage[0] + "." + nameImage[1];
			String strFilePath = mainDir + "/" + saveImage;
			String strFileImsi = mainDir + "/" + "imsi" + "." + nameImage[1];

			File saveFileName = new File(strFilePath);
			if (!saveFileName.isFile()) {
				// 파일이 존재하지 않으면 다운로드
				try {
					InputStream is = (InputStream) new URL(imageList[0]).getContent();
					Bitmap bitmapOrg = BitmapFactory.decodeStream(is);
					SaveBitmapToFileCache(bitmapOrg, strFileImsi);

					is.close();
				} catch (Exception E) {
					// Failures are printed here, while the two-dimensional overloads drop them
					// without output.
					E.printStackTrace();
				} finally {
					File saveFileNameImsi = new File(strFileImsi);
					saveFileNameImsi.renameTo(saveFileName);
					imageList[1] = strFilePath;
				}
			} else {
				imageList[1] = strFilePath;
			}
		}

		return imageList;
	}

	//	sub 폴더에 다운받기 적용
	public String[][] getImageList(String[][] imageList, String subDir) {
		Utility.checkDir(mainDir + "/" + subDir);
		
		for (int i = 0; i < imageList.length; i++) {
			String[] downFile = imageList[i][0].split("[/]");
			String downFileName = downFile[downFile.length - 1];

			if (downFileName.indexOf(".") > 0) {
				String[] nameImage = downFileName.split("[.]");

				String saveImage = nameImage[0] + "." + nameImage[1];
				// Only the final file goes into subDir. The temp file stays directly in mainDir,
				// so the rename moves it from one folder to another.
				String strFilePath = mainDir + "/" + subDir + "/" + saveImage;
				String strFileImsi = mainDir + "/" + "imsi" + "." + nameImage[1];

				File saveFileName = new File(strFilePath);
				if (!saveFileName.isFile()) {
					// 파일이 존재하지 않으면 다운로드
					try {
						InputStream is = (InputStream) new URL(imageList[i][0]).getContent();
						Bitmap bitmapOrg = BitmapFactory.decodeStream(is);
						SaveBitmapToFileCache(bitmapOrg, strFileImsi);

						is.close();
					} catch (Exception E) {

					} finally {
						File saveFileNameImsi = new File(strFileImsi);
						saveFileNameImsi.renameTo(saveFileName);
						imageList[i][1] = strFilePath;
					}
				} else {
					imageList[i][1] = strFilePath;
				}
			}
		}
		return imageList;
	}

	// Download Image

	public String[] getImageList(String[] imageList, String subDir) {

		Utility.checkDir(mainDir + "/" + subDir);
		String[] downFile = imageList[0].split("[/]");
		String downFileName = downFile[downFile.length - 1];

		if (downFileName.indexOf(".") > 0) {
			String[] nameImage = downFileName.split("[.]");

			String saveImage = nameImage[0] + "." + nameImage[1];
			String strFilePath = mainDir + "/" + subDir + "/" + saveImage;
			String strFileImsi = mainDir + "/" + "imsi" + "." + nameImage[1];

			File saveFileName = new File(strFilePath);
			if (!saveFileName.isFile()) {
				// 파일이 존재하지 않으면 다운로드
				try {
					InputStream is = (InputStream) new URL(imageList[0]).getContent();
					Bitmap bitmapOrg = BitmapFactory.decodeStream(is);
					SaveBitmapToFileCache(bitmapOrg, strFileImsi);

					is.close();
				} catch (Exception E) {
					E.printStackTrace();
				} finally {
					File saveFileNameImsi = new File(strFileImsi);
					saveFileNameImsi.renameTo(saveFileName);
					imageList[1] = strFilePath;
				}
			} else {
				imageList[1] = strFilePath;
			}
		}

		return imageList;
	}

	// 마이 포토 DCIM 영역으로 다운받기

	public String[] getImageDcim(String[] imageList) {

		String photoDir = Utility.getPhotoStorage(mActivity);

		Utility.checkDir(photoDir);
		String[] downFile = imageList[0].split("[/]");
		String downFileName = downFile[downFile.length - 1];

		if (downFileName.indexOf(".") > 0) {
			String[] nameImage = downFileName.split("[.]");

			String saveImage = nameImage[0] + "." + nameImage[1];
			// The final file goes to the photo storage folder while the temp file is still built
			// under mainDir, so the rename at the end moves it between directories.
			String strFilePath = photoDir + "/" + saveImage;
			String strFileImsi = mainDir + "/" + "imsi" + "." + nameImage[1];

			File saveFileName = new File(strFilePath);
			if (!saveFileName.isFile()) {
				// 파일이 존재하지 않으면 다운로드
				try {
					InputStream is = (InputStream) new URL(imageList[0]).getContent();
					Bitmap bitmapOrg = BitmapFactory.decodeStream(is);
					SaveBitmapToFileCache(bitmapOrg, strFileImsi);

					is.close();
				} catch (Exception E) {
					E.printStackTrace();
				} finally {
					File saveFileNameImsi = new File(strFileImsi);
					saveFileNameImsi.renameTo(saveFileName);
					imageList[1] = strFilePath;
				}
			} else {
				imageList[1] = strFilePath;
			}
		}

		return imageList;
	}

	/**
	 * Writes the bitmap as PNG, where the quality value 95 has no effect. A null bitmap or an
	 * unwritable path is printed and swallowed, and leaves no file behind.
	 */
	public void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath) {

		File fileCacheItem = new File(strFilePath);
		OutputStream out = null;

		try {
			try {
				// createNewFile does nothing if the file already exists. The FileOutputStream then
				// truncates it, so an old temp file is overwritten.
				fileCacheItem.createNewFile();
				out = new FileOutputStream(fileCacheItem);

				bitmap.compress(Bitmap.CompressFormat.PNG, 95, out);
			} catch (Exception e) {
				e.printStackTrace();
				fileCacheItem.delete();
			}
		} finally {
			try {
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
