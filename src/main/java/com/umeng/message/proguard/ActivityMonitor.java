/*
 * Tracks one page at a time against the Activity lifecycle. attachPage stores the page, builds a
 * session for the current top Activity if there is one, and registers with ActivityTracker once.
 * Resume, pause and stop callbacks match the Activity by its toString() against the session and
 * report each event at most once per session, with codes 3021, 3022 and 3023. reportPage sends the
 * stored page with code 3020 and clears it, while destroying the matched Activity drops only the
 * session.
 */
package com.umeng.message.proguard;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

/**
 * Activity生命周期监听
 */
final class ActivityMonitor extends ActivityTracker.Listener implements ActivityLifecycleListener {

    /**
     * 待监控的页面会话
     */
    private volatile PageSession session;

    /**
     * 待上报的页面信息
     */
    private volatile PageInfo page;

    /**
     * 是否已注册监听
     */
    private volatile boolean registered;

    protected ActivityMonitor() {}

    @Override
    public final void attachPage(PageInfo page) {
        // A null page is ignored, so the previous page and session stay in place.
        if (page == null) {
            return;
        }
        // 绑定页面并尝试创建会话
        this.page = page;
        // 寻找顶部的Activity
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // 如果找到顶部的Activity, 创建会话
        if (activity != null) {
            // When no top Activity is found, the old session is not replaced and may still belong
            // to an earlier page.
            this.session = new PageSession(activity, page);
        }
        // 尝试注册监听
        if (!this.registered) {
            // The flag is set before adding the listener, so repeated attachPage calls add this
            // listener only once.
            this.registered = true;
            ActivityTracker.getInstance().addListener(this);
        }
    }

    @Override
    public final void reset() {
        // The listener is not removed here and registered stays true, so the next attachPage
        // reuses the existing registration.
        this.page = null;
        this.session = null;
    }

    @Override
    public final void dispatchActivityState(Activity activity, boolean isForeground) {
        // Only resume and pause can be driven this way; stop comes solely through
        // onActivityStopped.
        if (isForeground) {
            onActivityResumed(activity);
        } else {
            onActivityPaused(activity);
        }
    }

    @Override
    public final String getModuleName() {
        return "dl";
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // 寻找符合的会话
            PageSession s = this.session;
            // The session is read into a local so a concurrent reset or destroy cannot null it
            // mid-check. The resumed flag limits this report to the first matching resume.
            if (s != null && !s.resumed && TextUtils.equals(activity.toString(), s.activity)) {
                // 标志
                s.resumed = true;
                // 统计时间
                s.resumeTime = System.currentTimeMillis();
                // 上报
                JSONObject payload = new JSONObject();
                payload.put("id", "onActivityResumed");
                payload.put("ts", System.currentTimeMillis());
                payload.put("activity", s.name);
                payload.put("uuid", s.uuid);
                Reporter.getInstance().report(s.id, 3021, payload);
                // finishResume runs only after the first resume has been reported.
                s.finishResume();
            }
        } catch (Throwable th) {
            // Any failure from building the JSON or reporting is logged and swallowed, so the
            // lifecycle callback never throws.
            Logger.d("DLMonitor", Log.getStackTraceString(th));
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // 寻找符合的会话
            PageSession s = this.session;
            // Pause does not require a prior resume; each flag is checked on its own.
            if (s != null && !s.paused && TextUtils.equals(activity.toString(), s.activity)) {
                // 标志
                s.paused = true;
                // 统计时间
                s.pauseTime = System.currentTimeMillis();
                // 上报
                JSONObject payload = new JSONObject();
                payload.put("id", "onActivityPaused");
                payload.put("ts", System.currentTimeMillis());
                payload.put("activity", s.name);
                payload.put("uuid", s.uuid);
                Reporter.getInstance().report(s.id, 3022, payload);
            }
        } catch (Throwable th) {
            Logger.d("DLMonitor", Log.getStackTraceString(th));
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // 寻找符合的会话
            PageSession s = this.session;
            // As with pause, stop is reported once per session whether or not resume or pause were
            // seen.
            if (s != null && !s.stopped && TextUtils.equals(activity.toString(), s.activity)) {
                // 标志
                s.stopped = true;
                // 统计时间
                s.stopTime = System.currentTimeMillis();
                // 上报
                JSONObject payload = new JSONObject();
                payload.put("id", "onActivityStopped");
                payload.put("ts", System.currentTimeMillis());
                payload.put("activity", s.name);
                payload.put("uuid", s.uuid);
                Reporter.getInstance().report(s.id, 3023, payload);
            }
        } catch (Throwable th) {
            Logger.d("DLMonitor", Log.getStackTraceString(th));
        }
    }

    @Override
    public final void reportPage() {
        // A local copy keeps the null check and the send on the same object.
        PageInfo page = this.page;
        if (page != null) {
            // 执行上报
            Reporter.getInstance().send(page, 3020);
            // 释放资源
            this.page = null;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            return;
        }
        // 释放会话
        PageSession s = this.session;
        if (s != null && TextUtils.equals(activity.toString(), s.activity)) {
            // Only the session for this exact Activity is dropped. The page is kept, so reportPage
            // can still send it.
            this.session = null;
        }
    }

}
