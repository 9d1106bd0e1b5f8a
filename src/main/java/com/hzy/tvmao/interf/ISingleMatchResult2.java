/*
 * Base for single-match result callbacks that also carry a CallerInfo; getCaller is final and
 * returns null when the no-argument constructor was used.
 */
package com.hzy.tvmao.interf;

import com.hzy.tvmao.control.caller.CallerInfo;
import com.seldeno.sdk.ir.CallerProvider;

public abstract class ISingleMatchResult2 implements CallerProvider, ISingleMatchResult {

    public ISingleMatchResult2() {
    }

    @Override
    final public CallerInfo getCaller() {
        return caller;
    }

    private CallerInfo caller;
    public ISingleMatchResult2(CallerInfo caller) {
        this.caller = caller;
    }

    /**
     * Empty by default, so subclasses need not handle cancellation.
     */
    public void onCannelled() {
    }
}
