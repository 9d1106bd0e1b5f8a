/*
 * Walks the user through finding which remote-code set in a brand's catalogue controls their
 * appliance. Intent extras give the appliance type and brand, and the Kookong SDK returns that
 * brand's remote ids. Each id is loaded in turn into mIrData, and up to four of its keys are shown
 * as test buttons. Tapping a button fires that key's pattern through the USB, phone or Bluetooth
 * emitter chosen by OtgModel.ConnectedDeviceType, then asks whether the device responded; a "no"
 * moves to the next id, and once every shown key is confirmed the remote is saved and the app
 * returns home. For state-type air-conditioner codes (appliance type 5, data type 2), the keys are
 * synthesised and patterns come from a shared KKACManagerV2 whose state is set up on load, changed
 * per key press and reset on save.
 */
package com.mitalor.okux.view.match;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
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
import com.mitalor.okux.databinding.ActivityMatchRemoteBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.callback.CloseHander;
import com.mitalor.okux.model.event.AddRemoteEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.KKIRData;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.utils.VibratorUtil;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.NoInfraredView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import yc.bluetooth.androidble.ELKBLEManager;

/**
 * State here is per matching session: mRemoteIndex points into mRemoteList.rids, mIrData holds the
 * code set currently loaded, and mKeys and okKeys are rebuilt by showRemote for every remote
 * shown.
 */
public class MatchRemoteActivity extends BaseActivity<ActivityMatchRemoteBinding> {

    /**
     * Lives as long as the activity: loadRemote initialises it for a state-type AC, sendTestKey
     * changes its power, mode or temperature before reading a pattern, and saveAndClose resets and
     * persists it.
     */
    private KKACManagerV2 mKKACManager = new KKACManagerV2();

    private RemoteList mRemoteList;
    private int mRemoteIndex;//正在匹配的遥控器的索引
    private int mOkCount;//按键检测成功的数目
    private IrData mIrData;//遥控器的数据
    private List<IrData.IrKey> mKeys;//遥控器正在检测的按键
    private View mClickView;//当前点击的按键view
    ConsumerIrManager irManager;
    AlertDialog alert = null;
    Map<String, Integer> mapKey = new HashMap<>();
    private ArrayList<Boolean> okKeys = new ArrayList<>();//记录四个按键的检测结果
    private int currentPressKeyId = -1;//记录当前发射的按键，-1代表没有  0代表第一个按键   1代表第二个 2代表第三个  3代表第四个
    /**
     * Label of the emitter last used by sendTestKey ("phone", the USB device name from AuthUtils,
     * or a Bluetooth model tag); it goes into the match event map and stays empty if no key was
     * sent.
     */
    private String outputdevice = "";

    private RxPermissions rxPermissions;//获取读取手机状态权限
    private KKRemote newKKRemote;
    /**
     * Overwritten by setup from the intent, then used by showNextRemote and showBackRemote when
     * loading each rid.
     */
    int applianceType = 0;
    int brandId = 0;

    @Override
    protected ActivityMatchRemoteBinding initBinding() {
        return ActivityMatchRemoteBinding.inflate(getLayoutInflater());
    }

