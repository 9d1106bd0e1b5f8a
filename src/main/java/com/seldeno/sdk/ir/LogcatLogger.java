/*
 * Forwards SDK log calls to Android Logcat, gated per level by the static flags on Logger.
 */
package com.seldeno.sdk.ir;

import android.util.Log;

import com.hzy.tvmao.interf.KKLogger;

public class LogcatLogger implements KKLogger {

    /**
     * Each of the five levels is tied to one Logger flag. Any other level value gives false.
     */
    @Override
    public boolean isLogEnable(Level level) {
        return level == Level.v && Logger.warnEnabled      ||
               level == Level.d && Logger.logEnabled       ||
               level == Level.i && Logger.infoEnabled      ||
               level == Level.w && Logger.debugEnabled     ||
               level == Level.e && Logger.errorEnabled;
    }

    @Override
    public void log(Level level, String tag, String msg) {

        // Checking here drops a disabled level even when the caller skipped isLogEnable.
        if (!isLogEnable(level))
            return;

        switch (level) {
            case v:
                Log.v(tag, msg);
                break;
            case d:
                Log.d(tag, msg);
                break;
            case i:
                Log.i(tag, msg);
                break;
            case w:
                Log.w(tag, msg);
                break;
            case e:
                Log.e(tag, msg);
                break;
        }
    }
}
