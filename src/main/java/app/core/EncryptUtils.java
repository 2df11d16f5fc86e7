/*
 * Turns a string into uppercase hex AES ciphertext and back. The AES key is derived from a seed
 * string through a seeded SHA1PRNG, so decrypt can only recover the text if generateKey returns
 * the same key for the same seed. On any exception, both public methods log and return their input
 * unchanged.
 */
package app.core;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

	private final static String TAG = "EncryptUtils";

    /** 加密 */
	public static String encrypt(String seed, String cleartext){

        String result = cleartext;
		try {
			// getBytes uses the platform default charset for both the seed and the text, so
			// encrypt and decrypt must run with the same one.
			byte[] rawKey = generateKey(seed.getBytes());
			byte[] cipertext = encryptBytes(rawKey, cleartext.getBytes());
            result = bytesToHex(cipertext);
		} catch (Exception e) {
            Logger2.error(TAG," encrypt exception ");
			e.printStackTrace();
		}
		return result;
	}

    /** 解密 */
	public static String decrypt(String seed, String encrypted){

        // A failure, such as an odd or non-hex string or a wrong key, returns the encrypted text
        // unchanged instead of throwing.
        String result = encrypted;
		try {
			byte[] rawKey = generateKey(seed.getBytes());
			byte[] encryptedBytes = hexToBytes(encrypted);
			byte[] decrypted = decryptBytes(rawKey, encryptedBytes);
            result = new String(decrypted);
		} catch (Exception e) {
            Logger2.error(TAG," decrypt exception ");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 默认是AES方式
	 */
	private static byte[] generateKey(byte[] seed) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		// Asks for the "Crypto" provider by name. If it is missing, the method throws, and the
		// public callers return their input.
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	/**
	 * 默认是AES方式
	 */
	private static byte[] encryptBytes(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	/**
	 * 默认是AES方式
	 */
	private static byte[] decryptBytes(byte[] raw, byte[] encrypted) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	private static String hexDecodeToString(String cleartext) {
		return new String(hexToBytes(cleartext));
	}

	private static byte[] hexToBytes(String hex) {
		byte[] results = new byte[hex.length() / 2];
		for (int i = 0; i < results.length; i++) {
			// Each pair of hex characters becomes one byte. "FF" parses to 255, and byteValue
			// gives -1. With an odd-length string, the last character is dropped.
			results[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16).byteValue();
		}
		return results;
	}

	private static String bytesToHex(byte[] value) {
        String result = "";

        if(value == null){
            return result;
        }
		StringBuffer stringbuffer = new StringBuffer(value.length * 2);
		for (int i = 0; i < value.length; i++) {
			appendHexByte(stringbuffer, value[i]);
		}
        result = stringbuffer.toString();
		return result;
	}

	private static final String HEX_DIGITS = "0123456789ABCDEF";

	private static void appendHexByte(StringBuffer s, byte b) {
		// Masking works around sign extension. For b = -1, (b >> 4) is -1 and & 0x0f gives 15, so
		// the output is "FF".
		s.append(HEX_DIGITS.charAt((b >> 4) & 0x0f)).append(HEX_DIGITS.charAt(b & 0x0f));
	}

}
