/*
 * Runs a guided automatic remote-matching screen: it fetches candidate remote codes for a brand
 * and appliance type, fires up to four infrared keys from each candidate through an OTG or BLE
 * emitter, and listens on the microphone for the appliance's confirmation beep. Control moves from
 * loadRemotes to loadRemote, showRemote and startPair, then loops through mHandler messages: each
 * key is sent, a listening window opens, and recordOfByte marks that key as heard. When the last
 * key's window closes, the per-key results decide whether to show the success dialog, retry the
 * same remote or move to the next one. A two-page NewbieGuide overlay sits on top and lets the
 * user jump straight to the success dialog and then save the remote.
 */
package com.mitalor.okux.guide;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.dreamfish.record.AudioRecorder;
import com.dreamfish.record.RecordStreamListener;
import com.melrorix.cplib.NativeLib;
import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.lorbevik.ir.IROTG;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityAutoMatchBinding;
import com.mitalor.okux.model.DiDiMode;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.event.AddRemoteEvent;
import com.mitalor.okux.model.event.MatchAgainEvent;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.DeviceUtils;
import com.mitalor.okux.utils.KKIRData;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.utils.ScreenUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.ownremote.OwnMachineTypeActivity;
import com.mitalor.okuxEx.view.match.AutoFailAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import yc.bluetooth.androidble.ELKBLEManager;

public class AutoMatchDiDiGuideActivity extends BaseActivity<ActivityAutoMatchBinding> implements RecordStreamListener {
    private final String TAG = "AutoMatchDiDiGuideActivity";
    ConsumerIrManager irManager;
    AudioRecorder audioRecorder;
    /**
     * Handler message codes: 10 sends the next key, 11 closes a key's listening window, and 12
     * only refreshes the progress label.
     */
    private static final int MSG_WHAT_SEND_DATA = 10;
    private static final int MAG_WHAT_SEND_COMPLETE = 11;// 发送红外完成
    private static final int MAG_WHAT_TEST = 12;// 刷新识别进度
    private IrData mIrData;
    /**
     * Index into mRemoteList.rids of the candidate being tested; showNextRemote advances it.
     */
    private int mRemoteIndex;
    /**
     * Index into mKeys of the key being tested; -1 means no key is active, and the first
     * MSG_WHAT_SEND_DATA raises it to 0.
     */
    private int keyPosition;
    private RemoteList mRemoteList;
    private KKRemote newKKRemote;
    private List<IrData.IrKey> mKeys;
    private Handler mHandler;
    private int recognizeNum;
    /**
     * Read by recordOfByte on each audio buffer; keyClick sets it and MAG_WHAT_SEND_COMPLETE
     * clears it under the activity's monitor, so a beep only counts while a key's window is open.
     */
    private boolean isEnterValidTime;//进入有效识别期
    private boolean isRecordRunning;// 麦克风运行中

    private int mOkCount;
    /**
     * Per-key results of the earlier attempts on the current remote, one list per attempt, in
     * order; showRemote resets it for each new remote.
     */
    ArrayList<ArrayList<Boolean>> mutilPairResult = new ArrayList<>();
    /**
     * Number of leading remotes that may get retries, capped at MaxPairRemoteNum by loadRemotes;
     * for example, with 25 candidates it is 10, so only indices 0 to 9 are retried.
     */
    private int currentPairRemoteNum = 0;//当前循环的遥控器个数
    /**
     * Zero-based attempt number for the current remote; processDiDiInThisRemote stops retrying
     * once it reaches 4, so each remote gets at most five attempts.
     */
    private int currentPairIndex = 0;//当前每一个遥控器要循环的次数
    private final int MaxPairRemoteNum = 10;//最多进行多次尝试的遥控器个数
    /**
     * Gap between sending a key and MAG_WHAT_SEND_COMPLETE, which is how long recordOfByte can
     * credit that key with a beep.
     */
    private final int delayCheck = 900;//发送按键后等待识别的时间(毫秒)
    /**
     * When false, onBackPressed swallows the system back action; the guide's back icon sets it to
     * true before calling onBackPressed.
     */
    private boolean notback = false;
    AutoFailAdapter adapter = null;
    private RxPermissions rxPermissions;
    private KKACManagerV2 mKKACManager = new KKACManagerV2();
    private Controller mcontroller;

    @Override
    protected ActivityAutoMatchBinding initBinding() {
        return ActivityAutoMatchBinding.inflate(getLayoutInflater());
    }

    int applianceType = 0;
    BrandList.Brand brand = null;
    private boolean isSendFlagForBLE = false;
    private View mClickView;

