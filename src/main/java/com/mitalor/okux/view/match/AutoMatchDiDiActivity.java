/*
 * Guides the user through automatic remote matching: for a chosen brand and appliance type it
 * fetches candidate remote ids from KookongSDK, loads each remote's IR data, sends up to four test
 * keys through an OTG or BLE emitter, and listens through the microphone for the appliance's beep.
 * A main-thread Handler drives the key loop: send a key, wait, check, then send the next key.
 * Meanwhile recordOfByte feeds audio to the native detector and marks which key produced a beep.
 * The two sides share keyPosition, isEnterValidTime and keyRecognize, and the lock on the activity
 * guards them. After each round processDiDiInThisRemote accepts the remote, retries it or moves to
 * the next one; acceptance leads to a confirm dialog that saves the remote and returns home, and
 * running out of candidates shows the failure view.
 */
package com.mitalor.okux.view.match;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dreamfish.record.AudioRecorder;
import com.dreamfish.record.RecordStreamListener;
import com.melrorix.cplib.NativeLib;
import com.lorbevik.ir.IROTG;
import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityAutoMatchBinding;
import com.mitalor.okux.model.DiDiMode;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.callback.CloseHander;
import com.mitalor.okux.model.event.AddRemoteEvent;
import com.mitalor.okux.model.event.MatchAgainEvent;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.DeviceUtils;
import com.mitalor.okux.utils.KKIRData;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.NoInfraredView;
import com.mitalor.okux.view.ownremote.OwnMachineTypeActivity;
import com.mitalor.okuxEx.view.match.AutoFailAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import yc.bluetooth.androidble.ELKBLEManager;

/**
 * 引导匹配
 *
 */

public class AutoMatchDiDiActivity extends BaseActivity<ActivityAutoMatchBinding> implements RecordStreamListener {
    /**
     * Handler message: send the next test key; the handler advances keyPosition before sending.
     */
    private static final int MSG_WHAT_SEND_DATA = 10;
    /**
     * Handler message posted after each key is sent, once its beep window (delayCheck or 1000 ms)
     * has passed; it either ends the round or schedules the next key.
     */
    private static final int MAG_WHAT_SEND_COMPLETE = 11;
    ConsumerIrManager irManager;

    /* ---------------------------------------------DIDI----------------------------------------------- */
    AudioRecorder audioRecorder;


    /* ---------------------------------------------Variable----------------------------------------------- */
    private final String TAG = "AutoMatchDiDiActivity";

    /**
     * Dismissed in onDestroy if it was set.
     */
    AlertDialog alert;

    /**
     * Holds the air-conditioner state when a remote's keys are formula-based (appliance type 5,
     * IrData type 2); each AC test key changes this state and the whole state is then encoded into
     * one IR pattern.
     */
    private KKACManagerV2 mKKACManager = new KKACManagerV2();
    /**
     * Zero-based index into mRemoteList.rids of the remote under test; shown to the user as
     * mRemoteIndex + 1.
     */
    private int mRemoteIndex;//第几个ir
    private RemoteList mRemoteList;
    /**
     * IR data of the remote under test; only the first entry returned by getIRDataById is kept.
     */
    private IrData mIrData;
    private View mClickView;
    /**
     * Label of the emitter used for the last send, reported in analytics; stays empty until a key
     * has been sent.
     */
    private String outputdevice = "";

    Map<String, Integer> mapKey = new HashMap<>();
    /**
     * Test keys for the current remote, at most four, rebuilt by showRemote for each remote.
     */
    private List<IrData.IrKey> mKeys;
    /**
     * Index in mKeys of the key being tested; -1 means no key of the round has been sent yet, so
     * the first MSG_WHAT_SEND_DATA moves it to 0.
     */
    private int keyPosition = -1;//所有按键的位置
    private Handler mHandler;


    private int mOkCount;
    /**
     * Per-key results of the earlier rounds on the current remote, one list per round in order;
     * replaced by an empty list when a new remote is shown.
     */
    ArrayList<ArrayList<Boolean>> mutilPairResult=new ArrayList<>();;
    /**
     * Zero-based round number on the current remote; round 4, the fifth, is the last before moving
     * on.
     */
    private int currentPairIndex=0;
    /**
     * How many of the first remotes may be retried: min(rids.size(), MaxPairRemoteNum). With 25
     * ids it is 10, so only remotes at index 0 to 9 get a second round.
     */
    private int currentPairRemoteNum=0;
    private final int MaxPairRemoteNum=10;//最多参与多次尝试的遥控器个数

    /**
     * Handler message that only refreshes the recognition counter label; posted from the audio
     * callback.
     */
    private static final int MAG_WHAT_TEST = 12;
    /**
     * Milliseconds to wait after an OTG send before the completion check.
     */
    private final int delayCheck=900;

