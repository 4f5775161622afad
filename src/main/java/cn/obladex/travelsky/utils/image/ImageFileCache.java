/*
 * Keeps bitmaps as files on the SD card so that a picture can be decoded again without fetching
 * it. getImage and saveBmpToSd both do nothing without an SD card, and both go through getFile, so
 * a save and a later read for the same address use the same file.
 */
package cn.obladex.travelsky.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.obladex.travelsky.activity.ItktApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片文件缓存：有SD卡时保存在SD卡缓存目录的image目录下，文件名取地址的hashCode
 */
public class ImageFileCache {

	private static File getFile(String url) {
		return new File(ItktApplication.CACHE_DIR_SD + "image/" + url.hashCode());
	}

	/**
	 * 没有缓存文件时返回null
	 */
	public static Bitmap getImage(String url) {
		if (!ItktApplication.IS_EXIST_SDCARD) {
			return null;
		}
		File file = getFile(url);
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	public static void saveBmpToSd(Bitmap bitmap, String url, boolean isPNG) {
		if (!ItktApplication.IS_EXIST_SDCARD) {
			return;
		}
		File file = getFile(url);
		// Creates the image directory on the first save; without it the output stream could not be
		// opened and nothing would be written.
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(isPNG ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
