// Stand-in for the IR-code database SDK's minified debug log helper (com.hzy.tvmao.utils.g).
package com.hzy.tvmao.utils;

import com.seldeno.sdk.ir.Logger;

public class g {
    public static void a(String msg) {
        Logger.debug(msg);
    }
}