    /**
     * Remote being built; type and brand are set in setup, and IR data is set only once a match is
     * accepted.
     */
    private KKRemote newKKRemote;//新遥控器
    AutoFailAdapter adapter = null;

    /* ----------------------------------Variable----------------------------------*/
    int applianceType = 0;
    /**
     * Brand passed by the caller in the "Id" extra; its brandId selects which remote ids are
     * fetched.
     */
    BrandList.Brand brand = null;
    private boolean isSendFlagForBLE = false;
    /**
     * True while a key's beep window is open; recordOfByte ignores audio while it is false. It is
     * set under the activity lock in keyClick and cleared under the same lock when the last key
     * completes.
     */
    private boolean isEnterValidTime = false;
    /**
     * Number of test keys in the current round that produced a beep; reset by startPair.
     */
    private int recognizeNum = 0;
    /**
     * Set when startRecord actually starts the recorder; decides how long startPair waits before
     * the first key.
     */
    private boolean isRecordRunning = false;


    private RxPermissions rxPermissions;
    /**
     * Count of consecutive audio chunks in which the detector fired; only the chunk that moves it
     * from 0 to 1 counts as a beep, so one long beep marks its key once.
     */
    int startEvent = 0;
    /**
     * Time of the previous chunk handled in a beep window, used only for logging the gap.
     */
    long lastTime = 0;

    /**
     * One flag per test key of the current round, true once a beep was heard while that key was
     * active.
     */
    protected ArrayList<Boolean> keyRecognize = new ArrayList<>();

