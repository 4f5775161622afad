/*
 * Downloads one file to ItktApplication.DOWNLOAD_CLIENT_PATH and reports to the handler with
 * message codes. The first phase opens the connection and checks for HTTP 200, and sends 506 on
 * any failure. The second copies the body in 8 KB chunks, sending 501 with the percentage in arg1
 * only when it changes, then 502. A stop request ends the loop, deletes the partial file and sends
 * no message.
 */
package cn.obladex.travelsky.utils.download;

import android.os.Handler;

import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.utils.FileLocalCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载客户端安装包到ItktApplication.DOWNLOAD_CLIENT_PATH：
 * 501 下载进度（arg1为百分比）、502 下载完成、505 下载出错、506 下载地址不可用
 */
public class DownloadThread implements Runnable {

	private static final int PROGRESS = 501;
	private static final int COMPLETE = 502;
	private static final int ERROR = 505;
	private static final int URL_UNAVAILABLE = 506;

	private String downURL;
	private Handler handler;
	/**
	 * volatile so that a stop set from another thread is seen by the copy loop.
	 */
	private volatile boolean stop = false;

	public DownloadThread(String downURL, Handler handler) {
		this.downURL = downURL;
		this.handler = handler;
	}

	/**
	 * 取消下载，已下载的部分文件被删除
	 */
	public void stopThread(boolean stop) {
		this.stop = stop;
	}

	@Override
	public void run() {
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) new URL(downURL).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(30 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				handler.sendEmptyMessage(URL_UNAVAILABLE);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(URL_UNAVAILABLE);
			return;
		}
		File file = new File(ItktApplication.DOWNLOAD_CLIENT_PATH);
		InputStream is = null;
		FileOutputStream out = null;
		try {
			// This is -1 when the server sends no length, and the reported progress then stays at
			// 0.
			long total = conn.getContentLength();
			is = conn.getInputStream();
			// Missing parent directories are created; an existing file is overwritten.
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8 * 1024];
			long count = 0;
			int lastProgress = -1;
			int len;
			// stop is checked before each read, so a cancel takes effect after the current chunk.
			while (!stop && (len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				count += len;
				// Example: 2,500,000 of 10,000,000 bytes gives 25; count * 100 is computed as a
				// long, so large files do not overflow.
				int progress = total > 0 ? (int) (count * 100 / total) : 0;
				if (progress != lastProgress) {
					lastProgress = progress;
					handler.sendMessage(handler.obtainMessage(PROGRESS, progress, 0));
				}
			}
			out.close();
			if (stop) {
				file.delete();
			} else {
				handler.sendEmptyMessage(COMPLETE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Any failure deletes the partial file; ERROR is sent only if the download was not
			// cancelled.
			file.delete();
			if (!stop) {
				handler.sendEmptyMessage(ERROR);
			}
		} finally {
			FileLocalCache.closeInputStream(is);
			// Runs on every path once the connection is open, since the early returns happen
			// before this try.
			conn.disconnect();
		}
	}
}
