/*
 * Loads the kksdk native library on class initialization and exposes synchronized native init and
 * pulse parsing.
 */
package com.seldeno.ir;

import android.content.Context;

import com.seldeno.sdk.ir.SdkUtils;

public class IrParse {

	static {
		SdkUtils.loadNativeLibrary("kksdk");
	}

	public native static synchronized int init(Context context, String baseDir);
	public native static synchronized int parse(int[] pulses, int threhold);
}
