/*
 * Runs one-key-at-a-time infrared remote matching for a chosen appliance type and brand. setup
 * asks KKSingleMatchManager for a group of candidate test keys, and each group arrives in
 * onNextGroupKey. For each key the user fires it through the connected emitter (phone, USB or
 * BLE), then answers "responsive" or "not responding". Each answer is reported back through the
 * same ISingleMatchResult, which either delivers the next group, names a matched remote (its IR
 * data is downloaded, confirmed and saved), or signals that nothing matched. mIndex and
 * testKeyList are the shared cursor that every navigation, send and report method reads.
 */
package com.mitalor.okux.view.match;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.app.hubert.guide.util.LogUtil;
import com.lorbevik.ir.IROTG;
import com.hzy.tvmao.KKSingleMatchManager;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.interf.ISingleMatchResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcTestRemoteKeyV3;
import com.seldeno.app.data.RemoteList;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityMatchSingleLayoutBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.callback.CloseHander;
import com.mitalor.okux.model.event.AddRemoteEvent;
import com.mitalor.okux.model.event.PopupDismissEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.KKIRData;
import com.mitalor.okux.utils.VibratorUtil;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.NoInfraredView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;

/**
 * 单键循环扫码
 */

public class SingleKeyMatchRemoteActivity extends BaseActivity<ActivityMatchSingleLayoutBinding> {

    /**
     * Match session created in setup; every later report to the matching service goes through this
     * instance, so it must exist before any key is sent or answered.
     */
    private KKSingleMatchManager singleMatch;
    /**
     * Remote being assembled: setup fills type and brand, downloadRemote adds the IR data, and the
     * analytics in gotoOwnRemote and saveAndClose read its brand and type.
     */
    private KKRemote    newKKRemote;
    private int         mIndex; //当前匹配到第几个按键
    /**
     * Current group of candidate keys from onNextGroupKey; mIndex always indexes into this list.
     */
    private List<RcTestRemoteKeyV3> testKeyList;
    /**
     * The first group ever received, captured once while firstinit is true; showTestKey compares
     * its size with the current group to decide whether tvKeyOne2 is shown.
     */
    private List<RcTestRemoteKeyV3> mtestKeyList;
    /**
     * True until the first group arrives; onNextGroupKey clears it after copying that group into
     * mtestKeyList.
     */
    private boolean  firstinit=true;
    /**
     * Labels "Remote1", "Remote2", … rebuilt for each group, one per key, in the same order as
     * testKeyList.
     */
    private String[] ketlist;
    /**
     * Set in onMatchedIR before the IR data download starts.
     */
    private String   matchedRemoteId; //匹配成功的遥控器ID
    /**
     * Comes from the "remoteIds" intent extra and is passed unchanged to getMatchKey.
     */
    private String   allRemoteIds; //当前家电所有遥控器ID
    /**
     * Mirror of the intent's appliance type; onNotMatchIR uses type 2 to choose the BLE TV tips
     * popup instead of the plain failure dialog.
     */
    private int      applianceType;
    private RemoteList mRemoteList;
    private RxPermissions rxPermissions;
    ConsumerIrManager irManager;
    AlertDialog       alert = null;

    //发码设备，用于统计上报
    private String outputdevice = "";

    /**
     * Inflates the view binding that every binding.* reference in this activity uses.
     */
    @Override
    protected ActivityMatchSingleLayoutBinding initBinding() {
        return ActivityMatchSingleLayoutBinding.inflate(getLayoutInflater());
    }

    /**
     * Returns true only when the IR service was obtained, the phone has an emitter, and the
     * IRPHONE module is enabled in AuthUtils; a null irManager short-circuits to false before
     * either check runs.
     */
    private boolean isIrPhoneOpen() {
        if (irManager == null)
            return false;
        Log.d("TAG", "手机自带遥控权限是否打开：" + AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE));
        Log.d("TAG", "手机是否自带红外功能：" + irManager.hasIrEmitter());

