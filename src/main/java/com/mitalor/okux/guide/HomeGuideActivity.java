/*
 * Hosts a bottom tab bar whose three tabs swap fragments inside R.id.fm_content, and runs
 * background and foreground Bluetooth handling through App's background observer. When the app
 * goes to the background, a main-looper message disconnects BLE four seconds later and moves the
 * stored connected address to "key_last_connected". On returning to the foreground, that pending
 * message is cancelled, and if the last device type was "BLE" the stored address is reconnected
 * through tryConnect. BLE status events from EventBus show toasts only while the remote tab is
 * current. Version-check and auto-upload helpers use NetworkOkxDB callbacks and Hawk flags.
 */
package com.mitalor.okux.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melrorix.elkcarkey.mode.NetAutoUpload;
import com.melrorix.elkcarkey.mode.NetVersion;
import com.melrorix.elkcarkey.mode.net.CallBackAutoUploadFlag;
import com.melrorix.elkcarkey.mode.net.CallBackEmpty;
import com.melrorix.elkcarkey.mode.net.CallBackGetVersion;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.OnAppBackground;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityHomeBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.bean.BleBean;
import com.mitalor.okux.utils.FragmentUtils;
import com.mitalor.okux.utils.StringUtils;
import com.mitalor.okux.utils.VersionUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.MeFragment;
import com.mitalor.okux.view.home.NetworkOkxDB;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;
import com.umeng.message.inapp.InAppMessageManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;
import yc.bluetooth.androidble.event.BLEStatusChangeEvent;

public class HomeGuideActivity extends BaseActivity<ActivityHomeBinding>  implements OnAppBackground, BaseActivity.OrientationChangeListener{
    /**
     * What value of the delayed Handler message that triggers the background Bluetooth disconnect.
     */
    private static final int MSG_WHAT_BLE_DISCONNECT = 0;//断开蓝牙
    /**
     * Used in onActivityResult as both the request code and the expected result code.
     */
    public static final int REQUEST_REMOTE = 2;//遥控器页面请求码
    protected static final String TAG = "HomeGuideActivity";
    /**
     * Static, so every instance shares the current tab. onBLEStatusChangeEvent reads it to show
     * connection toasts only on tab 0.
     */
    public static int CurrentPagePostion = 0;
    /**
     * Only ever reset to 0 in onBackground; nothing in this class reads it.
     */
    private static int reConnectNum = 0;
    /**
     * Set to true by onBackground and to false at the end of onForeground, so auto-reconnect runs
     * at most once per background period. It starts true, so the first onForeground can also
     * reconnect.
     */
    private static boolean canRealEnterForgound = true;





    @Override
    protected ActivityHomeBinding initBinding() {
        return ActivityHomeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setOrientationChangeListener(this);
        // Stored as true on every creation of this activity.
        Hawk.put("isShowGuide",true); // 是否显示首次引导
        Intent intent = getIntent();
        Boolean AgreePrivateKey = false;
        if(Hawk.get("AgreePrivateShowkey",true)) { // 是否同意隐私协议
            AgreePrivateKey = true;
        }
        // BLE is initialised only when the manager reports support; without it, later connect
        // calls run on an uninitialised manager.
        if(ELKBLEManager.getInstance().isSupportBle()){ // 初始化蓝牙
            ELKBLEManager.getInstance().initBLE();
        }
    }


