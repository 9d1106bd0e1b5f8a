/*
 * Runs the app's main screen: a bottom bar that swaps three fragments in one container, a
 * first-launch privacy consent flow, delayed update and auto-upload checks, and BLE reconnect and
 * disconnect tied to the app moving between foreground and background. On first run the SDK setup,
 * default remotes and built-in IR detection wait until the user taps agree. Later launches
 * schedule the version check and, when logged in, the auto-upload request. onBackground posts a
 * delayed disconnect message to mHandler and onForeground removes it, so a return within four
 * seconds keeps the BLE link. The edit-bar buttons post sticky RemoteSettingEvent objects that
 * come back through onRemoteSettingEvent while the activity is started.
 */
package com.mitalor.okux.view.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melrorix.elkcarkey.mode.NetAutoUpload;
import com.melrorix.elkcarkey.mode.NetVersion;
import com.melrorix.elkcarkey.mode.net.CallBackAutoUploadFlag;
import com.melrorix.elkcarkey.mode.net.CallBackEmpty;
import com.melrorix.elkcarkey.mode.net.CallBackGetVersion;
import com.lorbevik.ir.IROTG;
import com.hjq.toast.Toaster;
import com.hzy.tvmao.KookongSDK;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.OnAppBackground;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityHomeBinding;
import com.mitalor.okux.evaluation.EvaluationManager;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RemoteSettingsModel;
import com.mitalor.okux.model.bean.BleBean;
import com.mitalor.okux.model.event.ConnectOtgEvent;
import com.mitalor.okux.model.event.DarkModelEvent;
import com.mitalor.okux.model.event.ReceiveEvent;
import com.mitalor.okux.model.event.RemoteSettingEvent;
import com.mitalor.okux.model.event.ShowGuideEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.FirstLaunchUtils;
import com.mitalor.okux.utils.FragmentUtils;
import com.mitalor.okux.utils.StringUtils;
import com.mitalor.okux.utils.VersionUtils;
import com.mitalor.okux.utils.VibratorUtil;
import com.mitalor.okux.view.add.AddRemoteActivity;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.feedback.PrivateActivity;
import com.mitalor.okux.view.feedback.UsePolicyActivity;
import com.mitalor.okux.view.guide.PrivateDialog;
import com.mitalor.okux.view.irlearn.GlobalData;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.language.HightSettingActivity;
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

/**
 * Implements OnAppBackground so App can call onBackground and onForeground; the observer is added
 * in initView and removed in onStop (when finishing) and onDestroy.
 */