    /**
     * 手机是否开启并能发射红外线
     */
    private boolean isIrPhoneOpen() {
        // Without the consumer IR service irManager is null and this returns false; otherwise both
        // the hardware emitter and the IRPHONE module permission from AuthUtils must be present.
        if (irManager == null) {
            return false;
        } else {
            Log.d("TAG", "手机自带遥控权限是否打开：" + AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE));
            Log.d("TAG", "手机是否自带红外功能：" + irManager.hasIrEmitter());
            return irManager.hasIrEmitter() && AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE);
        }
    }

    @Override
    public void initView() {

        // getSystemService gives null on devices without consumer IR, which isIrPhoneOpen treats
        // as having no phone emitter.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvKeyOne.setOnClickListener(this::keyClick);
        binding.tvKeyTwo.setOnClickListener(this::keyClick);
        binding.tvKeyThree.setOnClickListener(this::keyClick);
        binding.tvKeyFour.setOnClickListener(this::keyClick);
        binding.tvResponsive.setOnClickListener(v -> onKeyTestOk());
        binding.tvNotResponding.setOnClickListener(v -> onKeyTestFail());
        // The answer buttons stay invisible; keyClick only toggles whether they are enabled, and
        // the answers are taken from the dialog shown by showConfirmAlert.
        binding.tvResponsive.setVisibility(View.INVISIBLE);
        binding.tvNotResponding.setVisibility(View.INVISIBLE);
        binding.tvTouchMe.setOnClickListener(v -> {
            openWeb();
        });
        binding.remoteBack.setOnClickListener(v -> {
            showBackRemote();
        });
        binding.remoteNext.setOnClickListener(v -> {
            showNextRemote();
        });
        binding.remoteBack.setVisibility(View.INVISIBLE);//初始化遥控器是第一个 所以向上翻页隐藏起来
        binding.remoteNext.setVisibility(View.INVISIBLE);//初始化遥控器没数据呢首付按钮不能看见
        // Matching only starts when some emitter is available: an OTG device, a connected
        // RemoteModel, or a non-zero ConnectedDeviceType. Otherwise the no-infrared popup is
        // shown, and closing it returns to the home activity.
        if (!OtgModel.getInstance().isDeviceConnected && !RemoteModel.getInstance().isConnected() && OtgModel.getInstance().ConnectedDeviceType == 0) {
            new XPopup.Builder(this).enableDrag(false).asCustom(new NoInfraredView(MatchRemoteActivity.this, new CloseHander() {
                @Override
                public void close() {
                    super.close();

                    // Popping back to HomeActivityKotlin is posted 100 ms later instead of being
                    // done inside close().
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            App.popActivity(HomeActivityKotlin.class);
                        }
                    }, 100L);

                }
            }, this)).show();
        } else {
            setup();
        }
    }

    private void openWeb() {
        ActivityUtils.startActivity(this, QAActivity.class);
    }

    private void setup() {
        // Appliance type defaults to 2 when the extra is missing. The "Id" extra must hold a
        // BrandList.Brand, because its brandId is read directly below.
        applianceType = getIntent().getIntExtra("ApplianceType", 2);
        BrandList.Brand id = (BrandList.Brand) getIntent().getSerializableExtra("Id");
        Log.i("MatchRemoteActivity", "家电类型为:" + applianceType);
        newKKRemote = new KKRemote();
        newKKRemote.setDeviceType(applianceType);
        newKKRemote.setBrand(id);

        // Starts the asynchronous chain loadRemotes, loadRemote, showRemote; no key can be tested
        // until it completes.
        loadRemotes(id.brandId, applianceType);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (alert != null) {
            alert.dismiss();
        }
    }

    /**
     * Confirming this dialog closes the activity.
     */
    private void noHandwareError() {
        new XPopup.Builder(MatchRemoteActivity.this)
                .isDestroyOnDismiss(true)
                .asConfirm(getString(R.string.alert_dialog_title), "没有找到相关的硬件设备", null, getString(R.string.sure), this::finish, null, true)
                .show();
    }

    /**
     * 切换到下一个遥控器
     */
    private void showNextRemote() {
        // The index is incremented first, so running past the list leaves it equal to the list
        // size. For example, with 3 rids at index 2 it becomes 3, the check 3 < 3 fails, and
        // onNoRemote offers manual setup. This is also loadRemote's failure path, so rids that
        // fail to load are skipped.
        mRemoteIndex++;
        if (mRemoteIndex < mRemoteList.rids.size()) {
            Log.e("MatchRemote", "this.mRemoteIndex=" + mRemoteIndex + "   " + mRemoteList.rids.size());
            loadRemote(mRemoteList.rids.get(mRemoteIndex), applianceType);
        } else {
            onNoRemote();
        }
    }

    private void showBackRemote() {
        // At the first remote there is nothing to go back to.
        if (mRemoteIndex <= 0) return;
        mRemoteIndex--;
        if (mRemoteIndex < mRemoteList.rids.size()) {
            Log.e("MatchRemote", "this.mRemoteIndex=" + mRemoteIndex + "   " + mRemoteList.rids.size());
            loadRemote(mRemoteList.rids.get(mRemoteIndex), applianceType);
        } else {
            onNoRemote();
        }
    }

    /**
     * 请求远程数据 获取对应品牌下的所有遥控器
     */
    private void loadRemotes(int brandId, int applianceType) {
        // The loading indicator is hidden in both callbacks. On failure the SDK message is toasted
        // and the activity closes, since there is no list to walk.
        showLoading();

        // Remote ids are looked up by appliance type, brand id and the App.country region.
        KookongSDK.getAllRemoteIds(applianceType, brandId, App.country, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String s, RemoteList remoteList) {
                hideLoading();
                //remoteList 是获取到的遥控器
                mRemoteList = remoteList;
                Log.i("MatcgRmote", String.valueOf(remoteList.rids));
                // With an empty rid list nothing is loaded and the no-remote dialog is shown.
                if (remoteList.rids.size() > 0) {

                    //加载当前品牌下的第一个遥控器
                    loadRemote(remoteList.rids.get(0), applianceType);
                } else {
                    onNoRemote();
                }
            }

            @Override
            public void onFail(Integer integer, String s) {
                hideLoading();
                Toast.makeText(MatchRemoteActivity.this, s, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * 加载指定rid的遥控器
     */
    private void loadRemote(int rid, int applianceType) {
        // Each rid is fetched separately. On success the view is rebuilt for it; on failure the
        // search moves to the next rid.
        showLoading();
        KookongSDK.getIRDataById(String.valueOf(rid), applianceType, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String s, IrDataList irDataList) {
                hideLoading();
                List<IrData> irDataList1 = irDataList.getIrDataList();
                // Only the first entry of the returned list is used as this rid's code set.
                mIrData = irDataList1.get(0);
                Log.e("MatchRmote", "rid:" + mIrData.rid + "-type:" + mIrData.type + "-fre:" + mIrData.fre + "-deviceType:" + applianceType);
                // 空调类型且为状态型遥控码时，初始化空调状态管理
                if (applianceType == 5 && mIrData.type == 2) {
                    Log.i("MatchRmote", "切换空调");
                    for (int i = 0; i < mIrData.keys.size(); i++) {
                        Log.i("MatchRmote", "切换空调  " + mIrData.keys.get(i).fname);
                        Log.i("MatchRmote", "切换空调  " + mIrData.keys.get(i).pulse);
                    }
                    // The manager is given the rid, the extension data and the raw keys, then the
                    // empty state string is applied as its starting state for this remote.
                    mKKACManager.initIRData(mIrData.rid, mIrData.exts, mIrData.keys);
                    Log.d("MatchRmote", "rid:" + mIrData.rid + "-type:" + mIrData.type + "-fre:" + mIrData.fre + "-deviceType:" + applianceType);
                    mKKACManager.setACStateV2FromString("");
                }
                // showRemote reads mIrData and mRemoteIndex, so it must run after mIrData is
                // assigned above.
                showRemote();


            }

            @Override
            public void onFail(Integer integer, String s) {
                hideLoading();
                Log.i("Match", "chucle");
                // A rid whose data fails to load is skipped by moving to the next one, which can
                // end in onNoRemote.
                showNextRemote();
            }
        });
    }

    /**
     * 显示遥控器
     */
    private void showRemote() {
        // The slide animation plays for every remote after index 0, including when stepping back
        // to an index of 1 or more.
        if (mRemoteIndex > 0) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.match_slide_left);
            binding.tvKeyOne.setAnimation(anim);
            binding.tvKeyTwo.setAnimation(anim);
            binding.tvKeyThree.setAnimation(anim);
            binding.tvKeyFour.setAnimation(anim);
            anim.start();
        }
        //取前四个按键显示在界面上
        mKeys = new ArrayList<>();
        // For state-type AC codes the test keys are not taken from mIrData. Four keys are built
        // with fids 1 (power), 3 (temp up), 4 (temp down) and 2 (mode), which sendTestKey turns
        // into KKACManagerV2 calls. Labels are Chinese only when the app language is "zh".
        if (newKKRemote.getDeviceType() == 5 && mIrData.type == 2) {
            boolean isChina = "zh".equals(LanguageUtils.getLanguage());
            IrData.IrKey key;
            key = new IrData.IrKey();
            key.fid = 1;
            key.fname = isChina ? "开关" : "Power";
            IrData.IrKey key2 = new IrData.IrKey();
            key2.fid = 3;
            key2.fname = isChina ? "温度+" : "Temp+";
            IrData.IrKey key3 = new IrData.IrKey();
            key3.fid = 4;
            key3.fname = isChina ? "温度-" : "Temp-";
            IrData.IrKey key4 = new IrData.IrKey();
            key4.fid = 2;
            key4.fname = isChina ? "模式" : "Mode";
            mKeys.add(key);
            mKeys.add(key2);
            mKeys.add(key3);
            mKeys.add(key4);
        } else {
            // Other remotes test at most their first four keys; for example, a remote with 2 keys
            // shows two buttons and needs only two confirmations.
            int keyNum = mIrData.keys.size() < 4 ? mIrData.keys.size() : 4;
            for (int i = 0; i < keyNum; i++) {
                mKeys.add(mIrData.keys.get(i));

            }
        }


        int size = mKeys.size();

        // A fresh list with one false per shown key, together with resetting currentPressKeyId to
        // -1, keeps confirmations from the previous remote from counting toward this one.
        okKeys = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            okKeys.add(false);
        }

        currentPressKeyId = -1;

        // Both counters are 1-based: index 0 of 5 rids shows 1 and 5.
        binding.tvTitle.setText(String.format(Locale.getDefault(),
                getString(R.string.match_remote_with_num), mRemoteIndex + 1,
                mRemoteList.rids.size()));
        binding.tvTestnum.setText(String.format(Locale.getDefault(),
                "%d/%d", mRemoteIndex + 1,
                mRemoteList.rids.size()));
        binding.tvTestnum.setVisibility(View.INVISIBLE);

        // Selection marks keys already confirmed, so it is cleared for the new remote.
        binding.tvKeyOne.setSelected(false);
        binding.tvKeyTwo.setSelected(false);
        binding.tvKeyThree.setSelected(false);
        binding.tvKeyFour.setSelected(false);

        // Buttons beyond the key count are GONE, so keyClick is only reached for indexes that
        // exist in mKeys.
        binding.tvKeyOne.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        binding.tvKeyTwo.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        binding.tvKeyThree.setVisibility(size > 2 ? View.VISIBLE : View.GONE);
        binding.tvKeyFour.setVisibility(size > 3 ? View.VISIBLE : View.GONE);
        if (size > 0) {
            binding.tvKeyOne.setText(mKeys.get(0).fname);
        }
        if (size > 1) {
            binding.tvKeyTwo.setText(mKeys.get(1).fname);
        }
        if (size > 2) {
            binding.tvKeyThree.setText(mKeys.get(2).fname);
        }
        if (size > 3) {
            binding.tvKeyFour.setText(mKeys.get(3).fname);
        }
    }

    /**
     * 没匹配到任何遥控器，上传统计事件
     */
    private void onNoRemote() {
        AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.IRLIBRARY);
        // The event records the brand, the appliance name, the last emitter used and a literal
        // "null" remote id; only Error is caught around it.
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("user_phone", OtgModel.getInstance().getUserPhoneMode());
            map.put("device", outputdevice);
            map.put("remote_type", FormatModel.getApplianceName(newKKRemote.getDeviceType(), this));
            map.put("remote_brandname", newKKRemote.getBrand().cname);
            map.put("remote_brandid", "brandid:" + newKKRemote.getBrand().brandId);
            map.put("remote_id", "null");
            map.put("match_results", newKKRemote.getBrand().cname + FormatModel.getApplianceName(newKKRemote.getDeviceType(), this) + "没找到合适遥控器");
            MobclickAgent.onEventObject(this, "match_cn_android", map);
        } catch (Error e) {
            Log.e("MobclickAgent", "上传失败", e);
        }
        // The dialog cannot be dismissed by touch or back. Both buttons call gotoOwnRemote, so
        // either choice leaves this screen for FailedMatchActivity.
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm(getString(R.string.alert_dialog_title),
                        getString(R.string.no_remote),
                        getString(R.string.own_remote_enter),
                        getString(R.string.sure), this::gotoOwnRemote, this::gotoOwnRemote, true).show();
    }

    private void gotoOwnRemote() {//没有找到匹配遥控器触发的事件
        // finish() only marks this activity to close; the next activity is still started from this
        // context.
        finish();
        startActivity(new Intent(this, FailedMatchActivity.class));
    }

    //按键检测
    private void keyClick(View view) {
        // Same availability check as initView, except the Bluetooth state comes from
        // ELKBLEManager. With no emitter, nothing is sent and no answer is asked for.
        if (!OtgModel.getInstance().isDeviceConnected && !ELKBLEManager.getInstance().isCurConnState() && OtgModel.getInstance().ConnectedDeviceType == 0) {
            new XPopup.Builder(this).enableDrag(false).asCustom(new NoInfraredView(MatchRemoteActivity.this, this)).show();
        } else {
            mClickView = view;
            IrData.IrKey data;
            // Maps the tapped view to its index in mKeys and stores it in currentPressKeyId, so a
            // yes answer marks the right okKeys slot. Any view other than keys two to four counts
            // as key one.
            if (mClickView == binding.tvKeyTwo) {
                data = mKeys.get(1);
                currentPressKeyId = 1;
            } else if (mClickView == binding.tvKeyThree) {
                data = mKeys.get(2);
                currentPressKeyId = 2;
            } else if (mClickView == binding.tvKeyFour) {
                data = mKeys.get(3);
                currentPressKeyId = 3;
            } else {
                data = mKeys.get(0);
                currentPressKeyId = 0;
            }
            // The pilot lamp lights when a key is sent; the timer below switches it back off
            // through handler after about 100 ms.
            binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light);
            sendTestKey(data);

            //激活两个按钮
            binding.tvResponsive.setEnabled(true);
            binding.tvNotResponding.setEnabled(true);

            // TimerTask runs on a timer thread, so the lamp change is posted as message 1 to
            // handler, which updates the view on its own thread; cancel() ends the task after its
            // single run.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    cancel();
                }
            }, 100);

            // The answer dialog appears even if sendTestKey returned early or found no pattern.
            showConfirmAlert();

        }
    }

    //发射按键对应的红外线
    private void sendTestKey(IrData.IrKey key) {

        Log.i("MatchRemoteActivity", "按键被点击了" + key.fname);
        // Without loaded data there is nothing to send, so a tap before the first loadRemote
        // completes only logs.
        if (mIrData == null) {
            return;
        }


        int[] ir;
        Integer[] patterns;
        // For state-type AC, each test key first changes the manager's state, and then
        // getACIRPatternIntArray is read for that new state.
        if (newKKRemote.getDeviceType() == 5 && mIrData.type == 2) {
            if (key.fid == 1) {
                mKKACManager.changePowerState();
            } else if (key.fid == 3) {
                // For temp up, temp down and mode, a power state of 1 is changed to 0 before the
                // adjustment.
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0);
                }
                // If the current mode does not allow temperature control, a toast is shown and
                // nothing is sent for this press.
                if (!mKKACManager.isTempCanControl()) {
                    Toast.makeText(this, "在该模式下温度不能调节", Toast.LENGTH_SHORT).show();

                    return;
                }
                mKKACManager.increaseTmp();
            } else if (key.fid == 4) {
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0);
                }
                if (!mKKACManager.isTempCanControl()) {
                    Toast.makeText(this, "在该模式下温度不能调节", Toast.LENGTH_SHORT).show();
                    return;
                }
                mKKACManager.decreaseTmp();
            } else if (key.fid == 2) {
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0);
                }
                // Mode is set to target model 0 at 24 degrees rather than advanced, so repeated
                // Mode presses produce the same state.
                mKKACManager.changeACTargetModel(0);
                mKKACManager.setTargetTemp(24);
            }
            patterns = ArrayUtils.intToInteger(mKKACManager.getACIRPatternIntArray());
            // Streams need API 24 (N), so older versions copy the boxed values by hand. ir is the
            // primitive form used by the phone emitter, while USB and Bluetooth take the boxed
            // patterns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ir = Arrays.stream(patterns).mapToInt(Integer::intValue).toArray();
            } else {
                ir = new int[patterns.length];
                for (int i = 0; i < patterns.length; i++) {
                    ir[i] = patterns[i].intValue();
                }
            }
        } else {
            // Non-AC codes are produced per key by KKIRData from the remote's rid.
            patterns = KKIRData.getInt32IR(mIrData.rid, key);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ir = Arrays.stream(patterns).mapToInt(Integer::intValue).toArray();
            } else {
                ir = new int[patterns.length];
                for (int i = 0; i < patterns.length; i++) {
                    ir[i] = patterns[i].intValue();
                }
            }
        }

        if (patterns != null && patterns.length != 0) {
            // ConnectedDeviceType chooses the emitter: 2 is USB, 1 is the phone, 0 is none, and 3
            // is Bluetooth; any other value sends nothing. Each send vibrates for 50 ms and sets
            // outputdevice.
            switch (OtgModel.getInstance().ConnectedDeviceType) {
                case 2://usb-ir
                    if (OtgModel.getInstance().isDeviceConnected) {
                        VibratorUtil.INSTANCE.vibrate(50);
                        // The USB path passes the OtgModel host manager and the carrier frequency
                        // mIrData.fre along with the pattern.
                        IROTG.Companion.getInstance().sendIRDataToExternalDevice(OtgModel.getInstance().mUsbHostManager, patterns, mIrData.fre);
                        outputdevice = AuthUtils.getInstance().currentDevice;
                    } else {
                        new XPopup.Builder(MatchRemoteActivity.this)
                                .enableDrag(false)
                                .asCustom(new NoInfraredView(MatchRemoteActivity.this, this)).show();
                    }
                    break;
                case 1://phone-ir
                    VibratorUtil.INSTANCE.vibrate(50);
                    IROTG.Companion.getInstance().sendIrDataToInnerOtg(ir, mIrData.fre);
                    outputdevice = "phone";
                    break;
                case 0://none
                    new XPopup.Builder(MatchRemoteActivity.this)
                            .enableDrag(false)
                            .asCustom(new NoInfraredView(MatchRemoteActivity.this, this)).show();
                    break;
                case 3://blueTooth
                    if (ELKBLEManager.getInstance().isCurConnState()) {
                        VibratorUtil.INSTANCE.vibrate(50);
                        ELKBLEManager.getInstance().sendData(patterns);
                        // The label comes from a case-insensitive substring match on the connected
                        // device name, and the first match in this order wins. A name matching
                        // none leaves outputdevice unchanged.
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
                    } else {
                        new XPopup.Builder(MatchRemoteActivity.this)
                                .enableDrag(false)
                                .asCustom(new NoInfraredView(MatchRemoteActivity.this, this)).show();
                    }
                    break;
            }
        } else {
            Log.i("MatchRemoteActivity", "没有获取到遥控码");
        }
    }

    /**
     * 按键识别为能用，四个按键全部通过后下载遥控器
     */
    private void onKeyTestOk() {
        // Both answer buttons are disabled until the next key press re-enables them.
        binding.tvResponsive.setEnabled(false);
        binding.tvNotResponding.setEnabled(false);

        // mClickView is set by keyClick, so this depends on a key having been pressed first.
        mClickView.setSelected(true);

        // -1 means no key has been sent since the last showRemote, so nothing is marked.
        if (currentPressKeyId >= 0)
            okKeys.set(currentPressKeyId, true);

        // The remote passes only when every shown key is true. For example, [true, true, false,
        // true] still waits for key three, and confirming the same key twice only sets its slot
        // again.
        boolean testEnd = true;
        for (int i = 0; i < okKeys.size(); i++) {
            if (!okKeys.get(i)) {
                testEnd = false;
            }
        }
        Log.e("Match", "测试的结果:" + okKeys.toString());


        if (testEnd) {
            // downloadRemote asks for confirmation before anything is saved.
            downloadRemote(true);
        }
    }

    /**
     * Created with the looper of the thread constructing the activity; message 1 turns the pilot
     * lamp off after a key send.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light_n);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * download
     */
    private void downloadRemote(boolean isExit) {
        // Attaches the matched code set to the KKRemote built in setup; its rid is then used to
        // detect a duplicate.
        newKKRemote.setRemoteData(mIrData);
        for (int i = 0; i < mIrData.keys.size(); i++) {
            Log.i("MatchRmote", "下载  " + mIrData.keys.get(i).fname);
            Log.i("MatchRmote", "下载  " + mIrData.keys.get(i).pulse);
        }
        final int id = newKKRemote.getRemoteData().rid;

        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm(getString(R.string.alert_dialog_title), getString(R.string.match_success_tips)
                        , null, getString(R.string.sure), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // A rid that is already stored first prompts for a new name; otherwise the
                        // remote is saved as it is.
                        if (RemoteModel.getInstance().isExist(id)) {
                            remoteExistAlert(newKKRemote);//遥控器已存在，提示重命名
                        } else {
                            saveAndClose(newKKRemote);
                        }
                    }

                }, null, true).show();
    }

    private void remoteExistAlert(KKRemote remote) {
        // The name field is prefilled with the current remote name followed by its rid, for
        // example the name with 1234 appended for rid 1234.
        new XPopup.Builder(this).asInputConfirm(getString(R.string.rename_remote_promote),
                getString(R.string.rename_remote_content),
                null,
                (RemoteModel.getInstance().getRemoteName(remote, this) + remote.getRemoteData().rid),
                new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        // An empty entry keeps the default name. Cancelling also saves, so the
                        // remote is stored either way.
                        if (!text.isEmpty()) {
                            remote.reName = text;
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

    private void saveAndClose(KKRemote remote) {
        // Saved first. For state-type AC the manager is then reset to power 0, model 0 and 24
        // degrees, and that state string is stored in Hawk under "ACState_" plus the rid.
        RemoteModel.getInstance().addRemote(remote);

        Log.i("MatchRemoteActivity", "保存遥控器,返回主页面");
        if (remote.getDeviceType() == 5 && mIrData.type == 2) {
            mKKACManager.setACStateV2FromString("");
            mKKACManager.changePowerState(0);
            mKKACManager.changeACTargetModel(0);
            mKKACManager.setTargetTemp(24);
            Hawk.put("ACState_" + mIrData.rid, mKKACManager.getACStateV2InString());
        }
        try {
            // Builds the same fields as onNoRemote, plus the rid and the 1-based position of the
            // matched remote; the third remote tried gives 3.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("user_phone", OtgModel.getInstance().getUserPhoneMode());
            map.put("device", outputdevice);
            map.put("remote_type", FormatModel.getApplianceName(remote.getDeviceType(), this));
            map.put("remote_brandname", remote.getBrand().cname);
            map.put("remote_brandid", "brandid:" + remote.getBrand().brandId);
            map.put("remote_id", "rid:" + remote.getRemoteData().rid);
            map.put("match_results", "第" + String.valueOf(mRemoteIndex + 1) + "个" + remote.getBrand().cname + FormatModel.getApplianceName(remote.getDeviceType(), this) + "匹配成功");
        } catch (Error e) {
            Log.e("MobclickAgent", "上传失败", e);
        }
        //保存遥控器以后
        App.popActivity(HomeActivityKotlin.class);
        // Posting sticky keeps the event for subscribers that register after this call.
        EventBus.getDefault().postSticky(new AddRemoteEvent(remote));
    }

    /**
     * 获取读取手机状态的权限
     */
    private void getPhonePermission() {
        // The RxPermissions instance is created once, on first use, and reused.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // The subscription is handed to addDisposable. Granted leads to downloadRemote(false), and
        // a denial with rationale shows a toast. A denial without rationale, which follows a
        // "don't ask again" choice, offers to open the permission settings.
        addDisposable(rxPermissions
                .requestEachCombined(Manifest.permission.READ_PHONE_STATE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        downloadRemote(false);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        showToast(R.string.get_phone_state_permission_error);
                    } else {
                        new XPopup.Builder(MatchRemoteActivity.this).
                                asConfirm(getString(R.string.alert_dialog_title),
                                        getString(R.string.need_phone_state_permission),
                                        getString(R.string.cancel),
                                        getString(R.string.to_open),
                                        () -> ActivityUtils.startPermissionActivity(MatchRemoteActivity.this),
                                        null, false).show();
                    }
                })
        );
    }


    /**
     * 按键无响应，切换到下一个遥控器
     */
    private void onKeyTestFail() {

        // The answer buttons are disabled and the key buttons re-enabled before moving on, because
        // showNextRemote may load asynchronously or end in onNoRemote.
        binding.tvResponsive.setEnabled(false);
        binding.tvNotResponding.setEnabled(false);

        binding.tvKeyOne.setEnabled(true);
        binding.tvKeyTwo.setEnabled(true);
        binding.tvKeyThree.setEnabled(true);
        binding.tvKeyFour.setEnabled(true);

        showNextRemote();
    }

    //发射后询问设备是否有响应
    private void showConfirmAlert() {
        // Confirm ("responsive") calls onKeyTestOk and cancel ("not responding") calls
        // onKeyTestFail. The dialog is not tied to a key, so the answer applies to whatever
        // currentPressKeyId holds.
        new XPopup.Builder(this)
                .asConfirm(getString(R.string.match_dialog_title), getString(R.string.match_dialog_content), getString(R.string.not_responding)
                        , getString(R.string.responsive), () -> onKeyTestOk(), () -> onKeyTestFail(), false
                )
                .show();
    }

}
