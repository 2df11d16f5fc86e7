/*
 * Computes a SHA-1 digest of a string as lowercase hex. When a StringProvider is given, the hex
 * string is passed to its resolve method under the key "payplf" and that result is returned.
 */
package com.yy.android.paysdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.core.Logger2;
import app.core.StringProvider;

/**
 * 获取签名
 */
public enum Token {
	INSTANCE;
	private static final String TAG = "Token";
	/**
	 * 计算 SHA1 摘要，若 stringProvider 不为空则再经其处理
	 */
	public String sign(String data, StringProvider stringProvider) {
		String execSrc = sha1Hex(data);
		if (stringProvider != null) 			
			execSrc = stringProvider.resolve("payplf", execSrc);
		return execSrc;
	}

	// 计算token
	private String sha1Hex(String data) {
		StringBuffer codes = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			// getBytes uses the platform default charset, so non-ASCII input hashes according to
			// that charset.
			byte[] src = md.digest(data.getBytes());
			codes.append(bytesToHex(src));
		} catch (NoSuchAlgorithmException nse) {
			Logger2.error(TAG, "NoSuchAlgorithmException");
		}
		return codes.toString();
	}

	private String bytesToHex(byte[] src) {
		if (src == null)
			return "";
		StringBuffer sb = new StringBuffer();
		for (byte b : src) {
			// Masking gives 0..255, so a byte such as -1 becomes ff instead of a sign-extended
			// value. With the zero padding, a 20-byte digest gives 40 characters.
			int v = b & 0xFF;
			if (v < 0x10)
				sb.append("0");
			sb.append(Integer.toHexString(v));
		}
		return sb.toString();
	}

}
