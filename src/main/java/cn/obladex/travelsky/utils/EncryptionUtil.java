/*
 * Encrypts and decrypts strings with one AES key per install. key() loads the key or creates it,
 * and each instance builds its key spec once. encrypt and decrypt share an IV-first, Base64
 * layout.
 */
package cn.obladex.travelsky.utils;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.obladex.travelsky.activity.ItktApplication;

/**
 * 本地保存的登录密码等加解密（AES/CBC，密钥在本机首次使用时随机生成并保存在应用私有配置中，
 * 密文为随机IV加密文，Base64编码）
 */
public class EncryptionUtil {

	private static final String ALGORITHM = "AES/CBC/PKCS5Padding";

	private SecretKeySpec keySpec = new SecretKeySpec(key(), "AES");

	/**
	 * Synchronized so that two first callers in one process cannot each generate and save a
	 * different key. The key is 16 random bytes, which gives AES-128.
	 */
	private static synchronized byte[] key() {
		String key = SharedPreferenceUtil.getString(ItktApplication.context, "encryption_key");
		if (TextUtil.stringIsNull(key)) {
			byte[] bytes = new byte[16];
			new SecureRandom().nextBytes(bytes);
			key = Base64.encodeToString(bytes, Base64.NO_WRAP);
			SharedPreferenceUtil.saveString(ItktApplication.context, "encryption_key", key);
		}
		return Base64.decode(key, Base64.NO_WRAP);
	}

	public String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, new SecureRandom());
		byte[] iv = cipher.getIV();
		byte[] data = cipher.doFinal(text.getBytes("UTF-8"));
		byte[] out = new byte[iv.length + data.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(data, 0, out, iv.length, data.length);
		// Example: 5 bytes of text pad to one 16-byte block; with the 16-byte IV that gives 32
		// bytes, which Base64 writes as 44 characters.
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public String decrypt(String text) throws Exception {
		byte[] data = Base64.decode(text, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// Input that decodes to fewer than 16 bytes fails here.
		cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(data, 0, 16));
		return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
	}
}
