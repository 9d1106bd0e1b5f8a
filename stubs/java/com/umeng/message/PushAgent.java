// Stand-in for com.umeng.message.PushAgent (Umeng push): no push service; one agent per process.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }
}
