// Stand-in for com.umeng.message.inapp.InAppMessageManager (Umeng in-app messages): shows no messages; keeps the splash screen's main activity.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Context;

public class InAppMessageManager {
    private static InAppMessageManager instance;
    private String mainActivityPath;

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) instance = new InAppMessageManager();
        return instance;
    }

    /**
     * The flag is ignored in this stub, while Umeng's manager switches its in-app messages to
     * debug mode.
     */
    public void setInAppMsgDebugMode(boolean debug) {
    }

    /** Class name of the activity the splash screen opens when it hands on. */
    public void setMainActivityPath(String path) {
        mainActivityPath = path;
    }

    String getMainActivityPath() {
        return mainActivityPath;
    }

    /** No card message to show: the callback is not called. */
    public void showCardMessage(Activity activity, String label, IUmengInAppMsgCloseCallback callback) {
    }
}
