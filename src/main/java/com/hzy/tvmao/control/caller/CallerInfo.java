/*
 * Holds the class name that identifies who issued a request. The from methods build it from a
 * plain name, a Class, a CallerProvider's own CallerInfo, or an object's runtime class name.
 */
package com.hzy.tvmao.control.caller;

import com.seldeno.sdk.ir.CallerProvider;

/**
 * 请求调用方信息
 */
public class CallerInfo {

    private String className;

    private CallerInfo(String className) {
        this.className = className;
    }

    public static CallerInfo from(String name) {
        return new CallerInfo(name);
    }

    public String getClassName() {
        return className;
    }

    public static CallerInfo from(Class clazz) {
        return new CallerInfo(clazz.getName());
    }

    public static CallerInfo from(Object caller) {

        // A provider whose caller is null falls back to its own class name.
        if (caller instanceof CallerProvider) {
            CallerProvider callerInfo = (CallerProvider) caller;

            if (callerInfo.getCaller() != null) {
                return from(callerInfo);
            }
        }

        return new CallerInfo(caller.getClass().getName());
    }

    public static CallerInfo from(CallerProvider withCaller) {
        // Copies the class name from the provider's own CallerInfo.
        return new CallerInfo( withCaller.getCaller().className);
    }
}
