package cn.obladex.travelsky.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存的登录密码加解密（AES，客户端固定密钥，Base64编码）
 */
public class EncryptionUtil {

	private static final String KEY = "itkt.login.pwd16";
	private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

	private SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes(), "AES");

	public String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public String decrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
	}
}