public class HomeActivity extends BaseActivity<ActivityHomeBinding> implements
        OnAppBackground, BaseActivity.OrientationChangeListener {

    /**
     * Used both as the request code and as a matching result code in onActivityResult; a result of
     * 3 for this request also opens AddRemoteActivity.
     */
    public static final int REQUEST_REMOTE = 2;
    /**
     * what value of the delayed BLE disconnect message; sent by onBackground and removed by
     * onForeground, onStop and onDestroy.
     */
    private static final int MSG_WHAT_BLE_DISCONNECT = 0;
    /**
     * Static, so it is shared across instances; holds the last index passed to switchView, and
     * onBLEStatusChangeEvent shows its toasts only while it is 0.
     */
    public static int CurrentPagePostion;
    protected static final String TAG = "HomeActivity";
    /**
     * Reset to 0 on each onBackground call.
     */
    private static int reConnectNum;
    private static int crrunetPostion;
    /**
     * Set true in onBackground and false at the end of onForeground, so the auto-reconnect runs
     * only on the first foreground call after a background call, or on the first call after the
     * class loads.
     */
    private static boolean canRealEnterForgound=true;

    /**
     * Created at most once by showLoadingAlways and dismissed by any BLE status event.
     */
    private LoadingPopupView mLoading;

    @Override
    protected ActivityHomeBinding initBinding() {
        return ActivityHomeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity for orientation callbacks; onPortrait and onReversePortrait do
        // nothing here.
        super.setOrientationChangeListener(this);
        // Back press moves the whole task to the background instead of finishing, so this activity
        // and its fragments stay alive.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                moveTaskToBack(true);
            }
        });
        getIntent();

        // Defaults to true, so with no stored value the privacy dialog shows; sureClick writes
        // false, and later launches take the else branch.
        boolean isFirstShowGuidePage = Hawk.get("AgreePrivateShowkey", true);

        // Hiding the guide also stores "ShowGuideKey" as false, which stops onResume from forcing
        // the remote tab, then starts the IR OTG app setup and tells subscribers the guide was
        // shown.
        binding.guideHomePage.guideHomeOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.guideHomePage.getRoot().setVisibility(View.GONE);
                Hawk.put("ShowGuideKey", false);
                Hawk.put("isShowGuideScreen", true);

                IROTG.Companion.getInstance().initApp(getApplicationContext());
                EventBus.getDefault().post(new ShowGuideEvent(true));
            }
        });

        // First-run branch: all setup inside sureClick waits for the user to agree, while cancel
        // calls finishAffinity and closes this task's activities.
        if (isFirstShowGuidePage) {
            Activity thisAt = this;
            PrivateDialog.getInstace()
                    .message("")
                    .sure(getString(R.string.first_agree))
                    .cancle(getString(R.string.first_exit))
                    .title(getString(R.string.tip_title))
                    .setOnTipItemClickListener(new PrivateDialog.OnTipItemClickListener() {
                        @Override
                        public void cancleClick() {
                            finishAffinity();
                        }

                        @Override
                        public void sureClick() {

                            // The init result is only logged; the next line turns off the SDK's
                            // debug logging.
                            Log.i("App", "库控初始化结果:" + KookongSDK.init(thisAt, "YOUR_SELDENO_APP_KEY"));
                            KookongSDK.setDebugMode(false); //关闭调试日志
                            FirstLaunchUtils.getInstance().loadDefaultRemote();

                            // Flips the consent keys so the next launch skips this dialog.
                            Hawk.put("AgreePrivateShowkey", false);
                            Hawk.put("AgreePrivacyPolicy", true);

                            setOrientationListener();
                            VibratorUtil.INSTANCE.init(HomeActivity.this);
                            VibratorUtil.INSTANCE.setIsOpen(true);
                            String phoneName = android.os.Build.MANUFACTURER;
                            String mode = android.os.Build.MODEL;
                            // Same built-in IR check as later in onCreate, but here it also offers
                            // showIrDialog; type 1 marks the built-in emitter, and model
                            // "ADY-AL10" is always treated as having none.
                            boolean hasHost = IROTG.Companion.getInstance().hasInnerOtg(HomeActivity.this);
                            if (hasHost && !mode.equals("ADY-AL10")) {
                                showIrDialog();
                                OtgModel.getInstance().hasInnerDevice = true;
                                OtgModel.getInstance().ConnectedDeviceType = 1;
                            } else {
                                OtgModel.getInstance().hasInnerDevice = false;
                            }
                            App.getModeAuthFlag();
                        }

                        @Override
                        public void userClick() {
                            Log.i("Private", "点击了服务");
                            Intent intent = new Intent(thisAt, UsePolicyActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void termsClick() {
                            Log.i("Private", "点击了隐私");
                            Intent intent = new Intent(thisAt, PrivateActivity.class);
                            startActivity(intent);
                        }
                    })
                    .create(this);
        } else {
            // This Handler is not mHandler, so mHandler's cleanup does not cancel it; after 4000
            // ms the update check runs only if AuthUtils allows the VERSIONUPDATE module.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.VERSIONUPDATE)){
                        //版本更新
                        getVersionUpdateInfo();
                    }
                }
            }, 4000);
            // Logged in means both the user info and its token are non-null.
            boolean isLogin = GlobalData.getInstance().getUserInfo() != null && GlobalData.getInstance().getUserInfo().token != null;
            if (isLogin) {
                getAutoUploadFlag();
            }

        }

        // Runs on every create; on first run, tapping agree later initialises the vibrator again
        // and forces it on, overriding this stored setting.
        VibratorUtil.INSTANCE.init(this);
        boolean isVibrationRotation = HightSettingActivity.getVibrationRotation();
        VibratorUtil.INSTANCE.setIsOpen(isVibrationRotation);
        // BLE is initialised only on devices that report BLE support.
        if (ELKBLEManager.getInstance().isSupportBle()) {
            ELKBLEManager.getInstance().initBLE();
        }
        EvaluationManager.INSTANCE.init(HomeActivity.this);
        // Save As posts key 1 with editing still true, Save posts key 2 and resets locations, and
        // Reset posts key 3; onRemoteSettingEvent handles each.
        binding.btSaveas.setOnClickListener(view -> {
            EventBus.getDefault().postSticky(new RemoteSettingEvent(1, true));
        });
        binding.btSave.setOnClickListener(view -> {
            EventBus.getDefault().postSticky(new RemoteSettingEvent(2, false));
            RemoteSettingsModel.getInstance().LocationReset();

        });
        binding.btReset.setOnClickListener(view -> {
            EventBus.getDefault().postSticky(new RemoteSettingEvent(3, false));
        });
        String phoneName = android.os.Build.MANUFACTURER;
        String mode = android.os.Build.MODEL;
        // Runs on every create, even before consent, so OtgModel always reflects the built-in IR
        // emitter.
        boolean hasHost = IROTG.Companion.getInstance().hasInnerOtg(this);
        if (hasHost && !mode.equals("ADY-AL10")) {
            OtgModel.getInstance().hasInnerDevice = true;
            OtgModel.getInstance().ConnectedDeviceType = 1;
        } else {
            OtgModel.getInstance().hasInnerDevice = false;
        }
        // Placed after the OTG check so that a live BLE link overrides the device type with 3.
        if (ELKBLEManager.getInstance().isCurConnState()) {
            OtgModel.getInstance().ConnectedDeviceType = 3;
        }
        initDarkModel();
        // Both feature flags are used only in the log below.
        boolean hasAccessory = getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_ACCESSORY);
        boolean hasOTG = getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
        // Stored as "manufacturer-model".
        OtgModel.getInstance().setUserPhoneMode(phoneName + "-" + mode);
        Log.e("Phone", "phone：" + phoneName + "  mode:" + mode + "---hasAccessory:" + hasAccessory + "---hasOtg-host:" + hasOTG);

    }

    private void showIrDialog() {

        // Confirm posts a sticky ConnectOtgEvent, so a subscriber that registers later still
        // receives it; the final true hides the cancel button.
        new XPopup.Builder(this)
                .asConfirm(getString(R.string.tip_title), getString(R.string.default_ir_message),
                        getString(R.string.cancel), getString(R.string.confirm), () -> {
                            EventBus.getDefault().postSticky(new ConnectOtgEvent(true));

                        }, () -> {
                        }, true).show();
    }

    private void initDarkModel() {
        // Posted sticky so fragments that subscribe later still get the dark-mode event.
        EventBus.getDefault().postSticky(new DarkModelEvent());
    }

    private void getAutoUploadFlag() {
        // Failures are only logged and not retried; the upload starts only if the flag is true and
        // the account has at least one local DIY remote.
        NetworkOkxDB.Companion.getInstance().getAutoUploadFlag(new CallBackAutoUploadFlag() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i("HomeActivity", "获取自动上传标识失败" + e.toString());
            }

            @Override
            public void onResponse(NetAutoUpload netAutoUpload) {
                if (netAutoUpload != null && netAutoUpload.isAutoUpload()) {
                    Log.i("HomeActivity", "获取自动上传标识成功" + netAutoUpload.isAutoUpload());
                    //获取当前登录账号的所有自定义遥控器
                    List<DiyRemote> netModels = LocalDBIrLearn.getInstance().getAllDiyRemoteByAccount();
                    if (!netModels.isEmpty()) {
                        autoUploadDiyRemotes(netModels);
                    }

                }
            }
        });
    }

    private void autoUploadDiyRemotes(List<DiyRemote> netModels) {

        // Uploads all of the account's DIY remotes in one request; both outcomes are only logged.
        NetworkOkxDB.Companion.getInstance().uploadAllDiyRemote(netModels, new CallBackEmpty() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i("HomeActivity", "自动上传失败");
            }

            @Override
            public void onResponse(String s) {
                Log.i("HomeActivity", "自动上传成功");
            }
        });
    }


    private void getVersionUpdateInfo() {
        Log.i("HomeActivity", "获取版本信息--->");
        String versionName;
        // If the package lookup fails, the local version is the empty string, and the comparison
        // below decides against it.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        // A separate variable is needed because versionName is assigned twice, and the anonymous
        // callback can capture only an effectively final local.
        String localVersion = versionName;

        NetworkOkxDB.Companion.getInstance().getUpdateInfo(localVersion, new CallBackGetVersion() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i("HomeActivity", "获取版本信息失败" + e.toString());
            }

            @Override
            public void onResponse(NetVersion netVersion) {
                // An empty server version is treated as no update; otherwise the per-version
                // ignore key is read, e.g. version "2.1.0" reads "ignore2.1.0".
                if (netVersion != null && !netVersion.getVersion().isEmpty()) {
                    boolean ignore = Hawk.get("ignore" + netVersion.getVersion(), false);
                    Log.e("HomeActivity Version", localVersion);
                    // The prompt shows only when the server version is newer than the local one
                    // and the user has not skipped that version.
                    if (StringUtils.isFirstBigThanSecond(netVersion.getVersion(), localVersion) && !ignore) {
                        // 提示版本不为最新
                        showConfirmAlert(netVersion);
                    }
                } else {
                    Log.e("HomeActivity Version", "没有版本信息");
                }
            }
        });
    }

    private void showConfirmAlert(NetVersion netVersion) {
        // 获取版本名称
        String strVersionName = netVersion.getVersion();
        // Type 1 is an optional update whose cancel stores the ignore key; type 2 hides cancel and
        // ignores outside touches, so update is the only button; other types show nothing.
        if (netVersion.getType() == 1) {
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asConfirm(getString(R.string.version_update_title) + "-v" + strVersionName, getString(R.string.version_update_content1) + "," + getString(R.string.version_update_content2),
                            getString(R.string.version_update_cancel), getString(R.string.version_update_ok), () -> {
                                VersionUtils.handleVersionUpdate(this, netVersion.getBaseUrl());
                            }, () -> {
                                // 当用户点击【取消】的时候，记录忽略该版本号，不再针对该版本号弹出提示
                                Hawk.put("ignore" + netVersion.getVersion(), true);
                            }, false)
                    .show();
        } else if (netVersion.getType() == 2) {
            // 不能忽略,强制更新
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .asConfirm(getString(R.string.version_update_title) + "-v" + strVersionName, getString(R.string.version_update_content1) + "," + getString(R.string.version_update_content2),
                            null, getString(R.string.version_update_ok), () -> {
                                VersionUtils.handleVersionUpdate(this, netVersion.getBaseUrl());
                            }, null, true)
                    .show();

        }

    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // Opens on the remote tab; the bottom bar maps remote, home and me to indexes 0, 1 and 2.
        switchView(0);
        binding.vBottomRemote.setOnClickListener(view -> switchView(0));
        binding.vBottomHome.setOnClickListener(view -> switchView(1));
        binding.vBottomMe.setOnClickListener(view -> switchView(2));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Paired with unregisterReceiver in onDestroy; the receiver only logs screen on and off.
        registerReceiver(mReceiver, intentFilter);
        App.addAppBackgroundObserve(this);
        handlerAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults to false; while it is stored as true, every resume forces the remote tab.
        boolean isShowGuideScreen = Hawk.get("ShowGuideKey", false);
        Log.d("HomeActivity", "是否显示显示引导页" + isShowGuideScreen);
        if (isShowGuideScreen) {
            switchView(0);
            Log.d("返回", "返回到正确的fragemnt ");
        }
    }

    private void handlerAd() {
        Log.e("----->", "请求广告");
        // Requests the in-app card message for the "main" label; its close callback only logs.
        InAppMessageManager.getInstance(HomeActivity.this).showCardMessage(HomeActivity.this, "main", new IUmengInAppMsgCloseCallback() {
            @Override
            public void onClose() {
                Log.e("TAG", "广告关闭了");
            }
        });
    }


    /**
     * Hides every visible fragment, then adds the target on its first visit or refreshes it and
     * shows it; e.g. switchView(1) from the remote tab hides RemoteFragment and creates
     * SmartHomeFragment if absent, and any index other than 0 or 1 selects the Me tab.
     */
    public void switchView(int viewIndex) {
        CurrentPagePostion = viewIndex;
        binding.ivRemote.setSelected(viewIndex == 0);
        binding.tvRemote.setSelected(viewIndex == 0);
        binding.ivHome.setSelected(viewIndex == 1);
        binding.tvHome.setSelected(viewIndex == 1);
        binding.ivMe.setSelected(viewIndex == 2);
        binding.tvMe.setSelected(viewIndex == 2);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        switch (viewIndex) {
            case 0:
                Fragment remoteFragment = FragmentUtils.getFragment(fragments, RemoteFragment.class);
                if (remoteFragment == null) {
                    transaction.add(R.id.fm_content, RemoteFragment.newInstance());
                } else {
                    transaction.show(remoteFragment);
                }
                break;
            case 1:
                Fragment smartFragment = FragmentUtils.getFragment(fragments, SmartHomeFragment.class);
                if (smartFragment == null) {
                    transaction.add(R.id.fm_content, SmartHomeFragment.newInstance());
                } else {
                    ((SmartHomeFragment) smartFragment).manualEnterSmartHome();
                    transaction.show(smartFragment);
                }
                break;
            default:
                Fragment meFragment = FragmentUtils.getFragment(fragments, MeFragment.class);
                if (meFragment == null) {
                    transaction.add(R.id.fm_content, MeFragment.newInstance());
                } else {
                    ((MeFragment) meFragment).updateDatas();
                    transaction.show(meFragment);
                }
                break;
        }
        // commit is asynchronous, so getFragments will not list a fragment added here until the
        // transaction runs.
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("BLEManager", "跳转到USB 遥控器 requestCode:" + requestCode + "   resultCode:" + resultCode);
        // Any non-zero USB type returns to the remote tab, whatever the request code.
        if (RemoteModel.getInstance().getUSBType() != 0) {
            switchView(0);
        }
        if (requestCode == REQUEST_REMOTE && resultCode == REQUEST_REMOTE) {
            switchView(0);
        }
        if (requestCode == REQUEST_REMOTE && resultCode == 3) {
            switchView(0);
            ActivityUtils.startActivity(this, AddRemoteActivity.class);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so sticky events posted while stopped arrive
        // on the next onStart.
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    protected void onStop() {
        // Only when finishing: pending messages are cleared, and if App reports no background
        // activities, onBackground schedules a fresh four-second disconnect.
        if (isFinishing()) {
            App.removeAppBackgroundObserve(this);
            mHandler.removeCallbacksAndMessages(null);
            Log.i(TAG, " onStop 执行后台的断开蓝牙操作");
            if (App.getBgActivitySize() == 0) {
                Log.i(TAG, " onStop 执行后台的断开蓝牙操作 bigfix");
                mHandler.removeMessages(MSG_WHAT_BLE_DISCONNECT);
                onBackground();
            }
        }
        super.onStop();
        EventBusHelper.registerEventBus(this, false);
    }

    /**
     * Creates the popup only once; later calls do nothing while mLoading is non-null, even with a
     * different message.
     */
    protected void showLoadingAlways(String msg) {
        if (mLoading == null) {
            if (msg == null || msg.isEmpty()) {
                mLoading = new XPopup.Builder(this)
                        .hasShadowBg(false)
                        .dismissOnTouchOutside(true)
                        .asLoading();
                mLoading.show();

            } else {
                mLoading = new XPopup.Builder(this)
                        .hasShadowBg(false)
                        .dismissOnTouchOutside(true)
                        .asLoading(msg);
                mLoading.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the observer and receiver set up in initView, and cancels queued messages before
        // onBackground may post a new disconnect.
        App.removeAppBackgroundObserve(this);
        mHandler.removeCallbacksAndMessages(null);
        if (App.getBgActivitySize() == 0) {
            Log.i(TAG, " onDestroy 执行后台的断开蓝牙操作");
            mHandler.removeMessages(MSG_WHAT_BLE_DISCONNECT);
            onBackground();
        }
        // Posted sticky after this activity has unregistered, so it waits for the next subscriber
        // to end editing and save positions.
        EventBus.getDefault().postSticky(new RemoteSettingEvent(2, false));
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onPortrait() {

    }

    @Override
    public void onReversePortrait() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLEStatusChangeEvent(BLEStatusChangeEvent event) {


        // Every status event dismisses the loading popup; status 1 means connected and 2 means
        // failed, and other values such as 17 from tryConnect only dismiss it.
        if (mLoading != null) {
            mLoading.dismiss();
        }
        if (event.status == 1) {
            Log.e(TAG, "蓝牙已经连接成功");
            if (CurrentPagePostion == 0)
                Toaster.showShort(R.string.ble_connect_success);
        } else if (event.status == 2) {
            Log.e(TAG, "蓝牙连接失败。。。");
            if (CurrentPagePostion == 0)
                Toaster.showShort(R.string.connection_failed);
        }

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

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRemoteSettingEvent(RemoteSettingEvent event) {
        // Removes the sticky event first so it is not delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
        RemoteSettingsModel.getInstance().setEditing(event.isEditing());
        if (event.isEditing()) {
            binding.remoteSetting.setVisibility(View.VISIBLE);
        } else {
            binding.remoteSetting.setVisibility(View.GONE);
            // With editing false, key 1 shows the bar again, key 2 saves positions, key 3 leaves
            // it hidden, and any other key hides it.
            switch (event.getButtonKey()) {
                case 3:
                    break;
                case 1:
                    //显示编辑
                    binding.remoteSetting.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //保存新位置
                    RemoteSettingsModel.getInstance().saveToSharedPreferences();
                    break;
                default:
                    binding.remoteSetting.setVisibility(View.GONE);
                    break;
            }
        }


    }


    @Override
    public void onBackground() {
        Log.i("Home", "进入onBackground");
        // Re-arms the foreground auto-reconnect; the disconnect fires 4000 ms later unless
        // onForeground removes it first.
        canRealEnterForgound=true;
        reConnectNum = 0;
        //延时断开蓝牙
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_BLE_DISCONNECT, 1000 * 4);
    }

    @Override
    public void onForeground() {
        Log.i("HomeActivity", "进入onForeground");
        String phoneName = android.os.Build.MANUFACTURER;
        String mode = android.os.Build.MODEL;
        String sysVersion = Build.VERSION.RELEASE;
        String codeName = Build.VERSION.CODENAME;
        Log.e("Phone", "phone：" + phoneName + "  mode:" + mode + "  Androidvs:" + sysVersion + "  codeName:" + codeName);
        String lastOption = Hawk.get("LastUsedDeivce");
        // Cancels a pending background disconnect before deciding whether to reconnect.
        mHandler.removeMessages(MSG_WHAT_BLE_DISCONNECT);
        Log.e("HomeActivity", "上次连接的设备为:" + lastOption);
        // Auto-reconnect only when the last device was "BLE", no link is up, and this is the first
        // foreground call since the last background call.
        if (lastOption != null) {
            if (lastOption.equals("BLE")) {
                LoadBleUserID();
                if (!ELKBLEManager.getInstance().isCurConnState() && canRealEnterForgound) {
                    Log.e("HomeActivity", "进入前台，开始自动连接:" + lastOption);
                    tryConnect("");
                }
            }
        }
        canRealEnterForgound=false;
    }

    public void tryConnect(String macAddress) {
        // With Bluetooth off it only shows a toast and returns, so nothing is connected.
        if (!ELKBLEManager.getInstance().isEnableBle(this)) {
            Toaster.show("请先去打开蓝牙设置");
            return;
        }
        // Target address: a non-empty argument, else "key_last_connected", else the first saved
        // device, whose user id is also applied; with no saved devices it returns. E.g.
        // tryConnect("") with no last device and saved [A, B] connects A.
        String defaultMac = Hawk.get("key_last_connected");
        if (defaultMac == null) {
            Log.e("HomeActivity", "自动连接设备mac " + defaultMac);
            List<BleBean> list = Hawk.get("key_devices", new ArrayList<>());
            if (!list.isEmpty()) {
                defaultMac = list.get(0).getAddress();
                //找用户id
                if (list.get(0).getUerid() != null) {
                    ELKBLEManager.getInstance().setmUserID(list.get(0).getUerid());
                }

            } else {
                return;
            }
        }
        macAddress = (macAddress == null || macAddress.isEmpty()) ? defaultMac : macAddress;
        Log.e("HomeActivity", "自动连接设备mac " + macAddress);
        ELKBLEManager.getInstance().connectBLE(macAddress);
        // Status 17 is posted sticky right after the connect request, so subscribers registering
        // later also see it.
        BLEStatusChangeEvent event = new BLEStatusChangeEvent();
        event.status = 17;
        EventBus.getDefault().postSticky(event);
    }


    /**
     * Sets the BLE user id from each saved device whose address matches the last connected
     * address; if several match, the last one wins.
     */
    private void LoadBleUserID() {
        Log.e("HomeActivity", "LoadBleUserID ");
        String defaultMac = Hawk.get("key_last_connected");
        List<BleBean> list = Hawk.get("key_devices", new ArrayList<>());
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAddress().equals(defaultMac)) {
                    //找用户id
                    ELKBLEManager.getInstance().setmUserID(list.get(i).getUerid());
                }
            }
        } else {
            return;
        }
    }

    /**
     * Runs on the main looper; the disconnect moves "key_connected" into "key_last_connected", so
     * the next tryConnect targets the same device, then clears all sticky events.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_BLE_DISCONNECT:
                    Log.i(TAG, "执行后台的断开蓝牙操作");
                    ELKBLEManager.getInstance().disConnectBLE();
                    Log.i("BLEManager", "HomeActivity执行后台的断开蓝牙操作");
                    Hawk.put("key_last_connected", Hawk.get("key_connected"));
                    Hawk.delete("key_connected");
                    EventBus.getDefault().removeAllStickyEvents();
                    break;

            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ReceiveEvent event) {
        // Logs received bytes as hex only.
        Log.e("tag", "onReceiveEvent-: " + ArrayUtils.bytesToHexString(event.getReceiveData()));
    }
}