    @Override
    public void initView() {
        // Order matters here: initDidi gets the recorder before setup starts loading remotes, and
        // autoMatch resets mRemoteIndex and keyPosition after setup has started the asynchronous
        // remote list request.
        Log.i(TAG, "initView");
        irManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);
        initDidi();
        // Leaving from the header also stops the recorder and runs a silent buffer through the
        // detector; tvClose below only finishes.
        binding.ivBack.setOnClickListener(view -> {
           finish();
           stopDidi();
           stopRecord();
        });
        DeviceUtils.keepScreenOn(this, true);
        binding.tvClose.setOnClickListener(view -> {
            finish();
        });
        binding.tvConnect.setOnClickListener(view -> {
        });

        binding.tvWait.setVisibility(View.INVISIBLE);
        initAutoFailView();
        // Marks that the guide screen has been reached; the guide's skip button sets this flag
        // back to false.
        Hawk.put("isShowGuideScreen",true);
        binding.testNum.setText("");
        // The custom dialog starts hidden and is reused: downloadRemote later shows it as the
        // success message with only the OK button visible.
        binding.dialogCustomAutodidi.customDialogLayout.setVisibility(View.INVISIBLE);
        binding.backgroundOverlay.setVisibility(View.INVISIBLE);
        binding.dialogCustomAutodidi.confirmButtonOk.setVisibility(View.INVISIBLE);
        binding.dialogCustomAutodidi.cancelButtonTx.setText(getText(R.string.not_responding));
        binding.dialogCustomAutodidi.confirmButtonTx.setText(getText(R.string.responsive));
        binding.dialogCustomAutodidi.confirmButtonTxok.setText(getText(R.string.responsive));
        binding.dialogCustomAutodidi.notificationContent.setText(getText(R.string.match_dialog_content));
        binding.dialogCustomAutodidi.notificationTitle.setText(getText(R.string.match_dialog_title));
        // Each of the three dialog buttons only hides the dialog and its overlay; saving the
        // remote is done by the second guide page's highlight click.
        binding.dialogCustomAutodidi.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.dialogCustomAutodidi.customDialogLayout.setVisibility(View.INVISIBLE);
                binding.backgroundOverlay.setVisibility(View.INVISIBLE);
            }
        });
        binding.dialogCustomAutodidi.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.dialogCustomAutodidi.customDialogLayout.setVisibility(View.INVISIBLE);
                binding.backgroundOverlay.setVisibility(View.INVISIBLE);
            }
        });

        binding.dialogCustomAutodidi.confirmButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.dialogCustomAutodidi.customDialogLayout.setVisibility(View.INVISIBLE);
                binding.backgroundOverlay.setVisibility(View.INVISIBLE);
            }
        });
        binding.clConnect.setVisibility(View.GONE);
        setup();
        autoMatch();
    }

    /**
     * True only when a system IR manager exists, the phone reports an emitter and AuthUtils
     * enables the IRPHONE module; a null manager gives false.
     */
    private boolean isIrPhoneOpen() {
        if (irManager == null) {
            return false;
        }
        return irManager.hasIrEmitter() && AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE);
    }

    /**
     * Fills the failure panel with four tip strings. Its two buttons close this screen and post
     * MatchAgainEvent, with true to try again and false to match manually.
     */
    private void initAutoFailView() {
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AutoFailAdapter(this);
        binding.rvContent.setAdapter(adapter);

        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.auto_fail_1));
        list.add(getString(R.string.auto_fail_2));
        list.add(getString(R.string.auto_fail_3));
        list.add(getString(R.string.auto_fail_4));
        adapter.setData(list);

        binding.tvTryAgain.setOnClickListener(view -> {
            finish();
            EventBus.getDefault().post(new MatchAgainEvent(true));
        });
        binding.tvManualMatch.setOnClickListener(view -> {
            finish();
            EventBus.getDefault().post(new MatchAgainEvent(false));
        });
    }

    private void setup() {
        //接收家电类型

        applianceType = getIntent().getIntExtra("ApplianceType", 2);
        brand = (BrandList.Brand) getIntent().getSerializableExtra("Id");

        Log.i("MatchRemoteActivity", "家电类型为:" + applianceType);
        newKKRemote = new KKRemote();
        newKKRemote.setDeviceType(applianceType);
        newKKRemote.setBrand(brand);
        loadRemotes(brand.brandId, applianceType);
        showGuideView();
        // Runs on the looper of the thread that calls setup, so every send, window close and label
        // refresh happens in sequence on that thread.
        mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_WHAT_SEND_DATA:
                        Log.i("MatchRemoteActivity", "MSG_WHAT_SEND_DATA");
                        // When the remote model reports no connection, the message is dropped and
                        // nothing else is scheduled, so the key sequence stops here.
                        if (!RemoteModel.getInstance().isConnected(false)) {
                            return;
                        }
                        int count = mKeys.size();
                        // keyPosition is raised first, then that key is sent; from the reset value
                        // of -1, the first message sends mKeys.get(0).
                        if (keyPosition < count) {
                            keyPosition++;
                            keyClick(keyPosition);
                        }
                        break;
                    case MAG_WHAT_SEND_COMPLETE:
                        Log.i("MatchRemoteActivity", "MAG_WHAT_SEND_COMPLETE");
                        int count2 = mKeys.size();
                        // Only the last key's window triggers evaluation; for earlier keys the
                        // next key is sent 200 ms later, so with four keys the cycle is send, wait
                        // 900 ms, pause 200 ms, repeated until key 3 has finished.
                        if (keyPosition == count2 - 1){
                            // Closing the window and resetting keyPosition under the same monitor
                            // that recordOfByte locks stops a late beep from being credited to a
                            // key after its window has closed.
                            synchronized (AutoMatchDiDiGuideActivity.this) {
                                isEnterValidTime = false;
                                keyPosition = -1;
                            }
                            // Success needs every key in this attempt to have been heard;
                            // otherwise processDiDiInThisRemote weighs this attempt against the
                            // earlier ones.
                            if (checkIsRightRemote(keyRecognize)) {
                                isEnterValidTime = false;
                                showLoading();
                                downloadRemote(true);
                            } else {
                                isEnterValidTime = false;
                                processDiDiInThisRemote();
                            }
                        } else {
                            sendEmptyMessageDelayed(MSG_WHAT_SEND_DATA, 200);
                        }
                        break;
                    case MAG_WHAT_TEST:
                        updateRecongizeLabel();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Only resets the starting state and shows the waiting text; the actual sending starts when
     * the remote list arrives and showRemote calls startPair.
     */
    private void autoMatch() {
        binding.layoutMatching.setText("");
        mRemoteIndex = 0;  // 从第一个尝试遥控
        keyPosition = -1;
        binding.tvWait.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        // Drops queued send and window-close messages so no key is transmitted after the screen is
        // gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        stopRecord();
        if (alert != null) {
            alert.dismiss();
        }
    }

    private void noHandwareError() {
        //没有找到相关硬件设备
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .asConfirm(getString(R.string.alert_dialog_title), "没有找到相关的硬件设备", null, getString(R.string.sure),
                        this::finish, null, true).show();
    }

    /**
     * Pre-increments the index before the bounds check; for example, with 3 candidates and
     * mRemoteIndex 2 it becomes 3, which is not below 3, so the failure view is shown.
     */
    private void showNextRemote() {
        if (++mRemoteIndex < mRemoteList.rids.size()) {
            Log.e(TAG, "this.mRemote=" + (mRemoteIndex + 1) + "   " + mRemoteList.rids.size());
            loadRemote(mRemoteList.rids.get(mRemoteIndex), applianceType);
        } else {
            onNoRemote();
        }
    }

    // 根据品牌id获取所有的遥控器id
    private void loadRemotes(int brandId, int deviceType) {
        showLoading();
        // Asks for every remote id of the brand and type in App.country. The success path ignores
        // the result if the activity is already destroyed, and an empty id list starts nothing.
        KookongSDK.getAllRemoteIds(deviceType, brandId, App.country, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String msg, RemoteList obj) {
                hideLoading();
                if (isDestroyed()) return;
                mRemoteList = obj;
                Log.i("MatcgRmote", String.valueOf(obj.rids));
                // currentPairRemoteNum limits only how many remotes may be retried; all candidates
                // are still walked through one by one by showNextRemote.
                if (obj.rids.size() > 0) {
                    binding.layoutMatching.start();
                    currentPairRemoteNum = obj.rids.size();
                    if (obj.rids.size() >= MaxPairRemoteNum) {
                        currentPairRemoteNum = MaxPairRemoteNum;
                    }
                    loadRemote(obj.rids.get(0), deviceType);
                }
            }


            @Override
            public void onFail(Integer errorType, String reason) {
                hideLoading();
                onNoRemote();
            }
        });
    }

    private void loadRemote(int remoteId, int deviceType) {
        showLoading();
        // Only the first IrData of the response is tested. A failed fetch skips straight to the
        // next candidate instead of ending the match.
        KookongSDK.getIRDataById(String.valueOf(remoteId), deviceType, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String msg, IrDataList obj) {
                hideLoading();
                if (isDestroyed()) return;
                List<IrData> irDataList = obj.getIrDataList();
                mIrData = irDataList.get(0);
                // Type 5 with data type 2 is the air-conditioner path. Here the AC manager is
                // built from the remote's ext data and keys and started from an empty state
                // string, so the key frames come from the AC state machine rather than stored
                // codes.
                if (deviceType == 5 && mIrData.type == 2) {
                    Log.i("MatchRmote", "============================切换空调=========");
                    mKKACManager.initIRData(mIrData.rid, mIrData.exts, mIrData.keys);
                    mKKACManager.setACStateV2FromString("");
                }
                showRemote();
            }

            @Override
            public void onFail(Integer errorType, String reason) {
                hideLoading();
                Log.i("Match", "chucle");
                showNextRemote();
            }
        });
    }

    AlertDialog alert = null;


    Map<String, Integer> mapKey = new HashMap<>();


    /**
     * Builds the test key set and then starts the first attempt. The AC path always uses four
     * fixed function ids (1 power, 3 temp up, 4 temp down, 2 mode) with localized names; other
     * remotes use their first four keys, or all of them when they have fewer.
     */
    private void showRemote() {
        mKeys = new ArrayList<>();
        int deviceType = newKKRemote.getDeviceType();
        if (deviceType == 5 && mIrData.type == 2) {
            // 空调使用 开关、温度+、温度-、模式 四个按键
            boolean isChinese = "zh".equals(LanguageUtils.getLanguage());

            IrData.IrKey power = new IrData.IrKey();
            power.fid = 1;
            power.fname = isChinese ? "开关" : "Power";

            IrData.IrKey ch_plus = new IrData.IrKey();
            ch_plus.fid = 3;
            ch_plus.fname = isChinese ? "温度+" : "Temp+";

            IrData.IrKey ch_mins = new IrData.IrKey();
            ch_mins.fid = 4;
            ch_mins.fname = isChinese ? "温度-" : "Temp-";

            IrData.IrKey m = new IrData.IrKey();
            m.fid = 2;
            m.fname = isChinese ? "模式" : "Mode";

            mKeys.add(power);
            mKeys.add(ch_plus);
            mKeys.add(ch_mins);
            mKeys.add(m);
        } else {
            int size = 4;
            if(mIrData.keys.size()<size) size = mIrData.keys.size();
            for (int i = 0; i < size; i++) {
                mKeys.add(mIrData.keys.get(i));
            }
        }
        int count = mKeys.size();
        // For Arabic and Farsi the counters are formatted with Locale.ENGLISH, so the remote
        // numbers are shown with Western digits rather than the locale's own.
        if(!Locale.getDefault().getLanguage().equals("ar") && !Locale.getDefault().getLanguage().equals("fa")) {
            binding.tvTitle.setText(String.format(Locale.getDefault(), getString(R.string.match_remote_with_num), (mRemoteIndex + 1), mRemoteList.rids.size()));
            binding.layoutMatching.setText(String.format(Locale.getDefault(), getString(R.string.matching_progress), (mRemoteIndex + 1), mRemoteList.rids.size()));
        }else{
            binding.tvTitle.setText(String.format(Locale.ENGLISH, getString(R.string.match_remote_with_num), (mRemoteIndex + 1), mRemoteList.rids.size()));
            binding.layoutMatching.setText(String.format(Locale.ENGLISH, getString(R.string.matching_progress), (mRemoteIndex + 1), mRemoteList.rids.size()));
        }
        // A new remote starts with an empty attempt history and attempt 0, so results from the
        // previous candidate never count toward this one.
        mutilPairResult = new ArrayList<>();
        currentPairIndex = 0;
        binding.tvAgainTips.setText("");
        startPair(count, currentPairIndex);
    }

    /**
     * The parameter shadows the field of the same name and only decides whether the retry hint is
     * shown; callers pass ++currentPairIndex so the field is already updated.
     */
    private void startPair(int count, int currentPairIndex) {
        Log.e(TAG, "-->startPair:当前遥控器尝试次数" + (currentPairIndex + 1));

        if (currentPairIndex > 0) {
            binding.tvAgainTips.setText(getString(R.string.auto_match_again_tips1));
        } else {
            binding.tvAgainTips.setText("");
        }
        // A fresh list is assigned instead of clearing the old one, because earlier attempts are
        // stored by reference in mutilPairResult and must keep their values.
        keyRecognize = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            keyRecognize.add(false);
        }
        recognizeNum = 0;
        updateRecongizeLabel();
        // The first attempt starts the microphone and sends the first key after 2 ms; if the
        // recorder is already running (a retry or a later remote), the first key waits 1000 ms.
        if (!isRecordRunning) {
            startRecord();
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_SEND_DATA, 2);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_SEND_DATA, 1000);
        }
    }

    private void updateRecongizeLabel() {
        // Fills the remote number and the heard count into the localized template and then appends
        // the key total; for remote 3 with 2 of 4 keys heard, the values are 3 and 2 followed by
        // "/4".
        String progress = String.format(getResources().getString(R.string.auto_match_tips1), mRemoteIndex + 1, recognizeNum) + "/" + mKeys.size();
        binding.testNum.setText(progress);
    }


    //第n个都不会
    private void onNoRemote() {
        // Swaps the matching panel for the failure panel and shuts down the progress animation,
        // the microphone and the detector.
        binding.clMatch.setVisibility(View.GONE);
        binding.clMatchFail.setVisibility(View.VISIBLE);

        binding.layoutMatching.stop();
        stopRecord();
        stopDidi();

    }

    private void gotoOwnRemote() {
        finish();
        startActivity(new Intent(this, OwnMachineTypeActivity.class));
    }

    /**
     * Opens the listening window before transmitting, so a beep that follows the send quickly is
     * still credited to this key.
     */
    private void keyClick(int i) {
        IrData.IrKey key = mKeys.get(i);
        synchronized (this) { isEnterValidTime = true; }
        sendTestKey(key);
        updateRecongizeLabel();
    }

    private void sendTestKey(final IrData.IrKey key) {
        Log.i("MatchRemoteActivity", "按键被点击了" + key.fname);
        if (mIrData == null) {
            return;
        }
        Integer[] freq;
        // On the AC path, each test key changes the AC manager's state and then sends the full
        // state frame it produces; other remotes send the stored code for the key.
        if (newKKRemote.getDeviceType() == 5 && mIrData.type == 2) {
            if (key.fid == 1) {
                mKKACManager.changePowerState();
            } else if (key.fid == 3) {
                //如果是开关因取反，如果是按其他按键时开关是关闭，需要先设置为开
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0);
                }
                // When the current mode does not allow temperature changes, nothing is sent, but
                // the window still closes after delayCheck, so the sequence goes on and this key
                // stays unheard in this attempt.
                if (!mKKACManager.isTempCanControl()) {
                    Toast.makeText(this, "在该模式下温度不能调节", Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessageDelayed(MAG_WHAT_SEND_COMPLETE, delayCheck);
                    return;
                }
                mKKACManager.increaseTmp();
            } else if (key.fid == 4) {
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0);
                }
                if (!mKKACManager.isTempCanControl()) {
                    Toast.makeText(this, "在该模式下温度不能调节", Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessageDelayed(MAG_WHAT_SEND_COMPLETE, delayCheck);
                    return;
                }
                mKKACManager.decreaseTmp();
            } else if (key.fid == 2) {
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0);
                }
                // The mode key always sets mode 0 and a target of 24, and then sends that state.
                mKKACManager.changeACTargetModel(0);
                mKKACManager.setTargetTemp(24);
            }
            freq = ArrayUtils.intToInteger(mKKACManager.getACIRPatternIntArray());
        } else {
            freq = KKIRData.getInt32IR(mIrData.rid, key);
        }

        // On an empty or null pattern, the method returns before MAG_WHAT_SEND_COMPLETE is
        // scheduled, so the key sequence does not advance from here.
        if (freq == null || freq.length == 0) {
            Log.i("MatchRemoteActivity", "没有获取到遥控码");
            return;
        }

        Log.i("TGA", "发送红外了 " + freq.length);
        // The key steps run only while an OTG device or BLE is connected, so one of them sends.
        if (OtgModel.getInstance().isDeviceConnected) {
            IROTG.Companion.getInstance().sendIRDataToExternalDevice(OtgModel.getInstance().mUsbHostManager, freq, mIrData.fre);
        } else {
            ELKBLEManager.getInstance().sendData(freq);
        }
        // Ends this key's listening window delayCheck ms after the send.
        mHandler.sendEmptyMessageDelayed(MAG_WHAT_SEND_COMPLETE, delayCheck);

    }


    /**
     * Shows the success dialog with only the OK button (the cancel row is hidden) and does not
     * save anything; saving follows from the second guide page's highlight on that OK button.
     */
    private void downloadRemote(boolean isMatch) {
       binding.dialogCustomAutodidi.customDialogLayout.setVisibility(View.VISIBLE);
       binding.backgroundOverlay.setVisibility(View.VISIBLE);
       binding.dialogCustomAutodidi.confirmButtonOk.setVisibility(View.VISIBLE);
       binding.dialogCustomAutodidi.noCencel.setVisibility(View.GONE);
       binding.dialogCustomAutodidi.notificationTitle.setText(getString(R.string.alert_dialog_title));
       binding.dialogCustomAutodidi.notificationContent.setText(getString(R.string.match_success_tips));
       binding.dialogCustomAutodidi.confirmButtonTxok.setText(getString(R.string.sure));
    }

    private void remoteExistAlert(KKRemote newKKRemote) {
        // Offers the remote's display name plus its rid as the default. An empty entry keeps the
        // current name, and cancelling saves without renaming, so both paths save the remote.
        new XPopup.Builder(this)
                .asInputConfirm(getString(R.string.rename_remote_promote), getString(R.string.rename_remote_content), null, RemoteModel.getInstance().getRemoteName(newKKRemote, this) + newKKRemote.getRemoteData().rid, new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String reName) {
                        if (!reName.isEmpty()) {
                            newKKRemote.reName = reName;
                        }
                        saveAndClose(newKKRemote);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        saveAndClose(newKKRemote);
                    }
                }, 0).show();
    }

    // 保存遥控并关闭
    private void saveAndClose(KKRemote remote) {
        // After the remote is added, an AC remote gets a default state (power state 0, mode 0, 24
        // degrees) stored in Hawk under "ACState_" plus its rid.
        RemoteModel.getInstance().addRemote(remote);
        Log.i("MatchRemoteActivity", "保存遥控器,返回主页面");
        if (remote.getDeviceType() == 5 && mIrData.type == 2) {
            mKKACManager.setACStateV2FromString("");
            mKKACManager.changePowerState(0);
            mKKACManager.changeACTargetModel(0);
            mKKACManager.setTargetTemp(24);
            Hawk.put("ACState_" + mIrData.rid, mKKACManager.getACStateV2InString());
        }
        // Goes back to the home activity and posts AddRemoteEvent as sticky, so a subscriber that
        // registers after this screen closes still receives the new remote.
        App.popActivity(HomeActivityKotlin.class);
        Hawk.put("isShowGuide",true);
        Hawk.put("isShowGuideback",false);
        EventBus.getDefault().postSticky(new AddRemoteEvent(remote));
    }

    int startEvent = 0;
    /**
     * One flag per entry of mKeys for the current attempt, indexed by keyPosition; startPair
     * replaces it and recordOfByte fills it.
     */
    protected ArrayList<Boolean> keyRecognize = new ArrayList<>();//记录每个按键是否被识别到
    long lastTime = 0;

    protected void initDidi() {
        Log.i("MainActivity", "initDidi");
        audioRecorder = AudioRecorder.getInstance();
        // A failed sound-detector setup only shows a toast; the screen keeps going and can still
        // send keys.
        if (!DiDiMode.getInstance().initDidi()) {
            Toast.makeText(this, "Failed to initialize the sound", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs 1000 zero bytes through the same native detector that recordOfByte uses, after
     * listening ends.
     */
    protected void stopDidi() {
        byte[] data = new byte[1000];
        for (int i = 0; i < 1000; i++) {
            data[i] = 0;
        }
        NativeLib.getInstance().DiDaDetectionMonoProcess16BitNums(data, 1000);
    }

    protected void startRecord() {
        try {
            // Starts only from the not-ready state, so calling it while recording is already
            // running has no effect; the recording is named with a timestamp pattern.
            if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                Log.e("AutoMatchDidiActiviy", "开始录音");
                String fileName = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
                audioRecorder.createDefaultAudio(fileName);
                audioRecorder.startRecord(this);
                isRecordRunning = true;
            }
        } catch (IllegalStateException e) {
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    protected void stopRecord() {
        try {
            if (audioRecorder.getStatus() != AudioRecorder.Status.STATUS_NO_READY) {
                audioRecorder.stopRecord();
                isRecordRunning = false;
            }
        } catch (IllegalStateException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void recordOfByte(byte[] audioData, int bufferReadResult, int sampleRate) {
        if (isEnterValidTime) {
            Date now = new Date();
            int result = NativeLib.getInstance().DiDaDetectionMonoProcess16BitNums(audioData, audioData.length);
            if (result > 0) {
                if (startEvent == 0) {
                    startEvent = 1;
                    /* 防止多次识别产生的不同结果 */
                    synchronized (this) {
                        if (!isEnterValidTime) {
                            return;
                        }
                        // recognizeNum rises only the first time a key is heard, so repeated beeps
                        // in one window do not inflate the count.
                        if (!keyRecognize.get(keyPosition)) {
                            recognizeNum++;
                        }
                        keyRecognize.set(keyPosition, true);
                    }
                    // The label refresh goes through the handler so the view is updated on the
                    // handler's thread rather than in the recorder callback.
                    mHandler.sendEmptyMessage(MAG_WHAT_TEST);
                    Log.e("Sound", "-->识别成功 recognizeNum=" + recognizeNum);
                } else {
                    startEvent++;
                    Log.e("Sound", "-->重复检测 " + startEvent);
                }
            } else {
                startEvent = 0;
                Log.i("Sound", "  检测.." + (now.getTime() - lastTime));
            }
            lastTime = now.getTime();
        } else {
            //记录起始位
            startEvent = 0;
        }
    }

    /**
     * Returns true only when every flag is true: a null list gives false, and an empty list gives
     * true.
     */
    private boolean checkIsRightRemote(ArrayList<Boolean> keyPressResultList) {
        if (keyPressResultList == null) return false;
        int size = keyPressResultList.size();
        boolean isRightRemote = true;
        for (int i = 0; i < size; i++) {
            if (!keyPressResultList.get(i)) {
                isRightRemote = false;
            }
        }
        return isRightRemote;
    }

    /**
     * Retry policy for one remote: the first attempt must hear at least 2 keys, and the remote
     * must be among the first currentPairRemoteNum, to earn a retry. Later attempts succeed when
     * the union of all attempts covers every key.
     */
    private void processDiDiInThisRemote() {
        if (currentPairIndex == 0) {//这是当前遥控器尝试的第一次
            if (recognizeNum >= 2) {
                Log.e(TAG, "-->processDiDiInThisRemote: 当前是第几个遥控器：" + mRemoteIndex);
                if (mRemoteIndex < currentPairRemoteNum) {
                    //可以加下一个
                    mutilPairResult.add(keyRecognize);
                    startPair(mKeys.size(), ++currentPairIndex);
                } else {
                    Log.e(TAG, "-->processDiDiInThisRemote: 大于设置的遥控器个数：" + currentPairRemoteNum);
                    showNextRemote();
                }
            } else {
                Log.e(TAG, "-->processDiDiInThisRemote: 识别不超过2个：遥控器索引:" + mRemoteIndex);
                showNextRemote();
            }
        } else {
            // Unions this attempt with every stored earlier attempt key by key; for example,
            // [T,T,F,F] and [T,F,T,F] give [T,T,T,F], and a third attempt of [F,F,F,T] makes it
            // all true.
            ArrayList<Boolean> temp = new ArrayList<>();
            for (int i = 0; i < keyRecognize.size(); i++) {
                temp.add(keyRecognize.get(i));
            }
            for (int i = 0; i < currentPairIndex; i++) {
                for (int j = 0; j < mutilPairResult.get(i).size(); j++) {
                    if (mutilPairResult.get(i).get(j)) {
                        temp.set(j, true);
                    }
                }
            }
            Log.e(TAG, "-->processDiDiInThisRemote: 合集的结果:" + temp.toString());
            //判断是不是对的遥控器 当前试了多少次
            if (checkIsRightRemote(temp)) {//如果识别成功
                Log.e(TAG, "-->processDiDiInThisRemote: 判断识别成功,这是第" + (currentPairIndex + 1) + "次");
                downloadRemote(true);
            } else {//失败试个数和内容
                // After the attempt with index 4, which is the fifth, the remote is dropped even
                // if the union is nearly complete.
                if (currentPairIndex >= 4) {
                    Log.e(TAG, "-->processDiDiInThisRemote: 超过最大重复次数，结束,开启下一个遥控器:" + (mRemoteIndex + 1));
                    showNextRemote();
                } else {
                    if (currentPairIndex == 1) {//第二次试
                        // When the second attempt hears exactly the same keys as the first,
                        // another retry is not expected to add anything, so the next remote is
                        // tried.
                        if (keyRecognize.equals(mutilPairResult.get(0))) {
                            Log.e(TAG, "-->processDiDiInThisRemote: 开启一下遥控器。第一、二次结果一样:");
                            showNextRemote();
                        } else {
                            //开始第三次
                            Log.e(TAG, "-->processDiDiInThisRemote: 重新尝试一次:下一次为第" + (currentPairIndex + 1) + "次");
                            mutilPairResult.add(keyRecognize);
                            startPair(mKeys.size(), ++currentPairIndex);
                        }
                    } else {
                        //开启下一次循环
                        Log.e(TAG, "-->processDiDiInThisRemote: 直接下一次:为第" + (currentPairIndex + 1) + "次");
                        mutilPairResult.add(keyRecognize);
                        startPair(mKeys.size(), ++currentPairIndex);
                    }

                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (notback) {
            super.onBackPressed();
        }
        Hawk.put("isShowGuide",true);
        if (mcontroller != null) {
            mcontroller.resetLabel();
        }
    }

    private void showGuideView() {
        AlphaAnimation showAnim = new AlphaAnimation(0, 1);
        showAnim.setDuration(600);
        showAnim.setFillAfter(true);
        AlphaAnimation closeAnim = new AlphaAnimation(1, 0);
        closeAnim.setDuration(600);
        closeAnim.setFillAfter(true);
        HighlightOptions highlightOptions2 = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first page's highlight fakes a full match: it appends four true
                        // flags and shows the success dialog, then switches the guide to page 1,
                        // which highlights the dialog's OK button.
                        for (int i = 0; i < 4; i++) {
                            keyRecognize.add(true);
                        }
                        downloadRemote(true);
                        mcontroller.showPage(1);
                    }
                }).build();
        HighlightOptions highlightOptions3 = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second page's highlight saves the currently loaded remote data. When
                        // a remote with the same rid exists, the user is asked to rename it first;
                        // otherwise it is saved directly, and the guide is removed in both cases.
                        for (int i = 0; i < 4; i++) {
                            keyRecognize.add(true);
                        }
                        // Before any remote data has loaded there is nothing to save, so the click
                        // returns and the guide stays open.
                        if (mIrData == null) {
                            return;
                        }
                        newKKRemote.setRemoteData(mIrData);
                        if (RemoteModel.getInstance().isExist(newKKRemote.getRemoteData().rid)) {
                            //有相同的遥控存在，提示是否重命名
                            remoteExistAlert(newKKRemote);
                        } else {
                            saveAndClose(newKKRemote);
                        }
                        mcontroller.remove();
                    }
                }).build();
        GuidePage autohome1 = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .addHighLightWithOptions(binding.autoMatchNext, HighLight.Shape.ROUND_RECTANGLE, 8, -4, highlightOptions2)
                .addHighLight(binding.autoMatchNext, HighLight.Shape.ROUND_RECTANGLE, 8, -4,
                        new RelativeGuide(R.layout.guide_bg_tips, Gravity.TOP, 50) {
                            @Override
                            protected void onLayoutInflated(View view) {
                                super.onLayoutInflated(view);
                                ImageView ifv = view.findViewById(R.id.gif_airdidi);

                                Glide.with(AutoMatchDiDiGuideActivity.this)
                                        .asGif()
                                        .load(R.mipmap.icon_guide_air_didi)
                                        .into(ifv);
                            }

                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View highlight) {
                                super.offsetMargin(marginInfo, parent, highlight);
                                marginInfo.leftMargin = 10;
                                marginInfo.topMargin = 0;
                            }

                        }
                )
                .setLayoutRes(R.layout.guide_test1)    //设置引导页布局
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        Button btn = (Button) view.findViewById(R.id.guide_jump);
                        ImageView backIv = view.findViewById(R.id.iv_guide_back);
                        backIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                notback = true;
                                onBackPressed();
                            }
                        });
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Skipping the guide opens the home activity and clears all three
                                // guide flags in Hawk, without finishing this screen.
                                controller.remove();
                                Intent intent2 = new Intent(AutoMatchDiDiGuideActivity.this, HomeActivityKotlin.class);
                                startActivity(intent2);
                                Hawk.put("isShowGuide",false);
                                Hawk.put("ShowGuideKey",false);
                                Hawk.put("isShowGuideScreen",false);
                            }
                        });
                    }
                });

        GuidePage autohome2 = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .addHighLightWithOptions(binding.dialogCustomAutodidi.confirmButtonOk, HighLight.Shape.RECTANGLE, 100, 0, highlightOptions3)
                .addHighLight(binding.dialogCustomAutodidi.confirmButtonOk, HighLight.Shape.RECTANGLE, 100, 0,
                        new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 50) {
                            @Override
                            protected void onLayoutInflated(View view) {
                                super.onLayoutInflated(view);
                                TextView tv = (TextView) view.findViewById(R.id.guide_button);
                                tv.setText(getText(R.string.elk_guide_save_remote));
                                tv.setGravity(Gravity.CENTER);
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }

                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View highlight) {
                                super.offsetMargin(marginInfo, parent, highlight);
                                // Places the tip's left edge 70 dp left of screen center; on a
                                // 1080 px wide screen at 3 pixels per dp this is 540 - 210 = 330
                                // px.
                                marginInfo.leftMargin = getResources().getDisplayMetrics().widthPixels / 2 - ScreenUtils.dp2px(AutoMatchDiDiGuideActivity.this, 70);
                                marginInfo.bottomMargin = 50;
                            }

                        }
                )
                .setLayoutRes(R.layout.guide_test1)    //设置引导页布局
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        Button btn = (Button) view.findViewById(R.id.guide_jump);
                        ImageView backIv = view.findViewById(R.id.iv_guide_back);
                        backIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                notback = true;
                                onBackPressed();
                            }
                        });
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                controller.remove();
                                Intent intent2 = new Intent(AutoMatchDiDiGuideActivity.this, HomeActivityKotlin.class);
                                startActivity(intent2);
                                Hawk.put("isShowGuide",false);
                                Hawk.put("ShowGuideKey",false);
                                Hawk.put("isShowGuideScreen",false);
                            }
                        });
                    }
                });

        // The "guide1" label with a show count of 1 and alwaysShow false lets NewbieGuide show
        // these two pages once for that label; onBackPressed resets the label.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)//指定引导页的显示次数
                .alwaysShow(false)//是否每次都显示引导页
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // The "next" button used as the first highlight is visible only while the
                        // guide is shown; onRemoved hides it again.
                        binding.autoMatchNext.setVisibility(View.VISIBLE);
                        mcontroller = controller;
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        mcontroller = controller;
                        binding.autoMatchNext.setVisibility(View.INVISIBLE);
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                    }
                })
                .addGuidePage(autohome1)
                .addGuidePage(autohome2)
                .show();
    }
}
