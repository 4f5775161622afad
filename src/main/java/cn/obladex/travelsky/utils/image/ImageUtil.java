/*
 * Converts between image streams, bitmaps, PNG bytes and drawables.
 */
package cn.obladex.travelsky.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.obladex.travelsky.utils.FileLocalCache;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 获取图片工具类
 *
 */
public class ImageUtil {
	private static final int IO_BUFFER_SIZE = 4 * 1024;
	/**
	 * 转换成bitmap
	 * @param inputStream
	 * @return
	 */
	public static Bitmap inputStreamToBitmap(InputStream inputStream){
		// Both the buffered wrapper and the given stream are closed after decoding, so the caller
		// must not read inputStream again; an undecodable stream yields null from BitmapFactory.
		BufferedInputStream bis = new BufferedInputStream(inputStream, IO_BUFFER_SIZE);  
		Bitmap bitmap = BitmapFactory.decodeStream(bis);
		FileLocalCache.closeInputStream(bis);
		FileLocalCache.closeInputStream(inputStream);
		return bitmap;
	}
	
	public static byte[] bitmapToBytes(Bitmap bm)  
    {  
        ByteArrayOutputStream baos=new ByteArrayOutputStream();  
        // Always encodes losslessly as PNG, whatever format the bitmap came from.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);  
        return baos.toByteArray();  
    }  
    public static Drawable bitmapToDrawable(Bitmap bitmap)
    {
        return new BitmapDrawable (bitmap);
    }
}
