/*
 * Loads an image from a content URI or an HTTP URL into memory and reads its size without decoding
 * pixels. It then picks a power-of-two sample size that keeps the chosen side at least target and
 * decodes once with that sample. Any failure returns null, and the stream and connection are
 * closed on every path.
 */
package cn.obladex.travelsky.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.obladex.travelsky.utils.FileLocalCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 读取图片并压缩
 */
public class ImageCacheUtil {

	/**
	 * 读取图片（uri不为空时从本地uri读取，否则下载url），按target压缩
	 * @param target 压缩目标：缩放后的高（width为true时为宽）不小于target，0不压缩
	 * @param width 是否按照width缩放
	 * @param isPNG PNG图片保留透明度
	 * @return 读取失败返回null
	 */
	public static Bitmap getResizedBitmap(Context context, Uri uri, String url, int target,
			boolean width, boolean isPNG) {
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			if (uri != null) {
				is = context.getContentResolver().openInputStream(uri);
			} else {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(20 * 1000);
				is = conn.getInputStream();
			}
			// The whole image is buffered so it can be decoded twice, once for its bounds and once
			// for its pixels.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4 * 1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			byte[] data = out.toByteArray();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// If the data is not an image, outWidth and outHeight stay -1, the loop below does not
			// run, and the final decode returns null.
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int side = width ? options.outWidth : options.outHeight;
			int sampleSize = 1;
			// Example: a 1600-pixel side with target 300 goes from 1 to 2 (800) to 4 (400); 8
			// would give 200, below 300, so 4 is used and the result is 400 pixels.
			while (target > 0 && side / (sampleSize * 2) >= target) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			// RGB_565 uses half the memory but has no alpha, so only PNG images keep ARGB_8888.
			options.inPreferredConfig = isPNG ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			FileLocalCache.closeInputStream(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
