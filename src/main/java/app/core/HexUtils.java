/*
 * Converts between bytes and uppercase hexadecimal text, two characters per byte with the high
 * nibble first. Encoding looks each nibble up in HEX_CHARS. Decoding accepts either letter case
 * and maps any non-hex character to zero instead of failing, so malformed input yields wrong bytes
 * without an error. runBenchmark checks that a round trip through both directions gives back the
 * original text.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class HexUtils {

	private static final char[] HEX_CHARS = new char[] { '0', '1', '2', '3',
			'4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	/**
	 * Shared zero-length result that hexToBytes returns for null or empty input.
	 */
	public static final byte[] EMPTY_BYTES = new byte[] {};

	/**
	 * 转换一个字节为16进制字符串表示*.
	 * 
	 * @param b
	 *            要转换的字节
	 * @return 字节的16进制表示
	 */
	public static String toHex(byte b) {
		char[] res = new char[2];
		res[1] = HEX_CHARS[(int) (b & 0xF)];
		// The shift works on the sign-extended int, and the mask keeps only the high nibble; 0xAB
		// gives "AB".
		res[0] = HEX_CHARS[(int) (((byte) (b >>> 4)) & 0xF)];
		return new String(res);
	}

	/**
	 * Buffer转16进制字符串，不改变Buffer的顺序
	 */
	public static String toHex(ByteBuffer buffer) {
		ByteBuffer dup = buffer.duplicate();
		((Buffer) dup).flip();
		byte[] bs = new byte[dup.limit()];
		dup.get(bs);
		return toHex(bs);
	}

	/**
	 * 转换字节数组为16进制字串表示
	 * 
	 * @param b
	 *            字节数组
	 * @return 16进制字串
	 */
	public static String toHex(byte[] b) {
		// Null and empty input both give null, while hexToBytes returns EMPTY_BYTES in the
		// matching case.
		if ((b == null) || (b.length == 0)) {
			return null;
		}

		char[] res = new char[b.length * 2];
		for (int i = 0; i < b.length; i++) {
			res[i * 2 + 1] = HEX_CHARS[(b[i] & 0x0F)];
			res[i * 2 + 0] = HEX_CHARS[((byte) (b[i] >>> 4) & 0x0F)];
		}
		return new String(res);
	}

	public static byte hexToByte(String hex) {
		if (hex == null || hex.length() != 1)
			return 0;

		return hexCharToNibble(hex.charAt(0));
	}

	public static byte hexCharToNibble(char ch) {
		if (ch >= '0' && ch <= '9')
			return (byte) (ch - 0x30);
		else if (ch >= 'a' && ch <= 'f')
			return (byte) (ch - 'a' + 10);
		else if (ch >= 'A' && ch <= 'F')
			return (byte) (ch - 'A' + 10);
		else
			return 0;
	}

	public static byte[] hexToBytes(String hex) {
		if (hex == null || hex.equals(""))
			return EMPTY_BYTES;

		// With an odd length the last character is dropped: "ABC" gives the single byte 0xAB.
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			char c0 = hex.charAt(i * 2);
			char c1 = hex.charAt(i * 2 + 1);
			// For "7f": 7 * 16 + 15 = 127.
			b[i] = (byte) (hexCharToNibble(c0) * 16 + hexCharToNibble(c1));
		}
		return b;
	}

	/**
	 * 基准测试
	 */
	public static void runBenchmark(String[] args) {
		long curT = System.currentTimeMillis();
		for (int i = 0; i < 1000000; i++) {
			String origin = "234" + i;
			// Encodes and decodes a million ASCII strings, prints each mismatch and then the total
			// elapsed milliseconds.
			byte[] bs = hexToBytes(toHex(origin.getBytes()));
			String decode = new String(bs);
			if (!decode.equals(origin)) {
				System.out.println("error:" + origin);
			}
		}
		long use = System.currentTimeMillis() - curT;
		System.out.println("use:" + use);
	}
}