    @Override
    protected ActivityAutoMatchBinding initBinding() {
        return ActivityAutoMatchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        Log.i("AutoMatchDiDiActivity", "initView");
        // Can be null when the device offers no IR service; isIrPhoneOpen checks for that.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        // Back stops the detector and the recorder right away as well as finishing the screen.
        binding.ivBack.setOnClickListener(view -> {
            finish();
            stopDidi();
            stopRecord();
        });
        // Keeps the screen on while keys are sent and audio is recorded.
        DeviceUtils.keepScreenOn(this, true);
        binding.tvClose.setOnClickListener(view -> finish());
        binding.tvConnect.setOnClickListener(view -> {

        });
        binding.tvWait.setVisibility(View.INVISIBLE);
        initAutoFailView();
        binding.testNum.setText("");
        // Without an OTG emitter or a connected remote device nothing can be sent, so the prompt
        // is shown and setup is skipped; mHandler then stays null, which onDestroy allows for.
        if (!(OtgModel.getInstance().isDeviceConnected || RemoteModel.getInstance().isConnected())) {
            new XPopup.Builder(this)
                    .enableDrag(false)
                    .asCustom(new NoInfraredView(this, new CloseHander() {
                        @Override
                        public void close() {
                            super.close();
                            // The return to the home screen happens 100 ms after the prompt
                            // closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    App.popActivity(HomeActivityKotlin.class);
                                }
                            }, 100);
                        }
                    }, this))
                    .show();
            binding.clConnect.setVisibility(View.VISIBLE);
        } else {
            // setup starts loading remotes and creates the Handler, autoMatch resets the remote
            // index and key position, and initDidi obtains the recorder that startRecord later
            // uses.
            binding.clConnect.setVisibility(View.GONE);
            setup();
            autoMatch();
            initDidi();
        }
    }


    //Determine whether the phone has an infrared transmission function and whether it is turned on
    private boolean isIrPhoneOpen() {
        // Both the hardware emitter and the IRPHONE switch in AuthUtils are required; a null
        // manager means there is no IR service.
        if (this.irManager == null) {
            return false;
        } else {
            Log.d("TAG", "手机自带遥控权限是否打开：" + AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE));
            Log.d("TAG", "手机是否自带红外功能：" + this.irManager.hasIrEmitter());
            return this.irManager.hasIrEmitter() && AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE);
        }
    }


    private void initAutoFailView() {
        // Fills the failure view with four hint strings and wires its two buttons.
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AutoFailAdapter(this);
        binding.rvContent.setAdapter(adapter);
        ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.auto_fail_1));
        data.add(getString(R.string.auto_fail_2));
        data.add(getString(R.string.auto_fail_3));
        data.add(getString(R.string.auto_fail_4));
        adapter.setData(data);

        // Both buttons close this screen and post MatchAgainEvent: true asks for another automatic
        // match, false for manual matching.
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
        // The appliance type defaults to 2 when the caller passes none; type 5 gets the
        // air-conditioner handling elsewhere in this class.
        applianceType = getIntent().getIntExtra("ApplianceType", 2);
        brand = (BrandList.Brand) getIntent().getSerializableExtra("Id");
        Log.i("MatchRemoteActivity", "家电类型为:" + applianceType);

        newKKRemote = new KKRemote();
        newKKRemote.setDeviceType(applianceType);
        newKKRemote.setBrand(brand);
        // Starts the chain loadRemotes → loadRemote → showRemote → startPair that begins the first
        // round.
        loadRemotes(brand.brandId, applianceType);

        // Bound to the calling thread's looper, the main thread when called from initView, so all
        // round state except the audio callback changes on one thread.
        mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_WHAT_SEND_DATA://发送数据
                        Log.i("MatchRemoteActivity", "MSG_WHAT_SEND_DATA");
                        // If isConnected(false) is false the loop stops here: no further key is
                        // sent and no completion message is posted.
                        if (!RemoteModel.getInstance().isConnected(false)) {
                            return;
                        }
                        int size = mKeys.size();
                        // Advances to the next key; starting from -1, the first message sends key
                        // 0.
                        if (keyPosition < size) {
                            keyPosition++;
                            keyClick(keyPosition);
                        }
                        return;
                    case MAG_WHAT_SEND_COMPLETE:
                        Log.i("MatchRemoteActivity", "MAG_WHAT_SEND_COMPLETE");
                        int sizeOfKeys = mKeys.size();
                        // The last key has just completed. The beep window is closed and
                        // keyPosition reset under the lock, so recordOfByte can no longer mark a
                        // key for this round.
                        if (keyPosition == sizeOfKeys - 1) {
                            synchronized (AutoMatchDiDiActivity.this) {
                                isEnterValidTime = false;
                                keyPosition = -1;
                            }
                            // The remote is accepted here only if every key beeped in this single
                            // round; otherwise processDiDiInThisRemote weighs this round against
                            // earlier ones.
                            boolean isRightRemote = checkIsRightRemote(keyRecognize);
                            if (isRightRemote) {
                                isEnterValidTime = false;
                                showLoading();
                                downloadRemote(true);
                            } else {
                                isEnterValidTime = false;
                                processDiDiInThisRemote();
                            }
                        } else {
                            // Not the last key yet, so the next one is sent after 200 ms; over
                            // OTG, keys go out about 900 + 200 = 1100 ms apart.
                            sendEmptyMessageDelayed(MSG_WHAT_SEND_DATA, 200);
                        }
                        return;

                    case MAG_WHAT_TEST:
                        // Label refresh requested by the audio callback, done here on the
                        // Handler's thread.
                        updateRecongizeLabel();
                        break;
                }
            }
        };
    }

    private void autoMatch() {
        // Clears the progress text and starts from the first remote with no key sent; the remote
        // list itself is loaded by setup.
        binding.layoutMatching.setText("");
        mRemoteIndex = 0;
        keyPosition = -1;
        binding.tvWait.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        Log.i("AutoMatchDiDiActivity", "onDestroy");
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending key and completion messages so no send or check runs after the screen
            // is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (alert != null) {
            alert.dismiss();
        }
        stopRecord();
    }

    private void noHandwareError() {
        // Shows an error that finishes the screen when confirmed.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asConfirm(getString(R.string.alert_dialog_title), "没有找到相关的硬件设备", null, getString(R.string.sure),
                        this::finish, null, true)
                .show();
    }


    private void showNextRemote() {
        // Moves to the next remote id; past the last one (for example index 12 of 12 ids) matching
        // ends in onNoRemote.
        mRemoteIndex = mRemoteIndex + 1;
        if (mRemoteIndex < mRemoteList.rids.size()) {
            Log.e(TAG, "this.mRemote=" + (mRemoteIndex + 1) + "   " + mRemoteList.rids.size());
            loadRemote(mRemoteList.rids.get(mRemoteIndex), applianceType);
        } else {
            onNoRemote();
        }
    }


    // 获取遥控器
    private void loadRemotes(int brandId, int astrict) {
        // On success the first remote id is loaded, unless the screen is gone by then. An empty
        // list leaves the screen waiting with the loading hidden; a failure shows the failure view.
        showLoading();
        // astrict carries the appliance type, and App.country is passed along as the region for
        // the lookup.
        KookongSDK.getAllRemoteIds(astrict, brandId, App.country, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String msg, RemoteList remoteList) {
                hideLoading();
                // Results arriving after the screen is destroyed are dropped so no view is
                // touched.
                if (isDestroyed()) return;
                mRemoteList = remoteList;
                Log.i("MatcgRmote", String.valueOf(mRemoteList.rids));
                if (mRemoteList.rids.size() > 0) {
                    binding.layoutMatching.start();
                    currentPairRemoteNum=remoteList.rids.size();
                    if(remoteList.rids.size()>=MaxPairRemoteNum){
                        currentPairRemoteNum=MaxPairRemoteNum;
                    }
                    // Testing starts with the first id; later ids are reached through
                    // showNextRemote.
                    loadRemote(mRemoteList.rids.get(0), astrict);
                }
            }

            @Override
            public void onFail(Integer errCode, String msg) {
                hideLoading();
                // A failed id lookup goes straight to the failure view.
                onNoRemote();
            }
        });
    }

    private void loadRemote(int rid, int astrict) { //获得遥控器按键信息IrData
        showLoading();
        KookongSDK.getIRDataById(String.valueOf(rid), astrict, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String msg, IrDataList irDataList) {
                hideLoading();
                if (isDestroyed()) return;
                List<IrData> irDataInfos = irDataList.getIrDataList();
                mIrData = irDataInfos.get(0);
                // For an air conditioner whose keys are a formula (IrData type 2), the state
                // manager is initialised from this remote's data with an empty state string, and
                // the AC test keys are then encoded from that state.
                if (astrict == 5 && mIrData.type == 2) {
                    Log.i("MatchRmote", "============================切换空调=========");
                    mKKACManager.initIRData(mIrData.rid, mIrData.exts, mIrData.keys);
                    mKKACManager.setACStateV2FromString("");
                }

                showRemote();
            }

            @Override
            public void onFail(Integer errCode, String msg) {
                hideLoading();
                if (errCode == -3) {
                } else {
                }
                Log.i("Match", "chucle");
                // Any load failure, whatever its error code, skips this remote and tries the next
                // one.
                showNextRemote();
            }
        });
    }

    private void showRemote() {
        mKeys = new ArrayList<>();
        //如果已经切换到空调模式
        if (newKKRemote.getDeviceType() == 5 && mIrData.type == 2) {
            // A formula-based air conditioner has no fixed key list, so four keys are made up with
            // fid 1 power, 3 temp up, 4 temp down and 2 mode; sendTestKey acts on these fids.
            // Names are Chinese only when the app language is zh.
            boolean isChinese = "zh".equals(LanguageUtils.getLanguage());
            IrData.IrKey powerKey = new IrData.IrKey();
            powerKey.fid = 1;
            powerKey.fname = isChinese ? "开关" : "Power";
            IrData.IrKey addKey = new IrData.IrKey();
            addKey.fid = 3;
            addKey.fname = isChinese ? "温度+" : "Temp+";
            IrData.IrKey subKey = new IrData.IrKey();
            subKey.fid = 4;
            subKey.fname = isChinese ? "温度-" : "Temp-";
            IrData.IrKey modelKey = new IrData.IrKey();
            modelKey.fid = 2;
            modelKey.fname = isChinese ? "模式" : "Mode";

            mKeys.add(powerKey);
            mKeys.add(addKey);
            mKeys.add(subKey);
            mKeys.add(modelKey);
        } else {
            // > 4 , = 4 匹配就取前4个    < 4 时，全部
            int keyNum = mIrData.keys.size() < 4 ? mIrData.keys.size() : 4;
            // Other remotes test their first four keys, or all keys if there are fewer: a remote
            // with 7 keys tests keys 0 to 3, and one with 3 keys tests all 3.
            for (int i = 0; i < keyNum; i++) {
                mKeys.add(mIrData.keys.get(i));
            }
        }
        int keySize = mKeys.size();


        // In Arabic and Persian the counts are formatted with Locale.ENGLISH so they come out as
        // Western digits; the third of 15 remotes then shows 3 and 15.
        if (!Locale.getDefault().getLanguage().equals("ar") && !Locale.getDefault().getLanguage().equals("fa")) {
            binding.tvTitle.setText(String.format(Locale.getDefault(), getString(R.string.match_remote_with_num), mRemoteIndex + 1, mRemoteList.rids.size()));
            binding.layoutMatching.setText(String.format(Locale.getDefault(), getString(R.string.matching_progress), mRemoteIndex + 1, mRemoteList.rids.size()));
        } else {
            binding.tvTitle.setText(String.format(Locale.ENGLISH, getString(R.string.match_remote_with_num), mRemoteIndex + 1, mRemoteList.rids.size()));
            binding.layoutMatching.setText(String.format(Locale.ENGLISH, getString(R.string.matching_progress), mRemoteIndex + 1, mRemoteList.rids.size()));
        }

        //将mutilPairResult置空，上一个遥控器的测试结果用不到
        mutilPairResult=new ArrayList<>();
        // Each remote starts at round 0 with no earlier results, because another remote's key
        // results do not apply.
        currentPairIndex=0;
        binding.tvAgainTips.setText("");

        startPair(keySize, currentPairIndex);
    }

    /**
     * Description initializes the parameter and sends a data flag
     */

    private void startPair(int keySize, int currentPairIndex) {
        Log.e("AutoMatchDiDiActivity", "-->startPair:当前遥控器尝试次数"+(currentPairIndex+1));
        // Rounds after the first show a retry hint.
        if(currentPairIndex>0){
            binding.tvAgainTips.setText(getString(R.string.auto_match_again_tips1));
        }else{
            binding.tvAgainTips.setText("");
        }
        // A fresh list rather than a cleared one, because the previous round's list may already be
        // stored in mutilPairResult and must keep its values.
        keyRecognize = new ArrayList();
        for (int i = 0; i < keySize; i++) {
            keyRecognize.add(false);
        }
        recognizeNum = 0;
        updateRecongizeLabel();
        // The first round starts the recorder and sends the first key after 2 ms. When the
        // recorder is already running, as in later rounds and for later remotes, the first key
        // waits 1000 ms.
        if (!isRecordRunning) {
            startRecord();
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_SEND_DATA, 2);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_SEND_DATA, 1000);
        }
    }

    private void updateRecongizeLabel() {
        // Shows the remote number and the recognized count against the number of test keys; for
        // remote 2 with 3 of 4 keys heard, the tips text is built from 2 and 3, followed by "/4".
        String label = String.format(getResources().getString(R.string.auto_match_tips1), mRemoteIndex + 1, recognizeNum) + "/" + mKeys.size();
        binding.testNum.setText(label);
    }

    private void onNoRemote() {
        // Reports the failed match to analytics; an Error thrown while building or sending the
        // event is swallowed so the failure view still shows.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("user_phone", OtgModel.getInstance().getUserPhoneMode());
            map.put("device", outputdevice);
            map.put("remote_type", FormatModel.getApplianceName(newKKRemote.getDeviceType(), this));
            map.put("remote_brandname", newKKRemote.getBrand().cname);
            map.put("remote_brandid", "brandid:" + newKKRemote.getBrand().brandId);
            map.put("remote_id", "null");
            map.put("match_results", newKKRemote.getBrand().cname + FormatModel.getApplianceName(newKKRemote.getDeviceType(), this) + "没找到合适遥控器");
            MobclickAgent.onEventObject(this, "match_cn_android", map);
        } catch (Error e) {
        }


        // Switches to the failure view and stops the progress animation, the recorder and the
        // detector.
        binding.clMatch.setVisibility(View.GONE);
        binding.clMatchFail.setVisibility(View.VISIBLE);
        binding.layoutMatching.stop();
        stopRecord();
        stopDidi();

    }


    private void gotoOwnRemote() {
        // Closes this screen and opens the own-remote type screen.
        finish();
        startActivity(new Intent(this, OwnMachineTypeActivity.class));
    }


    /**
     * 发送数据
     *
     * @param position 按键位置
     */
    private void keyClick(int position) {
        IrData.IrKey key = mKeys.get(position);
        // The beep window opens under the lock before sending, so a beep heard right after the
        // send is credited to this key.
        synchronized (this) { isEnterValidTime = true; }
        sendTestKey(key);
        updateRecongizeLabel();
    }

    private void sendTestKey(IrData.IrKey irKey) {
        Log.i("MatchRemoteActivity", "按键被点击了" + irKey.fname);
        // Without loaded IR data nothing is sent and no completion message is posted.
        if (mIrData == null) {
            return;
        }

        Integer[] data = null;
        int frequency;
        KKRemote currentRemote = newKKRemote;
        // For a formula air conditioner the AC state is changed according to the key and then the
        // whole state is encoded; for other remotes the key's own code is converted.
        if (currentRemote.getDeviceType() == 5 && mIrData.type == 2) {//当其为空调并且keys字段为公式，那么调用新的接口进行数据编码
            if (irKey.fid == 1) {//开关
                mKKACManager.changePowerState();
            } else if (irKey.fid == 3) {//温度+
                // When getPowerState() returns 1, changePowerState(0) is called before the
                // temperature change; the mode key does the same before changing the mode.
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0);
                }
                // In a mode where temperature can't be controlled, nothing is sent; the completion
                // message is still posted so the loop goes on to the next key.
                if (!mKKACManager.isTempCanControl()) {
                    Toast.makeText(AutoMatchDiDiActivity.this, "在该模式下温度不能调节", Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessageDelayed(MAG_WHAT_SEND_COMPLETE, delayCheck);
                    return;
                }
                mKKACManager.increaseTmp();
            } else if (irKey.fid == 4) {// 温度-
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0);
                }
                if (!mKKACManager.isTempCanControl()) {
                    Toast.makeText(AutoMatchDiDiActivity.this, "在该模式下温度不能调节", Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessageDelayed(MAG_WHAT_SEND_COMPLETE, delayCheck);
                    return;
                }

                mKKACManager.decreaseTmp();
            } else if (irKey.fid == 2) {//模式
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0);
                }
                // The mode key sets target model 0 and a target temperature of 24.
                mKKACManager.changeACTargetModel(0);
                mKKACManager.setTargetTemp(24);
            }
            // The pattern reflects the state after the change above; the carrier frequency comes
            // from the remote data in both branches.
            data = ArrayUtils.intToInteger(mKKACManager.getACIRPatternIntArray());
            frequency = mIrData.fre;
        } else {
            // Converts this key's code for the remote's rid into the pattern to send.
            data = KKIRData.getInt32IR(mIrData.rid, irKey);
            frequency = mIrData.fre;
        }
        // A null or empty pattern sends nothing; only the log is written and no completion message
        // follows.
        if (data != null && data.length != 0) {
            // The OTG emitter is preferred over BLE, and its completion check follows after
            // delayCheck (900 ms).
            if (OtgModel.getInstance().isDeviceConnected) {
                Log.i("TGA", "发送红外了 " + data.length);
                IROTG.Companion.getInstance().sendIRDataToExternalDevice(OtgModel.getInstance().mUsbHostManager, data, frequency);
                outputdevice = AuthUtils.getInstance().currentDevice;
                mHandler.sendEmptyMessageDelayed(MAG_WHAT_SEND_COMPLETE, delayCheck);
            } else if (ELKBLEManager.getInstance().isCurConnState()) {
                if (RxBleHelper.getInstance().getConnectedBLEName() != null) {
                    if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("SMARTREMOTE")) {
                        outputdevice = "SMARTREMOTE";
                    } else if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E312")) {
                        outputdevice = "E312";
                    } else if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E236")) {
                        outputdevice = "E236";
                    } else if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("M0511")) {
                        outputdevice = "M0511";
                    } else if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("OCSTAR")) {
                        outputdevice = "OCSTAR";
                    } else if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E508")) {
                        outputdevice = "E508";
                    }
                }
                ELKBLEManager.getInstance().sendData(data);
                mHandler.sendEmptyMessageDelayed(MAG_WHAT_SEND_COMPLETE, 1000);
            } else {
                // With no emitter connected the no-infrared prompt is shown and no completion
                // message is posted.
                new XPopup.Builder(this)
                        .enableDrag(false)
                        .asCustom(new NoInfraredView(this, this))
                        .show();
            }
        } else {
            Log.i("MatchRemoteActivity", "没有获取到遥控码");
        }
    }

    private void downloadRemote(boolean needSetKey) {
        // A match ends listening: the detector and recorder are stopped before the user confirms.
        stopDidi();
        stopRecord();
        // The accepted remote's IR data is attached to the new remote only now, just before
        // saving.
        newKKRemote.setRemoteData(mIrData);
        int id = newKKRemote.getRemoteData().rid;
        new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asConfirm(getString(R.string.alert_dialog_title), getString(R.string.match_success_tips), null, getString(R.string.sure), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // If a remote with this rid is already stored, the user may rename the new
                        // one before it is saved.
                        if (RemoteModel.getInstance().isExist(id)) {
                            remoteExistAlert(newKKRemote);
                        } else {
                            saveAndClose(newKKRemote);
                        }
                    }
                }, null, true)
                .show();

    }

    private void remoteExistAlert(KKRemote newKKRemote) {
        // The suggested name is the remote's name with its rid appended.
        new XPopup.Builder(this).asInputConfirm(
                getString(R.string.rename_remote_promote),
                getString(R.string.rename_remote_content),
                null,
                RemoteModel.getInstance().getRemoteName(newKKRemote, this) + newKKRemote.getRemoteData().rid,
                new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        // An empty input keeps the default name; cancelling the dialog also saves
                        // without renaming.
                        if (!text.isEmpty()) {
                            newKKRemote.reName = text;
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


    private void saveAndClose(KKRemote newKKRemote) {
        // Adds the remote first; the AC state, analytics and navigation follow.
        RemoteModel.getInstance().addRemote(newKKRemote);
        Log.i("MatchRemoteActivity", "保存遥控器,返回主页面");
        // For a formula air conditioner the state is reset (empty state, changePowerState(0),
        // model 0, 24 degrees) and stored in Hawk under "ACState_" plus the rid, for example
        // "ACState_1234" for rid 1234.
        if (newKKRemote.getDeviceType() == 5 && mIrData.type == 2) {
            mKKACManager.setACStateV2FromString("");
            mKKACManager.changePowerState(0);
            mKKACManager.changeACTargetModel(0);
            mKKACManager.setTargetTemp(24);
            Hawk.put("ACState_" + mIrData.rid, mKKACManager.getACStateV2InString());
        }
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("user_phone", OtgModel.getInstance().getUserPhoneMode());
            map.put("device", outputdevice);
            map.put("remote_type", FormatModel.getApplianceName(newKKRemote.getDeviceType(), this));
            map.put("remote_brandname", newKKRemote.getBrand().cname);
            map.put("remote_brandid", "brandid:" + newKKRemote.getBrand().brandId);
            map.put("remote_id", "rid:" + newKKRemote.getRemoteData().rid);
            // The result text includes the one-based position of the remote that matched.
            map.put("match_results", "第" + String.valueOf(mRemoteIndex + 1) + "个" + newKKRemote.getBrand().cname + FormatModel.getApplianceName(newKKRemote.getDeviceType(), this) + "匹配成功");
            MobclickAgent.onEventObject(this, "match_cn_android", map);
        } catch (Error e) {
        }

        // Returns to the home screen and posts AddRemoteEvent as sticky, so a subscriber
        // registering after this screen closes still receives the new remote.
        App.popActivity(HomeActivityKotlin.class);
        EventBus.getDefault().postSticky(new AddRemoteEvent(newKKRemote));
    }


    protected void initDidi() {

        Log.i("MainActivity", "initDidi");
        // Obtains the shared recorder that startRecord and stopRecord rely on.
        this.audioRecorder = AudioRecorder.getInstance();
        // A failed detector init only shows a toast; matching goes on.
        if (!DiDiMode.getInstance().initDidi()) {
            Toast.makeText(this, "Failed to initialize the sound", Toast.LENGTH_SHORT).show();
        }
    }

    protected void stopDidi() {
        // Passes a buffer of 1000 zero bytes through the same detector call that recordOfByte uses
        // and discards the result.
        byte[] inPCM16BitBuffer = new byte[1000];
        for (int i = 0; i < 1000; i++) {
            inPCM16BitBuffer[i] = 0;
        }
        NativeLib.getInstance().DiDaDetectionMonoProcess16BitNums(inPCM16BitBuffer, 1000);
    }


    protected void startRecord() {
        try {
            AudioRecorder.Status status = this.audioRecorder.getStatus();
            // The recorder is started only when it is idle (STATUS_NO_READY); in any other state
            // this call does nothing and isRecordRunning keeps its value.
            if (status == AudioRecorder.Status.STATUS_NO_READY) {
                Log.e("AutoMatchDidiActiviy", "开始录音");
                // The recording file is named after the current time.
                String fileName = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
                audioRecorder.createDefaultAudio(fileName);
                // Passing this activity makes recordOfByte receive the recorded audio chunks.
                audioRecorder.startRecord(this);
                isRecordRunning = true;
            }
        } catch (IllegalStateException ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    protected void stopRecord() {
        // If initDidi never ran there is no recorder; the running flag is still cleared.
        if (this.audioRecorder == null) {
            Log.e("AutoMatchDiDiActivity", "audioRecorder is null");
            isRecordRunning = false;
            return;
        }
        try {
            AudioRecorder.Status status = this.audioRecorder.getStatus();
            // Only a recorder that is not idle is stopped.
            if (status != AudioRecorder.Status.STATUS_NO_READY) {
                this.audioRecorder.stopRecord();
                isRecordRunning = false;
            }
        } catch (IllegalStateException ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void recordOfByte(byte[] data, int begin, int end) {
        // Audio outside a key's beep window is not passed to the detector and resets the run
        // counter.
        if (isEnterValidTime) {
            Date currentTime = new Date();
            // A positive result means the detector heard the beep in this chunk.
            int result = NativeLib.getInstance().DiDaDetectionMonoProcess16BitNums(data, data.length);
            if (result > 0) {
                if (startEvent == 0) {
                    startEvent = 1;
                    // isEnterValidTime is checked again under the lock. Since the check above, the
                    // Handler may have closed the window and set keyPosition to -1, and -1 is not
                    // a valid index into keyRecognize.
                    synchronized (this) {
                        if (!isEnterValidTime) {
                            return;
                        }
                        // recognizeNum counts each key once, even if it beeps again within its
                        // window.
                        if (!keyRecognize.get(keyPosition)) {
                            recognizeNum++;
                        }
                        keyRecognize.set(keyPosition, true);
                    }
                    // The label is updated on the Handler's thread rather than in this callback.
                    mHandler.sendEmptyMessage(MAG_WHAT_TEST);
                    Log.e("Sound", "-->识别成功 recognizeNum=" + recognizeNum);
                } else {
                    startEvent++;
                    Log.e("Sound", "-->重复检测 " + startEvent);
                }
            } else {
                // A chunk without the beep ends the run, so the next beep counts again.
                startEvent = 0;
                Log.i("Sound", "  检测.." + (currentTime.getTime() - lastTime));

            }
            lastTime = currentTime.getTime();
        } else {
            startEvent = 0;
        }
    }

    /**
     * Description marker brand model right
     *
     * @param recognizeList
     */
    private boolean checkIsRightRemote(ArrayList<Boolean> recognizeList) {
        // Returns true only if every flag is true: a null list gives false and an empty list gives
        // true, while [true, true, false, true] gives false.
        if (recognizeList == null) {
            return false;
        } else {
            boolean isRight = true;
            int coun = recognizeList.size();
            for (int i = 0; i < coun; i++) {
                if (!recognizeList.get(i)) {
                    isRight = false;
                }
            }
            return isRight;
        }

    }

    /**
     * Description decides whether the remote is correct, exiting or going to the next one twice in a row
     */
    private void processDiDiInThisRemote() {
        //1.如果是第一次不识别的，就重新试一次，如果第二次相同就衔接下一个，如果2次不同就继续尝试
        //2.对前叠加判断，如果误差率小，就把前面的也算作识别到了。
        //3.如果重复五次还是无法判断。就衔接下个。
        if(currentPairIndex==0){//第一次无法识别，就直接下载下一个
            // First round: a remote with at least two beeping keys gets another round if it is
            // among the first currentPairRemoteNum remotes; otherwise the next remote is tried.
            // For example, 4 keys with [true, false, true, false] give recognizeNum 2, so the
            // remote at index 3 is retried.
            if(recognizeNum>=2){

                Log.e("AutoMatchDiDiActivity", "-->processDiDiInThisRemote: 当前是第几个遥控器："+mRemoteIndex);
                if(mRemoteIndex<currentPairRemoteNum){
                    mutilPairResult.add(keyRecognize);
                    currentPairIndex++;
                    startPair(mKeys.size(), currentPairIndex);
                }else{
                    Log.e("AutoMatchDiDiActivity", "-->processDiDiInThisRemote: 大于设置的遥控器个数："+currentPairRemoteNum);
                    showNextRemote();
                }

            }else{
                Log.e("AutoMatchDiDiActivity", "-->processDiDiInThisRemote: 识别不超过2个：遥控器索引:"+mRemoteIndex);
                showNextRemote();
            }

        }else{//复杂的情况
            //先将当前的结果集跟之前的融合，然后算是否符合规则
            ArrayList<Boolean> unitList=new ArrayList<>();
            // Later rounds build the union of this round and all stored rounds, where a key counts
            // as heard if it beeped in any round. Round 0 [true, true, false, false] and round 1
            // [false, false, true, true] give [true, true, true, true], so the remote is accepted.
            for(int i=0;i<keyRecognize.size();i++){
                unitList.add(keyRecognize.get(i));
            }
            for(int i=0;i<currentPairIndex;i++){
                for(int j=0;j<mutilPairResult.get(i).size();j++){
                    if(mutilPairResult.get(i).get(j)){
                        unitList.set(j,true);
                    }
                }
            }
            Log.e("AutoMatchDiDiActivity", "-->processDiDiInThisRemote: 合集的结果:"+unitList.toString());
            if(checkIsRightRemote(unitList)){//识别到，下载遥控器
                Log.e("AutoMatchDiDiActivity", "-->processDiDiInThisRemote: 判断识别成功,这是第"+(currentPairIndex+1)+"次");
                downloadRemote(true);

            }else{
                // If the union is still incomplete after round index 4, the fifth round, the next
                // remote is tried.
                if(currentPairIndex>=4){//第5次就认为错误
                    Log.e("AutoMatchDiDiActivity", "-->processDiDiInThisRemote: 超过最大重复次数，结束,开启下一个遥控器:"+(mRemoteIndex+1));
                    showNextRemote();
                }else{
                    // In the second round, results identical to the first, such as [true, true,
                    // false, false] twice, move on to the next remote; different results are
                    // stored and another round starts.
                    if(currentPairIndex==1){//第二次就对比第一次结果如果结果相同，则可以判断直接开启下一个遥控器。
                        if(keyRecognize.equals(mutilPairResult.get(0))){
                            Log.e("AutoMatchDiDiActivity", "-->processDiDiInThisRemote: 开启一下遥控器。第一、二次结果一样:");
                            showNextRemote();
                        }else{
                            Log.e("AutoMatchDiDiActivity", "-->processDiDiInThisRemote: 重新尝试一次:下一次为第"+(currentPairIndex+1)+"次");
                            mutilPairResult.add(keyRecognize);
                            currentPairIndex++;
                            startPair(mKeys.size(), currentPairIndex);
                        }
                    }else{//否者就直接下一次结果
                        // Rounds at index 2 and 3 are stored and followed by another round without
                        // any comparison.
                        Log.e("AutoMatchDiDiActivity", "-->processDiDiInThisRemote: 直接下一次:为第"+(currentPairIndex+1)+"次");
                        mutilPairResult.add(keyRecognize);
                        currentPairIndex++;
                        startPair(mKeys.size(), currentPairIndex);
                    }
                }
            }
        }

    }


}
