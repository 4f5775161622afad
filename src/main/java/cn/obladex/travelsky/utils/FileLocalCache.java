/*
 * Stores Serializable objects as files named by key, inside a per-type folder under the app's
 * files directory, and reads them back with an optional age limit based on the file's modification
 * time. Reads and writes print and swallow exceptions, so a failed read just returns null and a
 * failed write gives the caller no signal. saveFile separately appends request logs to external
 * storage when it is present.
 */
package cn.obladex.travelsky.utils;

import cn.obladex.travelsky.activity.ItktApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地文件缓存：序列化对象按类型和名称保存在应用的files目录下
 */
public class FileLocalCache {

	private static File getCacheFile(int type, String key) {
		// Example: type 3 and key "list" map to files/cache3/list; the folder is created on first
		// use.
		File dir = new File(ItktApplication.context.getFilesDir(), "cache" + type);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, key);
	}

	public static void setSerializableData(int type, Serializable data, String key) {
		ObjectOutputStream out = null;
		try {
			// Overwrites any earlier file for the same type and key, which also resets its age for
			// timed reads.
			out = new ObjectOutputStream(new FileOutputStream(getCacheFile(type, key)));
			out.writeObject(data);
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

	/**
	 * 读取缓存，不限保存时间；没有缓存时返回null
	 */
	public static Object getSerializableData(int type, String key) {
		return getSerializableData(type, key, Long.MAX_VALUE);
	}

	/**
	 * 读取缓存
	 * @param time 有效时长（毫秒），保存时间超过此时长的缓存视为无效，返回null
	 */
	public static Object getSerializableData(int type, String key, long time) {
		File file = getCacheFile(type, key);
		// Example: with time 60000, a file modified 90000 ms ago counts as stale and null is
		// returned.
		if (!file.exists() || System.currentTimeMillis() - file.lastModified() > time) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeInputStream(in);
		}
	}

	public static void delSerializableData(int type, String key) {
		// The boolean that delete returns is ignored, so deleting a missing entry fails silently.
		getCacheFile(type, key).delete();
	}

	/**
	 * 请求日志：有SD卡时把请求信息和返回报文追加到SD卡缓存目录的request.log
	 */
	public static void saveFile(String info, String result) {
		if (!ItktApplication.IS_EXIST_SDCARD) {
			return;
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(ItktApplication.CACHE_DIR_SD + "request.log", true);
			writer.write(info + "\n" + result + "\n");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void closeInputStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
