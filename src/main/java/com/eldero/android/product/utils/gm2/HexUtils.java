/*
 * Converts between byte arrays and hex text: bytes encode to lowercase digits, two per byte. Hex
 * text decodes in either case and is left-padded with '0' when its length is odd.
 */
package com.eldero.android.product.utils.gm2;

public class HexUtils {
	private static final char[] HEX_DIGITS_LOWER = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String bytes2HexString(byte[] bytes) {
		if (bytes == null) return "";
		char[] ret = bytes2HexString(HEX_DIGITS_LOWER, bytes);
		return ret == null ? "" : new String(ret);
	}

	private static char[] bytes2HexString(char[] hexDigits, byte[] bytes) {
		int bytesLength = bytes.length;
		if (bytesLength <= 0) return null;
		char[] chars = new char[bytesLength << 1];
		int j = 0;
		for (int i = 0; i < bytesLength; i++) {
			// The mask drops sign extension: byte 0xFF shifts to -1, and -1 & 0x0f gives 15, so
			// the digit is 'f'.
			chars[j++] = hexDigits[bytes[i] >> 4 & 0x0f];
			chars[j++] = hexDigits[bytes[i] & 0x0f];
		}
		return chars;
	}

	private static int hex2Dec(final char c) {
		if (c >= '0' && c <= '9') {
			return c - '0';
		} else if (c >= 'A' && c <= 'F') {
			return c - 'A' + 10;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public static byte[] hexString2Bytes(String hexString) {
		int len = hexString.length();
		if (len % 2 != 0) {
			// For example "abc" becomes "0abc", which decodes to {0x0A, 0xBC}.
			hexString = "0" + hexString;
			len = len + 1;
		}
		// Uppercasing lets hex2Dec accept lowercase digits; any other character makes it throw
		// IllegalArgumentException.
		char[] hexBytes = hexString.toUpperCase().toCharArray();
		byte[] ret = new byte[len >> 1];
		for (int i = 0; i < len; i += 2) {
			int d1 = hex2Dec(hexBytes[i]);
			int d2 = hex2Dec(hexBytes[i + 1]);
			ret[i >> 1] = (byte) (((d1 << 4) | d2) & 0xff);
		}
		return ret;
	}


}
