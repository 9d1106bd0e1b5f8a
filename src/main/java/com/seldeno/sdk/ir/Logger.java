/*
 * Static logging front end. Each level method tags the message with the calling class, method and
 * line, and hands it to the KKLogger held in logger, which defaults to LogcatLogger.
 */
package com.seldeno.sdk.ir;

import android.text.TextUtils;

import com.hzy.tvmao.interf.KKLogger;

/**
 * SDK中的log使用类
 */
public class Logger {
    /**
     * These flags are written only by setEnabled. print does not read them, so whether output
     * appears is up to the KKLogger.
     */
    public static boolean logEnabled;
    public static boolean errorEnabled;
    public static boolean infoEnabled;
    public static boolean warnEnabled;
    public static boolean debugEnabled;
    public static KKLogger logger = new LogcatLogger();

    public static void setEnabled(boolean enabled) {
        logEnabled = enabled;
        errorEnabled = logEnabled;
        infoEnabled = logEnabled;
        warnEnabled = logEnabled;
        debugEnabled = logEnabled;
    }

    public static void error(String msg) {
        print(KKLogger.Level.e, msg, null);
    }

    public static void info(String msg) {
        print(KKLogger.Level.i, msg, null);
    }

    public static void warn(String msg) {
        print(KKLogger.Level.w, msg, null);
    }

    /**
     * 记录错误日志
     *
     * @param msg 日志内容
     * @param t   异常
     */
    public static void error(String msg, Throwable t) {
        print(KKLogger.Level.e, msg, t);
    }

    /**
     * Asks the current KKLogger; the answer is false when logger has been set to null.
     */
    public static boolean isLoggable(KKLogger.Level level) {
        return logger != null && logger.isLogEnable(level);
    }

    private static String buildTag(StackTraceElement tag) {
        String className = tag.getClassName();
        String fwkClassName = className.substring(className.lastIndexOf(".") + 1);
        // A call from com.seldeno.sdk.ir.HttpResponse.parseResult gives a tag like
        // "kksdk-HttpResponse.parseResult(L:42)".
        String tagInfo = String.format("kksdk-%s.%s(L:%d)", fwkClassName, tag.getMethodName(), tag.getLineNumber());
        String source = "";
        if (!TextUtils.isEmpty(source)) {
            return source + ":" + tagInfo;
        }
        return tagInfo;
    }

    /**
     * 定位日志的stacktraceelement,用于日志显示
     *
     * @return StackTraceElement
     */
    public static StackTraceElement getCallerElement() {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Index 5 skips a fixed number of frames: the stack-trace calls, this method, print and
        // the public level method. It points at the real caller only when reached through one of
        // those level methods.
        return stackTrace[5];
    }

    private static void print(KKLogger.Level level, String message, Throwable ex) {
        String tag = buildTag(getCallerElement());
        if (logger != null) {
            if (ex != null) {
                // The throwable is appended as its toString on a new line, without its stack
                // trace.
                message = message + "\n" + ex;
            }
            logger.log(level, tag, message);
        }
    }


    public static void debug(String msg) {
        print(KKLogger.Level.d, msg, null);
    }

    public static void debug(String msg, Throwable t) {
        print(KKLogger.Level.d, msg, t);
    }
}
