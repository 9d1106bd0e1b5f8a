/*
 * Null-checking front end to StreamHelper2's native init, encrypt and decrypt. init rejects a null
 * context or key, and enc or dec return null for null input without reaching native code.
 */
package com.hzy.tvmao.model.legacy.api;

import android.content.Context;

import com.seldeno.sdk.ir.Logger;

/**
 * 数据加密util
 */
public class EncryptDataUtil2 {

    /**
     * 1. 初始化接口，context或key为null时返回 false
     *
     * @return 成功返回 true,  失败 false.
     */
    public static boolean init(Context context, String redir3) {
        if (context == null || redir3 == null) {
            Logger.error("context or key is null");
            return false;
        } else {
            // The result comes directly from the native init.
            return StreamHelper2.init(context, redir3);
        }
    }

    /**
     * 2. 加密接口 bytes为待加密的数据
     *
     * @return 加密后的bytes数组, bytes为null时返回 null.
     */
    public static byte[] enc(byte[] data) {
        if (data == null) {
            Logger.error("bytes is null");
            return null;
        } else {
            // The native method is static synchronized, so concurrent enc and dec calls run one at
            // a time.
            return StreamHelper2.enc(data);
        }
    }

    /**
     * 3. 解密接口
     *
     * @return 解密后的bytes数组, bytes为null时返回 null.
     */
    public static byte[] dec(byte[] data) {
        if (data == null) {
            Logger.error("bytes is null");
            return null;
        } else {
            return StreamHelper2.dec(data);
        }
    }
}
