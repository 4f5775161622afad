/*
 * Shared string helpers: blank checks, price formatting, a length count that weighs non-ASCII
 * characters double, and reading a whole stream into a UTF-8 string.
 */
package cn.obladex.travelsky.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * 字符串工具类
 */
public class TextUtil {

	/**
	 * 字符串为null或只含空白时返回true
	 */
	public static boolean stringIsNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean stringIsNotNull(String str) {
		return !stringIsNull(str);
	}

	/**
	 * 价格去掉多余的小数位，如"350.0"显示为"350"
	 */
	public static String formatPrice(String price) {
		if (stringIsNull(price)) {
			return "";
		}
		try {
			// Example: "350.0" becomes "350", and "1000.0" prints as "1000" rather than "1E+3"
			// because of toPlainString.
			return new BigDecimal(price).stripTrailingZeros().toPlainString();
		} catch (NumberFormatException e) {
			// Non-numeric input is returned unchanged.
			return price;
		}
	}

	/**
	 * 字符长度：一个汉字（非ASCII字符）算2个字符
	 */
	public static int getTextLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			// Any char above 127 counts as 2, so "ab中" gives 4.
			length += text.charAt(i) > 127 ? 2 : 1;
		}
		return length;
	}

	/**
	 * 微博字数：一个汉字算1个字，两个英文字符算1个字
	 */
	public static int getTextLengthes(String text) {
		// Rounds up: "ab中" has length 4 and gives (4+1)/2 = 2, while a single "a" gives (1+1)/2 =
		// 1.
		return (getTextLength(text) + 1) / 2;
	}

	/**
	 * 按UTF-8读出输入流的全部内容
	 */
	public static String InputStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// The stream is closed even when read throws, so the caller must not reuse it.
			is.close();
		}
		return out.toString("UTF-8");
	}
}
