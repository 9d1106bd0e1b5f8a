/*
 * Lazily creates two process-wide handlers, one on the main looper and one on a
 * background-priority HandlerThread, so work can be posted to either thread.
 */
package com.seldeno.sdk.ir;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * 统一管理所有handler类
 */
public final class HandlerHolder {
    /**
     * 运行main线程中的handler，Looper为main looper
     */
    private static Handler mainHandler = null;

    /**
     * 运行work线程中的handler，Looper为后台线程looper
     */
    private static Handler workerHandler = null;

    private static boolean isInit = false;

    /**
     * 用户没有初始化的时候，初始化相关handler
     */
    public static void initHandlers() {
        // Later calls return here, so only one background thread is ever started.
        if (isInit) {
            return;
        }
        isInit = true;
        HandlerThread ht = new HandlerThread("bkgdThread", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper, which waits for that thread's looper to
        // exist.
        ht.start();
        mainHandler = new Handler(Looper.getMainLooper());
        workerHandler = new Handler(ht.getLooper());
    }
}
