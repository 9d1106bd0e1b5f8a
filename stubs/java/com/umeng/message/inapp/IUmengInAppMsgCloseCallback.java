// Stand-in for com.umeng.message.inapp.IUmengInAppMsgCloseCallback (Umeng in-app messages): told when a message closes.
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {
    void onClose();
}
