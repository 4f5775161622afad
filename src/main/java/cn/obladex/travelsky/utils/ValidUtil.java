/*
 * Input checks that return null on success or a Chinese prompt for the first rule that fails.
 * Blank input, tested through TextUtil.stringIsNull, is always checked first. The name checks
 * share one private helper that takes a field label and a pattern. The ID-card check runs format,
 * then birth date, then a weighted checksum, and stops at the first failure.
 */
package cn.obladex.travelsky.utils;

import java.text.SimpleDateFormat;

/**
 * 输入校验：校验通过返回null，否则返回提示信息
 */
public class ValidUtil {

	/** 汉字或英文字母 */
	private static final String NAME = "[\u4e00-\u9fa5a-zA-Z]+";
	/** 乘机人姓名：汉字、英文字母，英文名可用"/"分隔姓和名 */
	private static final String PASSENGERS_NAME = "[\u4e00-\u9fa5a-zA-Z/]+";
	/**
	 * One weight for each of the first 17 digits of the ID number; ID_CHECK maps sum % 11 to the
	 * expected last character.
	 */
	private static final int[] ID_WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECK = "10X98765432";

	public static String validPhone(String phone) {
		if (TextUtil.stringIsNull(phone)) {
			return "请输入手机号码";
		}
		// Requires exactly 11 digits starting with 1, so spaces or a country prefix fail.
		if (!phone.matches("1\\d{10}")) {
			return "请输入正确的11位手机号码";
		}
		return null;
	}

	public static String validPassword(String pwd) {
		if (TextUtil.stringIsNull(pwd)) {
			return "请输入密码";
		}
		// Only the length is checked, counted in chars; the content is not.
		if (pwd.length() < 6 || pwd.length() > 20) {
			return "请输入6-20位密码";
		}
		return null;
	}

	public static String validCheckCode(String code) {
		if (TextUtil.stringIsNull(code)) {
			return "请输入验证码";
		}
		if (!code.matches("\\d{4,6}")) {
			return "请输入正确的验证码";
		}
		return null;
	}

	/**
	 * 18位身份证号码：前17位数字，末位数字或X，出生日期有效且校验码正确
	 */
	public static String validUserIdCode(String idCode) {
		if (TextUtil.stringIsNull(idCode)) {
			return "请输入身份证号码";
		}
		// Only uppercase X is accepted as the last character, so lowercase x fails here.
		if (!idCode.matches("\\d{17}[\\dX]")) {
			return "请输入正确的18位身份证号码";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as month 13 or day 32 instead of
		// rolling them over.
		format.setLenient(false);
		try {
			// Characters 7 to 14 (substring 6..14) hold the birth date as yyyyMMdd.
			format.parse(idCode.substring(6, 14));
		} catch (Exception e) {
			return "身份证号码中的出生日期不正确";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCode.charAt(i) - '0') * ID_WEIGHT[i];
		}
		// Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be 'X'; a
		// remainder of 0 requires '1'.
		if (ID_CHECK.charAt(sum % 11) != idCode.charAt(17)) {
			return "请输入正确的18位身份证号码";
		}
		return null;
	}

	/**
	 * 信用卡持卡人的身份证号码
	 */
	public static String validCardNumber(String cardNumber) {
		return validUserIdCode(cardNumber);
	}

	/**
	 * 其他证件号码：字母或数字
	 */
	public static String validOther(String certNo) {
		if (TextUtil.stringIsNull(certNo)) {
			return "请输入证件号码";
		}
		if (!certNo.matches("[a-zA-Z0-9]+")) {
			return "证件号码只能包含字母和数字";
		}
		return null;
	}

	public static String validEmail(String email) {
		if (TextUtil.stringIsNull(email)) {
			return "请输入电子邮箱";
		}
		// The domain needs at least one dot, so an address such as user@localhost fails.
		if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
			return "请输入正确的电子邮箱";
		}
		return null;
	}

	public static String validPostcode(String postcode) {
		if (TextUtil.stringIsNull(postcode)) {
			return "请输入邮政编码";
		}
		if (!postcode.matches("\\d{6}")) {
			return "请输入正确的6位邮政编码";
		}
		return null;
	}

	public static String validAddress(String address) {
		if (TextUtil.stringIsNull(address)) {
			return "请输入详细地址";
		}
		return null;
	}

	public static String validName(String name) {
		return validName(name, "姓名", NAME);
	}

	public static String validPassengerName(String name) {
		return validName(name, "乘客姓名", NAME);
	}

	public static String validPassengersName(String name) {
		// Only this name check allows "/", for names written as surname/given name.
		return validName(name, "乘机人姓名", PASSENGERS_NAME);
	}

	public static String validContactName(String name) {
		return validName(name, "联系人姓名", NAME);
	}

	public static String validPickupName(String name) {
		return validName(name, "接送人姓名", NAME);
	}

	public static String validPostName(String name) {
		return validName(name, "收件人姓名", NAME);
	}

	public static String validCheckInName(String name) {
		return validName(name, "入住人姓名", NAME);
	}

	public static String validCreditCardName(String name) {
		return validName(name, "持卡人姓名", NAME);
	}

	public static String validSoulmatesName(String name) {
		return validName(name, "姓名", NAME);
	}

	/**
	 * Both patterns used here reject spaces and digits.
	 */
	private static String validName(String name, String label, String regex) {
		if (TextUtil.stringIsNull(name)) {
			return "请输入" + label;
		}
		if (!name.matches(regex)) {
			return label + "只能包含汉字或英文字母";
		}
		return null;
	}
}