        return irManager.hasIrEmitter() && AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE);
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        // May be null on devices without the consumer IR service; isIrPhoneOpen handles that case.
        irManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);

        binding.ivBack.setOnClickListener(v -> finish());

        binding.tvKeyOne1.setOnClickListener((v) -> {

            keyClick(v);
        });

        binding.tvKeyOne2.setOnClickListener((v) -> {
            sendTestKey();
        });

        // tvKeyOne2 starts hidden; showTestKey decides later whether it appears.
        binding.tvKeyOne2.setVisibility(View.INVISIBLE);

        binding.tvResponsive.setVisibility(View.INVISIBLE);
        binding.tvNotResponding.setVisibility(View.INVISIBLE);

        binding.tvTouchMe.setOnClickListener(v -> {
            openWeb();

        });

        binding.remoteNext.setVisibility(View.VISIBLE);
        binding.remoteBack.setVisibility(View.VISIBLE);


        binding.remoteNext.setOnClickListener((v) -> {
            showTestKeyadd();
        });

        binding.remoteBack.setOnClickListener((v) -> {

            showTestKeyback();
        });


        // No emitter is available when there is no OTG connection, no BLE connection and the
        // device type is 0. In that case matching never starts: closing the popup returns to
        // HomeActivityKotlin. Otherwise setup starts the first group request.
        if (!OtgModel.getInstance().isDeviceConnected && !ELKBLEManager.getInstance().isCurConnState()
                && OtgModel.getInstance().ConnectedDeviceType == 0)
            new XPopup.Builder(this)
                    .enableDrag(false)
                    .asCustom(new NoInfraredView(this, new CloseHander() {
                        @Override
                        public void close() {
                            super.close();

                            // The 100 ms delay lets the popup finish closing before the activity
                            // stack is popped.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    App.popActivity(HomeActivityKotlin.class);

                                }
                            }, 100);
                        }
                    }, this)).show();
        else
            setup();


        // Registered here so that onPopupDismiss receives events; onDestroy unregisters.
        EventBusHelper.registerEventBus(this, true);
    }

    private void openWeb() {
        ActivityUtils.startActivity(this, QAActivity.class);
    }


    //敲击按钮
    private void keyClick(View v) {

        // Repeats the emitter-availability check from initView on every tap, so a connection lost
        // after setup shows the no-infrared popup instead of sending.
        if (!OtgModel.getInstance().isDeviceConnected && !ELKBLEManager.getInstance().isCurConnState()
                && OtgModel.getInstance().ConnectedDeviceType == 0)
            new XPopup.Builder(this).enableDrag(false).asCustom(new NoInfraredView(this, this)).show();
        else {
            binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light);
            sendTestKey();
            binding.tvResponsive.setEnabled(true);
            binding.tvNotResponding.setEnabled(true);
            // The Timer fires on a background thread after 100 ms, and the message is handled by
            // the main-thread handler, which switches the pilot lamp back to its unlit image,
            // giving a short blink for each press.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    cancel();
                }
            }, 100);

            showConfirmAlert();
        }
    }

    /**
     * Shows the given labels as a center list; picking one jumps straight to that key through
     * showTestKeyinput with its position.
     */
    private void check(String[] ss) {
        new XPopup.Builder(this)
                .asCenterList("请选择一项", ss,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                showTestKeyinput(position);
                            }
                        })
                .show();
    }

    /**
     * The appliance type falls back to 2 when the extra is missing. The local variable shadows the
     * field, which is why it is copied to this.applianceType below. The first server answer
     * arrives asynchronously in iSingleMatchResult.
     */
    private void setup() {
        // 获取智能设备的类型, Intent传入的参数：家电类型 品牌ID 型号ID
        int applianceType = getIntent().getIntExtra("ApplianceType", 2);
        BrandList.Brand brand = (BrandList.Brand) getIntent().getSerializableExtra("Id");


        allRemoteIds = getIntent().getStringExtra("remoteIds");
        Log.i("MatchRemoteActivity", "家电类型为:" + applianceType);
        Log.i("MatchRemoteActivity", "allRemoteIds:" + allRemoteIds);
        newKKRemote = new KKRemote();
        newKKRemote.setDeviceType(applianceType);
        newKKRemote.setBrand(brand);

        this.applianceType = applianceType;

        singleMatch = new KKSingleMatchManager();
        singleMatch.getMatchKey(applianceType, allRemoteIds, true, iSingleMatchResult);

    }


    /**
     * 向服务器上报:第几组第几个键是正确的
     *
     * @param testKey
     */
    private void reportWorkKey(RcTestRemoteKeyV3 testKey) {
        // The service replies through iSingleMatchResult with either a new group, a matched remote
        // ID, a no-match signal or an error.
        singleMatch.keyIsWorking(testKey, iSingleMatchResult);
    }

    /**
     * 向服务器上报:第几组按键都不工作
     *
     * @param list
     */
    private void reportGroupKeyNotWork(List<RcTestRemoteKeyV3> list) {
        // Called only after every key in the group was answered "not responding"; the reply again
        // arrives through iSingleMatchResult.
        singleMatch.groupKeyNotWork(list, iSingleMatchResult);
    }

    /**
     * 下载匹配好的红外编码
     *
     * @param remoteId
     */
    private void downloadIR(String remoteId) {
        // Only the first IrData of a successful response is used. If the list is null or empty,
        // nothing happens and the user gets no message; a failure shows a toast with the code and
        // message.
        KookongSDK.getIRDataById(remoteId, newKKRemote.getDeviceType(), new IRequestResult<IrDataList>() {

            @Override
            public void onSuccess(String customMsg, IrDataList data) {
                List<IrData> irDataList = data.getIrDataList();
                if (irDataList != null && irDataList.size() > 0) {
                    IrData target = irDataList.get(0);
                    for (int i = 0; i < target.keys.size(); i++) {

                    }

                    downloadRemote(target);
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
                Toast.makeText(SingleKeyMatchRemoteActivity.this, "红外码下载失败code=" + code + ",msg=" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Single callback shared by getMatchKey, keyIsWorking and groupKeyNotWork, so every server
     * step of the match lands in these four methods.
     */
    ISingleMatchResult iSingleMatchResult = new ISingleMatchResult() {

        // Replaces the current group, rebuilds ketlist to the same length, and resets the cursor
        // to the first key. For example, a 5-key group gives labels Remote1 to Remote5, mIndex 0
        // and the title "1 of 5".
        @Override
        public void onNextGroupKey(List<RcTestRemoteKeyV3> testKeyList) {
            SingleKeyMatchRemoteActivity.this.testKeyList = testKeyList;

            ketlist = new String[SingleKeyMatchRemoteActivity.this.testKeyList.size()];
            if(firstinit){
                mtestKeyList = SingleKeyMatchRemoteActivity.this.testKeyList;
                firstinit = false;
            }

            Log.d("TestMatch", "当前遥控器列表长度:" + SingleKeyMatchRemoteActivity.this.testKeyList.size());
            Log.d("TestMatch", "正确的列表长度:" + mtestKeyList.size());

            for (int i = 0; i < SingleKeyMatchRemoteActivity.this.testKeyList.size(); i++) {
                ketlist[i] = "Remote" + (i+1);
            }

            mIndex = 0;
            showTestKey(mIndex);


        }

        // Appliance type 2 gets the BLE TV tips popup first; every other type goes straight to the
        // failure dialog.
        @Override
        public void onNotMatchIR() {
            if (applianceType == 2){
                showBleTVTips(getString(R.string.pairFailed), false);
            }else {
                showMatchResultView(getString(R.string.pairFailed), false);
            }
        }

        // The matched ID is stored, then its IR codes are fetched; the save flow continues in
        // downloadRemote.
        @Override
        public void onMatchedIR(String remoteId) {
            SingleKeyMatchRemoteActivity.this.matchedRemoteId = remoteId;

            downloadIR(remoteId);
        }

        // Only a toast is shown; the current key and group stay on screen.
        @Override
        public void onError() {
            Toast.makeText(SingleKeyMatchRemoteActivity.this, "网络出错了,请重匹配", Toast.LENGTH_LONG).show();
        }
    };


    //回到上一个测试按键
    private void showTestKeyback() {
        // Does nothing at the first key. The slide animation runs only when the new index is still
        // above 0. For example, going from index 2 to 1 animates and shows number 2, but going
        // from 1 to 0 does not animate.
        if (mIndex - 1 < 0)
            return;

        mIndex--;
        if (mIndex > 0) {
            Animation customAnimation = AnimationUtils.loadAnimation(this, R.anim.match_slide_right);
            binding.tvKeyOne1.setAnimation(customAnimation);
            customAnimation.start();
        }

        binding.tvKeyOne1.setVisibility(View.VISIBLE);
        binding.remoteNext.setVisibility(View.VISIBLE);
        binding.remoteBack.setVisibility(View.VISIBLE);

        RcTestRemoteKeyV3 testKey = testKeyList.get(mIndex);
        binding.tvKeyOne1.setText(testKey.displayName + (mIndex + 1));
        Log.d("TestMatch", "当前遥控器index:" + mIndex);

        binding.tvTitle.setText(
                String.format(Locale.getDefault(), getString(R.string.match_remote_with_num), mIndex + 1, testKeyList.size()));
    }

    /**
     * Advances only while another key exists. With 4 keys, index 3 stays at 3, and a null list is
     * ignored.
     */
    private void showTestKeyadd() {
        if (testKeyList != null && mIndex + 1 < testKeyList.size()) {

            mIndex++;
            showTestKey(mIndex);
            Log.d("TestMatch", "当前遥控器index:" + mIndex);
        }

    }

    /**
     * Slides left when moving forward and right when moving back or staying on the same key, then
     * makes p the cursor. p must be a valid index of testKeyList.
     */
    private void showTestKeyinput(int p) {
        if (p > mIndex) {
            Animation customAnimation = AnimationUtils.loadAnimation(this, R.anim.match_slide_left);
            binding.tvKeyOne1.setAnimation(customAnimation);
            customAnimation.start();
        } else {
            Animation customAnimation = AnimationUtils.loadAnimation(this, R.anim.match_slide_right);
            binding.tvKeyOne1.setAnimation(customAnimation);
            customAnimation.start();
        }

        binding.tvKeyOne1.setVisibility(View.VISIBLE);

        mIndex = p;

        RcTestRemoteKeyV3 testKey = testKeyList.get(mIndex);
        binding.tvKeyOne1.setText(testKey.displayName + (mIndex + 1));
        Log.d("TestMatch", "当前遥控器index:" + mIndex);

        binding.tvTitle.setText(
                String.format(Locale.getDefault(), getString(R.string.match_remote_with_num), mIndex + 1, testKeyList.size()));
    }


    //显示当前测试按键
    private void showTestKey(int index) {
        // Displays the key at mIndex; each caller shown here sets mIndex before calling and passes
        // the same value.
        if (mIndex > 0) {
            Animation customAnimation = AnimationUtils.loadAnimation(this, R.anim.match_slide_left);
            binding.tvKeyOne1.setAnimation(customAnimation);
            customAnimation.start();
        }

        binding.tvKeyOne1.setVisibility(View.VISIBLE);
        binding.remoteNext.setVisibility(View.VISIBLE);
        binding.remoteBack.setVisibility(View.VISIBLE);



        RcTestRemoteKeyV3 testKey = testKeyList.get(mIndex);
        binding.tvKeyOne1.setText(testKey.displayName + (mIndex + 1));

        Log.d("TestMatch", "显示"+mtestKeyList.size() +"    textkeylist    "+testKeyList.size() );
        // tvKeyOne2 stays hidden while the current group is as long as the first group, and its
        // text is prepared from mtestKeyList at the same index, which is in range only because the
        // sizes are equal. In any other group the button becomes visible and resends the current
        // key.
        if(mtestKeyList.size()==testKeyList.size()){
            binding.tvKeyOne2.setVisibility(View.INVISIBLE);

            RcTestRemoteKeyV3 testKey2 = mtestKeyList.get(mIndex);
            binding.tvKeyOne2.setText(testKey2.displayName + (mIndex + 1));

            Log.d("TestMatch", "不显示:第" + mIndex + "个遥控器的按钮开关");
        }else{
            binding.tvKeyOne2.setVisibility(View.VISIBLE);
            Log.d("TestMatch", "显示");

            Log.d("TestMatch", "显示"+mtestKeyList.size() +" textkeylist"+testKeyList.size() );
        }


        Log.d("TestMatch", "当前遥控器index:" + mIndex);

        binding.tvTitle.setText(
                String.format(Locale.getDefault(), getString(R.string.match_remote_with_num), mIndex + 1, testKeyList.size()));
    }


    /**
     * 获取组的下一个key,如果没有,则上报服务器
     *
     * @param testKeyList
     */
    private void getGroupNextKey(List<RcTestRemoteKeyV3> testKeyList) {
        // With a 3-key group, a "not responding" answer at index 2 reports the whole group as
        // failed; at index 0 or 1 it moves to the next key instead.
        if (mIndex == testKeyList.size() - 1) {
            LogUtil.d("这一组按键都不工作");
            reportGroupKeyNotWork(testKeyList);
        } else {
            LogUtil.d("测试这一组的下一个键");
            mIndex++;
            showTestKey(mIndex);
        }
    }

    /**
     * 获取当前需要测试的key
     *
     * @param mIndex
     */
    private RcTestRemoteKeyV3 getCurTestKey(int mIndex) {
        // The parameter shadows the field; callers pass mIndex, so this is the key currently
        // displayed.
        return testKeyList.get(mIndex);
    }

    /**
     * 显示全部结束弹窗
     *
     * @param msg
     * @param isShowLocalRemote
     */
    private void showMatchResultView(String msg, boolean isShowLocalRemote) {
        Log.d("是否显示", "是否显示" + AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.IRLIBRARY));
        // The msg and isShowLocalRemote arguments do not change the dialog; it always shows the
        // pairFailed text, and confirming leads to gotoOwnRemote.
        new XPopup.Builder(this).asConfirm(getString(R.string.alert_dialog_title), getString(R.string.pairFailed), getString(R.string.own_remote_enter), getString(R.string.sure), this::gotoOwnRemote, null, true).show();
    }

    /**
     * Cannot be dismissed by touching outside the popup.
     */
    private void showBleTVTips(String msg, boolean isShowLocalRemote) {
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(new BleTvTipsView(this)).show();
    }

    /**
     * Any PopupDismissEvent received while this activity is registered opens the failure dialog on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopupDismiss(PopupDismissEvent popupDismissEvent) {
        Log.d("弹窗提示", "弹窗消失");
        showMatchResultView(getString(R.string.pairFailed), false);
    }

    /**
     * Records the failed match in analytics with remote_id set to "null", then replaces this
     * screen with FailedMatchActivity.
     */
    private void gotoOwnRemote() {
        try {
            Map map = new HashMap();
            map.put("user_phone", OtgModel.getInstance().getUserPhoneMode());
            map.put("device", outputdevice);
            map.put("remote_type", FormatModel.getApplianceName(newKKRemote.getDeviceType(), this));
            map.put("remote_brandname", newKKRemote.getBrand().cname);
            map.put("remote_brandid", "brandid:" + newKKRemote.getBrand().brandId);
            map.put("remote_id", "null");
            map.put("match_results", newKKRemote.getBrand().cname + FormatModel.getApplianceName(newKKRemote.getDeviceType(), this) + "没找到合适遥控器");
            MobclickAgent.onEventObject(this, "match_cn_android", map);
        }catch (Error e){
            // Only Error is caught here; an Exception from building the map or sending the event
            // would propagate and skip the navigation below.
            Log.e("MobclickAgent","上传失败",e);
        }

        finish();
        Intent intent = new Intent(this, FailedMatchActivity.class);
        startActivity(intent);
    }

    /**
     * Dismisses the dialog held in alert and removes the EventBus subscription registered in
     * initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        firstinit=true;
        if (alert != null)
            alert.dismiss();
        EventBusHelper.registerEventBus(this, false);
    }


    /**
     * 已经存在的遥控器
     *
     * @param remoteId
     */
    private void remoteExistAlert(String remoteId) {

        // Informs the user that a remote with this ID already exists locally; confirming only
        // finishes this activity, with nothing saved.
        new XPopup.Builder(this)
                .asConfirm(getString(R.string.alert_dialog_title), "本地已经存在ID为" + remoteId + "的遥控器",
                        null, getString(R.string.sure), this::gotoMain, null, true)
                .show();

    }

    private void gotoMain() {
        finish();
    }

    //遥控器已存在时弹出重命名弹窗
    private void remoteExistAlert(KKRemote remote) {
        // The rename field is pre-filled with the remote's current name followed by its rid.
        // Confirming with blank input keeps the old name, and both confirm and cancel save the
        // remote, so this dialog cannot abort the save.
        new XPopup.Builder(this)
                .asInputConfirm(getString(R.string.rename_remote_promote), getString(R.string.rename_remote_content),
                        null, RemoteModel.getInstance().getRemoteName(remote, this) + remote.getRemoteData().rid,
                        new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String reName) {

                                // An empty string leaves remote.reName unchanged rather than
                                // clearing it.
                                if (!reName.isEmpty()) {
                                    remote.reName = reName;
                                }

                                saveAndClose(remote);
                            }
                        }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        saveAndClose(remote);
                    }
                }, 0).show();


    }


    //下载遥控器信息
    private void downloadRemote(IrData data) {
        // Attaches the downloaded IR data to the remote; rid is read once here so the existence
        // check uses the matched remote's ID.
        newKKRemote.setRemoteData(data);
        KKRemote remote = newKKRemote;
        int remoteId = newKKRemote.getRemoteData().rid;

        // The success dialog cannot be dismissed by outside touches or the back key, so the user
        // must confirm before anything is saved.
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm(getString(R.string.alert_dialog_title), getString(R.string.match_success_tips), null, getString(R.string.sure),
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                                // When the rid already exists locally, the rename dialog runs
                                // first; either way the flow ends in saveAndClose.
                                if (RemoteModel.getInstance().isExist(remoteId)) {
                                    remoteExistAlert(remote);

                                } else {
                                    saveAndClose(remote);
                                }
                            }
                        }, null, true).show();

    }

    /**
     * Stores the remote, logs the success to analytics, returns to the home screen and broadcasts
     * the new remote.
     */
    private void saveAndClose(KKRemote remote) {
        RemoteModel.getInstance().addRemote(remote);
        Log.i("SingleMatch", "保存遥控器,返回主页面");


        // match_results uses mIndex + 1, the position of the key that worked. For example, index 2
        // gives a result string beginning with "第3个".
        try {
            Map map = new HashMap();
            map.put("user_phone", OtgModel.getInstance().getUserPhoneMode());
            map.put("device", outputdevice);
            map.put("remote_type", FormatModel.getApplianceName(remote.getDeviceType(), this));
            map.put("remote_brandname", remote.getBrand().cname);
            map.put("remote_brandid", "brandid:" + remote.getBrand().brandId);
            map.put("remote_id", "rid:" + remote.getRemoteData().rid);
            map.put("match_results", "第" + (mIndex + 1) + "个" + remote.getBrand().cname + FormatModel.getApplianceName(remote.getDeviceType(), this) + "匹配成功");
            MobclickAgent.onEventObject(this, "match_cn_android", map);
        }catch (Error e){
            Log.e("MobclickAgent","上传失败",e);
        }


        // Pops back to HomeActivityKotlin before posting. Because the event is sticky, EventBus
        // still delivers it to a subscriber that registers afterwards.
        App.popActivity(HomeActivityKotlin.class);
        EventBus.getDefault().postSticky(new AddRemoteEvent(remote));
    }


    /**
     * 发送当前测试按键的遥控码
     */
    private void sendTestKey() {
        // Converts the current key's pulse data with KKIRData.getInt32IR; when nothing comes back,
        // no emitter is touched and no vibration happens.
        RcTestRemoteKeyV3 tesKey = getCurTestKey(mIndex);
        String data = tesKey.pulseData;
        Integer[] codes = KKIRData.getInt32IR(tesKey.remoteIds, tesKey);
        Log.i("MatchRemoteActivity", "没有获取到遥控码");
        if (codes == null || codes.length == 0) {

            Log.i("MatchRemoteActivity", "没有获取到遥控码");
            return;
        }

        // The primitive int[] copy is needed only by the inner OTG path; the USB and BLE paths
        // take the boxed Integer[] directly.
        int[] intArrayCodes;
        // Arrays.stream needs API 24 (N); older devices unbox by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            intArrayCodes = Arrays.stream(codes).mapToInt(Integer::intValue).toArray();
        else {
            intArrayCodes = new int[codes.length];
            for (int i = 0; i < codes.length; i++)
                intArrayCodes[i] = codes[i];
        }

        //按当前连接的设备发送
        switch (OtgModel.getInstance().ConnectedDeviceType) {
            // ConnectedDeviceType decides the emitter. A value outside 0 to 3 sends nothing and
            // shows nothing.
            case 0:
                new XPopup.Builder(this)
                        .enableDrag(false)
                        .asCustom(new NoInfraredView(this, this)).show();
                break;
            // The phone's own emitter: vibrate, send at the key's frequency, and tag the output as
            // "phone" for analytics.
            case 1:
                VibratorUtil.INSTANCE.vibrate(50);
                IROTG.Companion.getInstance().sendIrDataToInnerOtg(intArrayCodes, tesKey.frequency);
                outputdevice = "phone";
                break;
            // External USB device: sends only while OTG reports a connection, otherwise shows the
            // no-infrared popup.
            case 2:
                if (OtgModel.getInstance().isDeviceConnected) {
                    VibratorUtil.INSTANCE.vibrate(50);
                    IROTG.Companion.getInstance().sendIRDataToExternalDevice(OtgModel.getInstance().mUsbHostManager, codes, tesKey.frequency);
                    outputdevice =AuthUtils.getInstance().currentDevice;
                } else
                    new XPopup.Builder(this)
                            .enableDrag(false)
                            .asCustom(new NoInfraredView(this, this)).show();
                break;
            // BLE emitter: sends only while ELKBLEManager reports a connection.
            case 3:
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    VibratorUtil.INSTANCE.vibrate(50);
                    ELKBLEManager.getInstance().sendData(codes);
                    // The upper-cased device name is tested in a fixed order, and the first
                    // substring that matches wins. A name with none of these keeps the previous
                    // outputdevice value.
                    if(RxBleHelper.getInstance().getConnectedBLEName()!=null){
                        if( RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("SMARTREMOTE")){
                            outputdevice = "SMARTREMOTE";
                        }else if(RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E312")){
                            outputdevice = "E312";
                        }else if(RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E236")){
                            outputdevice = "E236";
                        }else if(RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("M0511")){
                            outputdevice = "M0511";
                        }else if(RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("OCSTAR")){
                            outputdevice = "OCSTAR";
                        }else if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E508")){
                            outputdevice = "E508";
                        }
                    }


                } else
                    new XPopup.Builder(this)
                            .enableDrag(false)
                            .asCustom(new NoInfraredView(this, this)).show();
                break;
        }

    }

    /**
     * 按键有响应，向服务器上报当前按键
     */
    private void onKeyTestOk() {
        // Both answer buttons are disabled until the next keyClick re-enables them, so a single
        // press cannot be reported twice.
        binding.tvResponsive.setEnabled(false);
        binding.tvNotResponding.setEnabled(false);

        reportWorkKey(getCurTestKey(mIndex));
    }

    /**
     * 遥控器测试失败
     */
    private void onKeyTestFail() {
        // Disables the answer buttons in the same way, then either moves to the next key or
        // reports the whole group through getGroupNextKey.
        binding.tvResponsive.setEnabled(false);
        binding.tvNotResponding.setEnabled(false);
        getGroupNextKey(testKeyList);
    }


    /**
     * 该具体遥控器是否响应
     */
    private void showConfirmAlert() {
        // The confirm button ("responsive") calls onKeyTestOk and the visible cancel button ("not
        // responding") calls onKeyTestFail, so every answer drives the match one step forward.
        new XPopup.Builder(this)
                .asConfirm(getString(R.string.match_dialog_title), getString(R.string.match_dialog_content),
                        getString(R.string.not_responding), getString(R.string.responsive),
                        () -> {
                            onKeyTestOk();
                        }, () -> {
                            onKeyTestFail();
                        }, false)
                .show();

    }

    /**
     * Created during construction, so it is bound to the main thread's looper; this lets the
     * TimerTask in keyClick update the lamp image safely from its own thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                // what == 1 is the only message handled here; it restores the unlit lamp image set
                // before each send.
                binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light_n);
            }
        }
    };
}
