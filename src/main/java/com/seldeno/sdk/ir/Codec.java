/*
 * Static helpers for Base64 and hex decoding, fixed substring restoration, lenient parsing of
 * delimited integer lists, left padding and comma joining.
 */
package com.seldeno.sdk.ir;

import android.text.TextUtils;
import android.util.Base64;

public class Codec {

	public static byte[] decodeBase64(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}

	/**
	 * Restores a string whose characters were swapped
	 */
	public static String unscramble(String str) {
		// Applies seven literal replacements in the listed order, each on the previous result, so
		// text produced by one step can be matched by a later one; e.g. "adotb" becomes "a.b".
		String ret = str
				.replace("ptth", "http")
				.replace("nhj", ":")
				.replace("lhlh", "//")
				.replace("moc", "com")
				.replace("oioiojs", "acmeir")
				.replace("asfb","sdk2")
				.replace("dot", ".");

		return ret;
	}

	/**
	 * For example, "0a:ff" strips to "0aff" and gives the bytes 10 and -1, because values above
	 * 127 wrap when cast to byte.
	 */
	public static byte[] hexToBytes(String str) {
		// Every character that is not a hex digit is stripped first; with an odd count
		// the last digit is dropped.
		str = str.replaceAll("[^0-9a-fA-F]", "");
		byte ret[] = new byte[str.length() / 2];
		for (int i = 0; i < ret.length; i++) {
			int start = i * 2;
			ret[i] = (byte) Integer.parseInt(str.substring(start, start + 2),
					16);
		}
		return ret;
	}

	/**
	 * null safe
	 */
	public static int parseIntSafe(String str) {
		// Null or unparsable input gives 0 after the stack trace is printed, so a real 0 and a
		// failure look the same.
		int ret = 0;
		try {
			ret = Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int[] parseCsvInts(String csv) {
		return parseInts(csv, ",");
	}

	public static String trimOrNull(String str) {
		return str != null ? str.trim() : null;
	}

	/**
	 * Null or empty input gives null. spliter is a regular expression and each piece goes through
	 * parseIntSafe, so "1,x,3" gives {1,0,3}.
	 */
	public static int[] parseInts(String csv, String spliter) {
		if (TextUtils.isEmpty(csv)) {
			return null;
		}
		String arr[] = csv.split(spliter);
		int ints[] = new int[arr.length];
		for (int i = 0; i < arr.length; i++) {
			ints[i] = parseIntSafe(arr[i]);
		}
		return ints;
	}

	/**
	 * For example, padLeft("7", 3, '0') gives "007"; longer strings are returned unchanged, not
	 * truncated.
	 */
	public static String padLeft(String str, int length, char padchar) {
		if (str.length() >= length) {
			return str;
		}

		StringBuilder sb = new StringBuilder(length);
		for (int i = str.length(); i < length; i++) {
			sb.append(padchar);
		}
		sb.append(str);
		return sb.toString();
	}

	public static String joinInts(int[] ints) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ints.length; i++) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append(ints[i]);
		}
		return sb.toString();
	}

}
