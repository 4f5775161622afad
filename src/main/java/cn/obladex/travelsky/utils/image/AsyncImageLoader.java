/*
 * Loads bitmaps off the UI thread and hands them to a callback through a Handler. On a
 * memory-cache hit, loadBitmap and loadPNGBitmap call back at once. On a miss, loadBitmapVlaue
 * queues getBitmap on a five-thread pool, which tries the memory cache, then the file cache, then
 * a resized download. The static target is rewritten by each load call before being passed on, so
 * its value depends on the most recent call.
 */
package cn.obladex.travelsky.utils.image;

import android.graphics.Bitmap;
import android.os.Handler;

import cn.obladex.travelsky.utils.TextUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 多线程管理类 异步加载图片
 *
 */
public class AsyncImageLoader {

    /**
     * Created when the class is initialized, so callbacks are posted to that thread's looper.
     */
    static Handler handler = new Handler();
    /**线程池*/
    private static ExecutorService executorService = Executors.newFixedThreadPool(5);	//固定五个线程来执行任务
    /**
     * 是否按照width缩放
     */
    private final static boolean width = false;
    /**
     * 压缩targe
     */
    private static int target = 400;

    /**
     * 异步加载图片
     * @param imageUrl  地址
     * @param imageType    类型
     * @param callback  回调接口
     */
    public static void loadBitmap(final String imageUrl,final int imageType, final ImageCallback callback) {
        if (TextUtil.stringIsNull(imageUrl)) {
        	return;
		}
    	Bitmap bitmap = ImageMemoryCache.getBitmapFromCache(imageUrl);
        if (bitmap == null) { 
        	// Types 101 and 103 give 200, 102 gives 400 and 104 gives 0; any other type reuses
        	// whatever target the previous call left.
        	switch (imageType) {
			case 101:
				target = 200;
				break;
			case 102:
				target = 400;
				break;
			case 103:
				target = 200;
				break;
			case 104:
				target = 0;
				break;
			default:
				break;
			}
        	loadBitmapVlaue(imageUrl, imageType, callback, target, width, false);
        } else if (callback != null) {
            callback.imageLoaded(bitmap);  

        } 
    } 
    
    /**
     * 加载PNG图片
     * @param imageUrl
     * @param callback
     */
    public static void loadPNGBitmap(final String imageUrl, final ImageCallback callback) {
        if (TextUtil.stringIsNull(imageUrl)) {
        	return;
		}
    	target = 200;
    	Bitmap bitmap = ImageMemoryCache.getBitmapFromCache(imageUrl);
        if (bitmap == null) {
        	loadBitmapVlaue(imageUrl, 101, callback, target, width, true);
        }else if (callback != null) {
        	callback.imageLoaded(bitmap);
        }
    }

    private static void loadBitmapVlaue(final String imageUrl, final int imageType,final ImageCallback callback, final int target, final boolean width, final boolean isPNG) {
    	executorService.submit(new Runnable() {
    		@Override
    		public void run() {
    			// The callback can receive null when none of the three sources yields a bitmap.
    			final Bitmap bitmap = getBitmap(imageUrl, imageType, target, width, isPNG);
    			handler.post(new Runnable() {
    				@Override
    				public void run() {
    					if (callback != null) {
    						callback.imageLoaded(bitmap); 
    					} 
    				}
    			});
    		}
    	});
    }

    /**
     * 获取Bitmap
     * @param url 地址
     * @param imageType 类型
     * @param target 压缩目标
     * @param width 是否按照width缩放
     * @return
     */
    static Bitmap getBitmap(String url, int imageType, int target, boolean width, boolean isPNG){ 
    	Bitmap result = ImageMemoryCache.getBitmapFromCache(url); 
    	if (result == null) {
    		result = ImageFileCache.getImage(url);
    		if(result == null ){
    			// Only a freshly downloaded bitmap is written to the file cache; one read back
    			// from the file cache is only added to memory.
    			result = ImageCacheUtil.getResizedBitmap(null, null, url, target, false,isPNG);
    			if(result!=null){
    				ImageFileCache.saveBmpToSd(result, url,isPNG);
    			} 
    		} 
    		ImageMemoryCache.addBitmapToCache(url, result);
    	}
    	return result;
    }

    /**
     * 回调接口 
     *
     */
    public interface ImageCallback { 
        void imageLoaded(Bitmap imageDrawable); 
    }
}
