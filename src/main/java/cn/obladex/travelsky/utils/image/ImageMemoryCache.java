/*
 * Holds bitmaps in memory by address. LruCache counts each entry as one here, so adding a 31st
 * bitmap drops the least recently used one.
 */
package cn.obladex.travelsky.utils.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存（按地址保存，最多保存最近使用的30张）
 */
public class ImageMemoryCache {

	private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(30);

	public static Bitmap getBitmapFromCache(String url) {
		return cache.get(url);
	}

	public static void addBitmapToCache(String url, Bitmap bitmap) {
		if (bitmap != null) {
			cache.put(url, bitmap);
		}
	}
}