    /**
     * 获取自动上传开关
     */
    private void getAutoUploadFlag() {
        // Failures are only logged. On success, local DIY remotes are uploaded only when the
        // server flag is true and the account has at least one remote, so an empty list never
        // reaches autoUploadDiyRemotes.
        NetworkOkxDB.Companion.getInstance().getAutoUploadFlag(new CallBackAutoUploadFlag() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i(TAG,"获取自动上传标识失败"+e.toString());
            }

            @Override
            public void onResponse(NetAutoUpload obj) {
                if (obj != null) {
                    if (obj.isAutoUpload()){
                        Log.i(TAG,"获取自动上传标识成功"+obj.isAutoUpload());
                        //先读取数据库所有数据
                        List<DiyRemote> diyRemotes = LocalDBIrLearn.getInstance().getAllDiyRemoteByAccount();
                        //如果diyRemotes有数据则上传
                        if (!diyRemotes.isEmpty()){
                            autoUploadDiyRemotes(diyRemotes);
                        }
                    }
                }
            }
        });
    }

    /**
     * 上传本地所有自定义遥控器数据
     * @param diyRemotes
     */
    private void autoUploadDiyRemotes(List<DiyRemote> diyRemotes) {
        // Sends the whole list in one request. The outcome is only logged, and nothing is retried
        // or marked as uploaded locally.
        NetworkOkxDB.Companion.getInstance().uploadAllDiyRemote(diyRemotes, new CallBackEmpty() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i(TAG,"自动上传失败");
            }

            @Override
            public void onResponse(String obj) {
                Log.i(TAG,"自动上传成功");
            }
        });
    }

    /**
     * 获取版本信息
     */
    private void getVersionUpdateInfo() {
        Log.i(TAG,"获取版本信息--->");
        String localVersion = "";
        // If the package lookup fails, localVersion stays empty and is still sent with the request
        // and used in the comparison.
        try {
            localVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Copied into an effectively final variable so the anonymous callback can capture it.
        String finalLocalVersion = localVersion;
        NetworkOkxDB.Companion.getInstance().getUpdateInfo(localVersion, new CallBackGetVersion() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i(TAG,"获取版本信息失败"+e.toString());
            }

            @Override
            public void onResponse(NetVersion obj) {
                // The prompt appears only when the server version is non-empty, newer than the
                // local one by StringUtils.isFirstBigThanSecond, and not stored under "ignore"
                // plus that version. For example, server "2.1" against local "2.0" with no
                // "ignore2.1" key shows the dialog.
                if (obj != null && !obj.getVersion().isEmpty()){
                    Boolean isIgnore = Hawk.get("ignore" + obj.getVersion(),false);
                    Log.e("HomeGuideActivity Version", finalLocalVersion);
                    //已经是最新的不再提示
                    if (StringUtils.isFirstBigThanSecond(obj.getVersion(), finalLocalVersion) && !isIgnore) {
                        //弹窗 引导用户去更新
                        showConfirmAlert(obj);
                    }
                }else {
                    Log.e("HomeGuideActivity Version", "没有版本信息");
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so the receiver only listens while
        // the activity is in the foreground. The pair must stay balanced, or unregisterReceiver
        // throws.
        IntentFilter usbMounted = new IntentFilter();
        usbMounted.addAction("android.intent.action.MEDIA_MOUNTED");
        registerReceiver(usbReceiver,usbMounted);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(usbReceiver);
    }

    private BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收U盘插入广播
            String action = intent.getAction();
            // Aborts the broadcast when media is mounted, so lower-priority receivers of an
            // ordered delivery do not get it.
            if (action != null &&action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                abortBroadcast();
            }
        }
    };

    /**
     * 版本信息的弹窗
     *
     * @param obj
     */
    private void showConfirmAlert(NetVersion obj) {
        // Type 1 is optional: cancelling stores "ignore" plus the version, so getVersionUpdateInfo
        // skips that version later. Type 2 is mandatory: it has no cancel text or listener and
        // cannot be dismissed by an outside touch. Any other type shows nothing.
        if (obj.getType() == 1){
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                    .asConfirm(getString(R.string.version_update_title) + "-v"+obj.getVersion(), getString(R.string.version_update_content1) + "," + getString(R.string.version_update_content2),
                            getString(R.string.version_update_cancel), getString(R.string.version_update_ok),
                            () -> {
                                VersionUtils.handleVersionUpdate(this,obj.getBaseUrl());
                            }, () -> {
                                Hawk.put("ignore"+obj.getVersion(),true);
                            }, false)
                    .show();
        }else if (obj.getType() ==2){
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                    .asConfirm(getString(R.string.version_update_title) + "-v"+obj.getVersion(), getString(R.string.version_update_content1) + "," + getString(R.string.version_update_content2),
                            null, getString(R.string.version_update_ok),
                            () -> {
                                VersionUtils.handleVersionUpdate(this,obj.getBaseUrl());
                            }, null, true)
                    .show();
        }

    }


    @Override
    public void initView() {
        // Runs before the listeners are set, so the remote tab is selected and its fragment added
        // on first display.
        switchView(0); // 默认显示 遥控器
        //底部点击
        binding.vBottomRemote.setOnClickListener(v -> switchView(0));
        binding.vBottomHome.setOnClickListener(v -> switchView(1));
        binding.vBottomMe.setOnClickListener(v -> switchView(2));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF"); // 动态注册

        // Registered once here and unregistered in onDestroy; the handler only logs screen on and
        // off.
        registerReceiver(mReceiver, intentFilter);
        // Makes this activity receive onBackground and onForeground calls; onStop removes it when
        // the activity finishes.
        App.addAppBackgroundObserve(this);
    }

    private void handlerAd() {
        Log.e("----->","请求广告");
        // Asks the push SDK's in-app messaging to show a card message for the "main" label.
        // Closing it is only logged.
        InAppMessageManager.getInstance(this).showCardMessage(this, "main", new IUmengInAppMsgCloseCallback() {
            @Override
            public void onClose() {
                Log.e("TAG","广告关闭了");
            }
        });
    }

    /**
     * 切换不同界面
     */
    public void switchView(int index) {
        // Recorded first so BLE event handlers already see the new tab, even though the fragment
        // transaction commits asynchronously.
        CurrentPagePostion = index;
        binding.ivRemote.setSelected(index == 0);
        binding.tvRemote.setSelected(index == 0);

        binding.ivHome.setSelected(index == 1);
        binding.tvHome.setSelected(index == 1);

        binding.ivMe.setSelected(index == 2);
        binding.tvMe.setSelected(index == 2);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        List<Fragment> fragments = fm.getFragments();
        // Hides every visible fragment before showing or adding the target, so only one tab's
        // fragment is visible in fm_content.
        for (Fragment f : fragments) {
            if (!f.isHidden()) {
                transaction.hide(f); // 隐藏所有的可见的fragment
            }
        }
        // Each case adds a new fragment the first time it is used and only shows it afterwards, so
        // fragment state survives tab changes. Any index other than 0 or 1 falls through to the Me
        // tab.
        switch (index) {
            case 0://遥控器
                Fragment fm0 = FragmentUtils.getFragment(fragments, RemoteGuideFragment.class);
                if (fm0 == null) {
                    transaction.add(R.id.fm_content, RemoteGuideFragment.newInstance());
                } else {
                    transaction.show(fm0);
                }
                break;
            case 1://情景
                Fragment fm1 = FragmentUtils.getFragment(fragments, SmartHomeGuideFragment.class);
                if (fm1 == null) {
                    transaction.add(R.id.fm_content, SmartHomeGuideFragment.newInstance());
                } else {
                    ((SmartHomeGuideFragment)fm1).manualEnterSmartHome();
                    transaction.show(fm1);
                }
                break;
            case 2://我的
            default:
                Fragment fm2 = FragmentUtils.getFragment(fragments, MeFragment.class);
                if (fm2 == null) {
                    transaction.add(R.id.fm_content, MeFragment.newInstance());
                } else {

                    ((MeFragment) fm2).updateDatas();
                    transaction.show(fm2);
                }
                break;
        }
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns to the remote tab only when both codes equal 2. For example, requestCode 2 with
        // RESULT_OK (-1) does nothing.
        if (requestCode == REQUEST_REMOTE && resultCode == REQUEST_REMOTE) { // 遥控器界面
            switchView(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.registerEventBus(this,true);
    }
    @Override
    protected void onStop() {
        // Cleanup runs only when the activity is finishing, not on an ordinary stop. Clearing the
        // handler first drops any queued disconnect. When App.getBgActivitySize() is 0,
        // onBackground then queues a fresh one.
        if (isFinishing()){
            App.removeAppBackgroundObserve(this);
            mHandler.removeCallbacksAndMessages(null);
            if (App.getBgActivitySize() == 0){
                mHandler.removeMessages(MSG_WHAT_BLE_DISCONNECT);
                this.onBackground();
            }
        }
        super.onStop();
        // Pairs with the registration in onStart, so BLE events reach this activity only between
        // onStart and onStop.
        EventBusHelper.registerEventBus(this,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLEStatusChangeEvent(BLEStatusChangeEvent event) {
        int status = event.status;
        if (status == 1) { // 蓝牙连接成功
            Log.e(TAG, "蓝牙已经连接成功");
            // After a successful connection the fallback address is cleared. tryConnect then uses
            // "key_devices" until the background handler stores a new last-connected address.
            Hawk.delete("key_last_connected");
            if (CurrentPagePostion == 0) {
                Toaster.showShort(R.string.ble_connect_success);
            }
        } else if (status == 2) { // 蓝牙连接失败
            Log.e(TAG, "蓝牙连接失败。。。");
            if (CurrentPagePostion == 0) {
                Toaster.showShort(R.string.connection_failed);
            }
        }
    }

    @Override
    public void onBackPressed() { // 屏蔽返回键

    }
    /**
     * Both orientation callbacks only log.
     */
    @Override public void onPortrait() {
        Log.e("MainActivity", "onPortrait");
    }
    @Override
    public void onReversePortrait() {
        Log.e("MainActivity", "onReversePortrait");
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                Log.i("Home", "亮屏");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Log.i("Home", "息屏");
            }
        }
    };

    @Override
    public void onBackground() {
        Log.i("Home", "进入onBackground");
        canRealEnterForgound = true;
        reConnectNum = 0;
        // The disconnect is delayed by 4 seconds so that a quick return to the foreground can
        // cancel it in onForeground.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_BLE_DISCONNECT, 4 * 1000);
    }

    @Override
    public void onForeground() {
        Log.i(TAG, "进入onForeground");
        // Cancels a pending background disconnect before deciding whether to reconnect.
        mHandler.removeMessages(MSG_WHAT_BLE_DISCONNECT);
        String type = (String) Hawk.get("LastUsedDeivce");
        Log.e(TAG, "上次连接的设备为:" + type);
        if (type != null && type.equals("BLE")) {
            // Reconnects only when the last device type was "BLE", no connection is active, and
            // this is the first foreground call since onBackground.
            if (!ELKBLEManager.getInstance().isCurConnState() && canRealEnterForgound) {
                Log.e(TAG, "进入前台，开始自动连接:" + type);
                tryConnect("");
            }
        }
        canRealEnterForgound = false;
    }

    /**
     * Bound to the main looper, so the disconnect and the Hawk updates run on the UI thread even
     * after a delayed post.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_BLE_DISCONNECT) {
                Log.i("Home", "执行后台的断开蓝牙操作");
                ELKBLEManager.getInstance().disConnectBLE();
                // Moves the current address to "key_last_connected" so tryConnect can reconnect to
                // it after the app returns.
                Hawk.put("key_last_connected", Hawk.get("key_connected"));
                Hawk.delete("key_connected");

                // Clears every sticky event, including the "connecting" status 17 posted by
                // tryConnect, so later subscribers do not get an old state.
                EventBus.getDefault().removeAllStickyEvents();
            }
        }
    };


    /**
     * 自动重新连接上一次连接的
     */
    public void tryConnect(String mac) {
        // Returns after a toast when Bluetooth is off, so no connection or status event is
        // attempted.
        if (!ELKBLEManager.getInstance().isEnableBle(this)) {
            Toaster.show("请先去打开蓝牙设置");
            return;
        }


        String connected;
        connected = (String) Hawk.get("key_last_connected");
        // The address comes from "key_last_connected", or else from the first entry in
        // "key_devices". If both are empty, the method returns even when a mac argument was given.
        if (connected == null) {
            List<BleBean> datas = Hawk.get("key_devices", new ArrayList<BleBean>());
            if (!datas.isEmpty()) {
                connected = datas.get(0).getAddress();
            } else {
                return;
            }
        }

        // A non-empty mac argument overrides the stored address; onForeground passes "" so the
        // stored one is used.
        if (mac != null  && !mac.isEmpty()) {
            connected = mac;
        }

        Log.e(TAG, "自动连接设备mac " + connected);

        ELKBLEManager.getInstance().connectBLE(connected);

        // 通知正在连接
        BLEStatusChangeEvent bleChange = new BLEStatusChangeEvent();
        // Posted as sticky after connectBLE starts, so subscribers registered later still see
        // status 17. The handler's removeAllStickyEvents clears it.
        bleChange.status = 17;
        EventBus.getDefault().postSticky(bleChange);
    }


}
