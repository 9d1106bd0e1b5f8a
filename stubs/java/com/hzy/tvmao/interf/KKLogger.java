// Stand-in for the IR-code database SDK's logger interface.
package com.hzy.tvmao.interf;

public interface KKLogger {
    enum Level { v, d, i, w, e }

    boolean isLogEnable(Level level);

    void log(Level level, String tag, String msg);
}
