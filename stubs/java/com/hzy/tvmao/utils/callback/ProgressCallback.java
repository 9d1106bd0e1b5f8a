// Stand-in for the IR-code database SDK's upload progress callback.
package com.hzy.tvmao.utils.callback;

public interface ProgressCallback {
    void onProgressUpdate(int step, int progress, String message);
}
