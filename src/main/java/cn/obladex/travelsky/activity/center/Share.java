/*
 * Plain holder grouping an image, text, title and target URL.
 */
package cn.obladex.travelsky.activity.center;

import android.graphics.Bitmap;

/**
 * 分享
 */
class Share {
	Bitmap bitmap;
	String content;
	String title;
	String targetUrl;
}
