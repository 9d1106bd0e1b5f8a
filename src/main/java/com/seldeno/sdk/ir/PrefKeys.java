/*
 * Holds one static preference key string, KEY_DEVICE_ID.
 */
package com.seldeno.sdk.ir;

public class PrefKeys {
	public static String deviceIdKey = "KEY_DEVICE_ID";
}
