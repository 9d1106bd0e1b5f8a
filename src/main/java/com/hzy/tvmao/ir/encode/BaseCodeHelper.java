/*
 * Owns one native remote handle: initRemote obtains it, encProxy uses it to encode an
 * air-conditioner state into byte arrays, and release frees it. Calls must go initRemote, then
 * encProxy, then release; a second initRemote requires a release first. These three are
 * synchronized on the instance so the handle is not changed mid-use. executeScript is separate and
 * runs a Lua script over a pulse buffer with the state exposed as globals.
 */
package com.hzy.tvmao.ir.encode;

import android.util.Log;
import android.util.SparseIntArray;

import com.seldeno.sdk.ir.Logger;

public class BaseCodeHelper {

    /**
     * Static, so it switches every instance at once between enc2 and enc in encProxy.
     */
    public static boolean enableSyncAcPoweroffState = false;

    /**
     * Zero means no remote is loaded; it is set only when initRemote succeeds.
     */
    private long nativeHandle = 0;


    protected synchronized int initRemote(int offset, int len, String[] remarkData) {
        // Guards against replacing a live handle; release must run before initializing again.
        if (nativeHandle != 0) {
            throw new IllegalStateException("BaseCodeHelper.initRemote np 不为0");
        }
        // One-element array used as an out-parameter that receives the new handle.
        long[] h = new long[1];
        int ret = CodeHelper.initRemote2(offset, len, remarkData, h);
        // A non-zero code means failure: the handle stays 0 and the code is returned to the
        // caller.
        if (ret != 0) {
            Logger.debug("init remote " + offset + " failed,code=" + ret);
        } else {
            nativeHandle = h[0];
        }

        return ret;
    }


    /**
     * Does nothing when no handle is held; resetting to 0 allows a later initRemote.
     */
    protected synchronized void release(int len) {
        if (nativeHandle != 0) {
            CodeHelper.release2(len, nativeHandle);
            nativeHandle = 0;
        }
    }

    public synchronized byte[][] encProxy(int power, int mode, int temp, int wind,
                                          int direction, int turbo, int min,
                                          int nmt, byte[] pulses, String script) {

        if (BaseCodeHelper.enableSyncAcPoweroffState) {
            return CodeHelper.enc2(power, nativeHandle, mode, temp, wind, direction, turbo, min, nmt, pulses, script);
        } else {
            return CodeHelper.enc(power, nativeHandle, mode, temp, wind, direction, turbo, min, nmt, pulses, script);
        }
    }


    /**
     * 脚本处理
     */
    protected byte[] executeScript(byte[] pulses, String scripts, String powerFilter,
                                   int power, int mode, int temp, int wind,
                                   int direction, int turbo,
                                   SparseIntArray ext, double nmt, int ts) {
        // The input pulses come back unchanged when there is no script, when the script does not
        // return "OK", or when an exception is thrown.
        byte[] ret = pulses;
        if (scripts != null && scripts.length() > 0) {
            long h = 0;
            try {
                h = CodeHelper.createLuaState();
                CodeHelper.setLuaGlobalArrayBufferVariable(h, "bytes", pulses);
                CodeHelper.setLuaGlobalNumberVariable(h, "power", power);
                CodeHelper.setLuaGlobalNumberVariable(h, "mode", mode);
                CodeHelper.setLuaGlobalNumberVariable(h, "temperature", temp);
                CodeHelper.setLuaGlobalNumberVariable(h, "windSpeed", wind);
                CodeHelper.setLuaGlobalNumberVariable(h, "udWindMode", direction);
                CodeHelper.setLuaGlobalNumberVariable(h, "functionId", turbo);
                // nmt is set only above -100.0 and nms only when ts is non-negative; otherwise the
                // script sees those globals unset.
                if (nmt > -100.0) CodeHelper.setLuaGlobalNumberVariable(h, "nmt", nmt);
                if (ts >= 0) CodeHelper.setLuaGlobalNumberVariable(h, "nms", ts);

                if (ext != null && ext.size() > 0) {
                    // Copies keys and values into parallel arrays, e.g. {3:1, 5:0} becomes exts
                    // [3,5] and exts2 [1,0].
                    double[] exts = new double[ext.size()];
                    double[] exts2 = new double[ext.size()];

                    for (int i = 0; i < ext.size(); i++) {
                        exts[i] = ext.keyAt(i);
                        exts2[i] = ext.get(ext.keyAt(i));
                    }
                    CodeHelper.setLuaGlobalNumberMapVariable(h, "exts", exts, exts2);
                }

                String r = CodeHelper.runLuaScript(h, scripts);
                if ("OK".equals(r)) {
                    // The script's edited "bytes" global is read back only on success.
                    ret = CodeHelper.getLuaGlobalArrayBufferVariable(h, "bytes");
                } else {
                    Log.e("BaseCodeHelper", "evaluate script return error:" + r);

                }
            } catch (Exception e) {
                Log.e("BaseCodeHelper", "evaluate script failed", e);
            } finally {
                // Runs on every path so the Lua state is freed even after a script error.
                CodeHelper.releaseLuaState(h);
            }

        }
        return ret;
    }

}
