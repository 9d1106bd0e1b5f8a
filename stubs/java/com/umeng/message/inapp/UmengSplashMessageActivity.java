// Stand-in for com.umeng.message.inapp.UmengSplashMessageActivity (Umeng splash ads): shows no ad and hands on to the app.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * On create, asks onCustomPretreatment(): true means the subclass has already started the next
 * screen; false means this starts the activity set with InAppMessageManager.setMainActivityPath.
 * Either way the splash screen finishes.
 */
public class UmengSplashMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!onCustomPretreatment()) {
            String path = InAppMessageManager.getInstance(this).getMainActivityPath();
            if (path != null) startActivity(new Intent().setClassName(this, path));
        }
        finish();
    }

    public boolean onCustomPretreatment() {
        return false;
    }
}
