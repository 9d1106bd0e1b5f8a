/*
 * Process start-up: onCreate fills the static fields that other screens read, prepares Hawk, Realm
 * and toasts, hands the context to ELKBLEManager and anet's Utils, and then starts two network
 * loads. Activities register themselves through addActivity and removeActivity so that popActivity
 * can unwind them. The lifecycle callbacks count started activities and tell OnAppBackground
 * observers when the app enters or leaves the foreground. getModeAuthFlag and loadRemoteUIAd
 * update shared state asynchronously from NetworkOkxDB callbacks.
 */
package com.mitalor.okux;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import android.util.Log;

import com.hjq.toast.Toaster;
import com.hzy.tvmao.KookongSDK;
import com.melrorix.elkcarkey.mode.NetAd;
import com.melrorix.elkcarkey.mode.NetHasNewData;
import com.melrorix.elkcarkey.mode.NetModuleAuthority;
import com.melrorix.elkcarkey.mode.net.CallBackGetAllAds;
import com.melrorix.elkcarkey.mode.net.CallBackGetModuleAuthorityUpdate;
import com.melrorix.elkcarkey.mode.net.CallBackGetModuleAuthorityUpdateFlag;
import com.mitalor.okux.model.LocalJsonData;
import com.mitalor.okux.model.event.UpdateAuthEvent;
import com.mitalor.okux.realmDB.MyMigration;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.SeldenoKeysIdRepository;
import com.mitalor.okux.view.home.NetworkOkxDB;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import yc.bluetooth.androidble.ELKBLEManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * 应用入口：初始化各存储与 SDK，维护 Activity 栈与前后台状态
 */
public class App extends Application {

    /**
     * Null until onCreate runs; after that it is the application context for the whole process.
     */
    private static Context context;
    /** 国家码，查询码库时使用（"CN"、"US"…） */
    public static String country = "US";
    /** 首次启动（引导页尚未展示过） */
    public static boolean isFirstLaunch;
    /** 遥控页的广告 */
    public static NetAd remoteUIAd;
    /** 不支持 OTG 的手机型号 */
    public static Collection<String> no_otg_device_model = new ArrayList<>();
    /** 当前要求的屏幕方向 */
    public static int orientation;

    private static final List<Activity> activities = new ArrayList<>();
    private static final List<OnAppBackground> backgroundObservers = new ArrayList<>();
    private static int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        String c = Locale.getDefault().getCountry();
        // A locale with no country, such as plain "en", falls back to "US".
        country = TextUtils.isEmpty(c) ? "US" : c;
        // Hawk is built before anything reads it, including the two Hawk.get calls below.
        Hawk.init(this).build();
        // On a fresh install the key is absent, so the default makes this true.
        isFirstLaunch = Hawk.get("new_feature", true);
        Realm.init(this);
        // Realm files written under an older schema are upgraded by MyMigration to version 2.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(2)
                .migration(new MyMigration())
                .build());
        Toaster.init(this);
        ELKBLEManager.getInstance().mContext = this;
        anet.channel.util.Utils.context = this;
        // The SDK starts only once consent is stored; before that, the false default skips it for
        // this launch.
        if (Hawk.get("AgreePrivacyPolicy", false)) {
            KookongSDK.init(this, "YOUR_SELDENO_APP_KEY");
        }
        LocalJsonData.initAuthData(this, country);
        AuthUtils.getInstance().getAuth();
        // Asynchronous: remoteUIAd stays null until the response arrives.
        loadRemoteUIAd();
        SeldenoKeysIdRepository.INSTANCE.loadFromAssets(this, "SeldenoKey.json", false);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the old count, so only the 0-to-1 change fires: A
                // starts (foreground), B starts, A stops, B stops (background).
                if (startedActivities++ == 0) {
                    // A copy is iterated, so an observer may add or remove observers while being
                    // notified.
                    for (OnAppBackground observer : new ArrayList<>(backgroundObservers)) {
                        observer.onForeground();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) {
                    for (OnAppBackground observer : new ArrayList<>(backgroundObservers)) {
                        observer.onBackground();
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Callers keep this list in step with their own lifecycle; an activity stays listed until it
     * removes itself.
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭栈中位于 cls 之上的所有 Activity，回到 cls
     */
    public static void popActivity(Class<?> cls) {
        // Walks from the newest entry and stops at the first exact class match, so subclasses do
        // not count. If cls is absent, every listed activity is finished. Finished activities stay
        // listed until they call removeActivity.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == cls) {
                return;
            }
            activity.finish();
        }
    }

    public static void addAppBackgroundObserve(OnAppBackground observer) {
        // An observer added twice is notified twice; each remove drops one entry.
        backgroundObservers.add(observer);
    }

    public static void removeAppBackgroundObserve(OnAppBackground observer) {
        backgroundObservers.remove(observer);
    }

    /** 当前处于前台（已启动）的 Activity 数量 */
    public static int getBgActivitySize() {
        return startedActivities;
    }

    public static void updateOrientation(int value) {
        orientation = value;
    }

    /** 向服务器获取模块权限: asks whether the flags changed; if so stores the new ones and posts UpdateAuthEvent */
    public static void getModeAuthFlag() {
        String datacheck = AuthUtils.getInstance().getAuth().getDatacheck();
        NetworkOkxDB.Companion.getInstance().getModuleAuthorityUpdateFlag(datacheck,
                new CallBackGetModuleAuthorityUpdateFlag() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i("App", "获取模块权限更新标识失败" + e);
            }

            @Override
            public void onResponse(NetHasNewData flag) {
                // A null flag counts as no update, so the second request runs only on a positive
                // answer.
                if (flag == null || !flag.isUpdate()) return;
                NetworkOkxDB.Companion.getInstance().getModuleAuthority(country,
                        new CallBackGetModuleAuthorityUpdate() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        Log.i("App", "获取模块权限失败" + e);
                    }

                    @Override
                    public void onResponse(NetModuleAuthority auth) {
                        // none from the server: the app keeps its own default
                        if (auth == null) return;
                        AuthUtils.getInstance().saveAuth(auth);
                        // Sticky, so a subscriber that registers after the post still receives it.
                        EventBus.getDefault().postSticky(new UpdateAuthEvent());
                    }
                });
            }
        });
    }

    /** Loads remoteUIAd, the banner of the remote page: the first ad the server lists. */
    public static void loadRemoteUIAd() {
        NetworkOkxDB.Companion.getInstance().getAllAds(new CallBackGetAllAds() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i("App", "获取广告失败" + e);
            }

            @Override
            public void onResponse(List<? extends NetAd> ads) {
                // Null entries are skipped; an empty list leaves any earlier ad in place.
                for (NetAd ad : ads) {
                    if (ad != null) {
                        remoteUIAd = ad;
                        return;
                    }
                }
            }
        });
    }
}
