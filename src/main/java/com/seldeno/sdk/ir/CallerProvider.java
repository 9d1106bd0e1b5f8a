/*
 * Supplies the current CallerInfo through a single method.
 */
package com.seldeno.sdk.ir;

import com.hzy.tvmao.control.caller.CallerInfo;

public interface CallerProvider {
    CallerInfo getCaller();
}
