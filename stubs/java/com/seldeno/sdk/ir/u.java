// Stand-in for the IR-code database SDK's minified log helper (com.seldeno.sdk.ir.u).
package com.seldeno.sdk.ir;

public class u {
    public static void a(String msg) {
        Logger.debug(msg);
    }
}
