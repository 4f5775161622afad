/*
 * Wraps one private preferences file with typed get and save helpers, each opening the file
 * through getPreferences and writing with a synchronous commit. Reads never fail on a missing key:
 * they return "", false or 0 instead. The credit-card pair writes and removes the same eight keys
 * as a group. The save skips non-members and writes nothing if any encryption step throws, because
 * every encrypt call runs before commit.
 */
package cn.obladex.travelsky.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.hotel.CreditCardModel;

/**
 * 配置信息保存在"itktnew"文件中
 */
public class SharedPreferenceUtil {

	private static final String FILE_NAME = "itktnew";

	/**
	 * Every helper goes through here, so all reads and writes reach the same file in private mode.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 没有保存过时返回""
	 */
	public static String getString(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	public static void saveString(Context context, String key, String value) {
		// commit writes synchronously and returns only once the value is stored, so a read right
		// after sees it.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}

	public static void saveInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static long getLong(Context context, String key) {
		return getPreferences(context).getLong(key, 0);
	}

	public static void saveLong(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}

	/**
	 * 会员最近使用的信用卡作为常用卡保存（非会员预订不保存）；证件号、卡号和有效期加密保存，加密失败时不保存
	 */
	public static void saveCreditCardInfo(Context context, CreditCardModel creditCard, boolean isNotVip) {
		// Non-member bookings leave any previously saved card untouched.
		if (isNotVip) {
			return;
		}
		try {
			EncryptionUtil encryptionUtil = new EncryptionUtil();
			// Encryption runs while the edit chain is being built, so an exception from any
			// encrypt call skips commit and no partial card is stored.
			getPreferences(context).edit()
					.putString("credit_card_id", creditCard.getId())
					.putString("credit_card_userId", ItktApplication.USER_ID)
					.putString("credit_card_username", creditCard.getUserName())
					.putString("credit_card_idCard", encryptionUtil.encrypt(creditCard.getIdCard()))
					.putString("credit_card_bank", creditCard.getBank())
					.putString("credit_card_bankId", creditCard.getBankId())
					.putString("credit_card_bankIdCard", encryptionUtil.encrypt(creditCard.getBankIdCard()))
					.putString("credit_card_validityDate", encryptionUtil.encrypt(creditCard.getValidityDate()))
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearCreditCardInfo(Context context) {
		// Removes exactly the eight keys that saveCreditCardInfo writes; a new card key must be
		// added to both lists.
		getPreferences(context).edit().remove("credit_card_id")
				.remove("credit_card_userId").remove("credit_card_username")
				.remove("credit_card_idCard").remove("credit_card_bank")
				.remove("credit_card_bankId").remove("credit_card_bankIdCard")
				.remove("credit_card_validityDate").commit();
	}
}
