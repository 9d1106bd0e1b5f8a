/*
 * Loads the kksdk native library when the class initializes and exposes native init, encrypt and
 * decrypt, serialized together on the class lock.
 */
package com.hzy.tvmao.model.legacy.api;

import android.content.Context;

import com.seldeno.sdk.ir.SdkUtils;

public class StreamHelper2 {

    static {
        SdkUtils.loadNativeLibrary("kksdk");
    }


    public synchronized static native boolean init(Context context,String redir3);

    public synchronized static native byte[] enc(byte[] data);

    public synchronized static native byte[] dec(byte[] data);
}
