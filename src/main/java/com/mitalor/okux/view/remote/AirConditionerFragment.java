/*
 * Drives an air-conditioner remote screen and turns each user or voice action into an infrared
 * pattern. The screen state lives in the KKACManagerV2 instance, which is restored from Hawk in
 * initView. Every key handler follows the same path: change that state, ask it for the IR pattern,
 * hand the pattern to sendKey (which saves the state again and posts a KeyTypeEvent on EventBus),
 * then redraw through refreshModel, refreshTemp, refreshSpeed or showSwipeDirect. loadView
 * rebuilds the enabled keys and the overflow list mMoreKeys, and it runs again whenever a sticky
 * MoreKeysEvent arrives. Voice commands come in through mAirCallback, which initView registers on
 * the AIUI model.
 */
package com.mitalor.okux.view.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.seldeno.app.data.IrData;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.FragmentAirConditionerBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RemoteSettingsModel;
import com.mitalor.okux.model.aiui.AirMode;
import com.mitalor.okux.model.aiui.AirTemp;
import com.mitalor.okux.model.aiui.XFAuth;
import com.mitalor.okux.model.aiui.callback.AirCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.KeyTypeEvent;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.DragScaleUtil;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.utils.ScreenUtils;
import com.mitalor.okux.utils.TimeUtil;
import com.mitalor.okux.view.language.HightSettingActivity;
import com.mitalor.okux.view.language.LanguageType;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most handlers first check isDetectHardware and fall back to showNoHardwareTip. State-changing
 * keys also require power state 0, which is the "on" value in this code.
 */
public class AirConditionerFragment extends BaseRemoteFragment<FragmentAirConditionerBinding> {

    /**
     * Static, so every instance of this fragment shares it; initView reassigns it on each call
     * before loadView and changeTimeDialogUI read it.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Keys offered in the "more" popup. loadView clears and refills it, and changeTimeDialogUI
     * adds or swaps the timer entry.
     */
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Inflated custom key views and their delete handles, kept so the next loadView can remove
     * them from rootview before inflating them again.
     */
    private final List<View> mCustomKeyViews = new ArrayList<>();
    /**
     * The timer entry last added to mMoreKeys, kept so changeTimeDialogUI can remove exactly that
     * object before adding a new one.
     */
    private KeyBean mTimerKeyBean;
    /**
     * Holds the whole AC state (power, mode, temperature, wind, timer) and builds IR patterns from
     * it. It is only usable after initIRData in initView.
     */
    public KKACManagerV2 mKKACManager = new KKACManagerV2();

    /**
     * Voice-command handler. Each setter changes mKKACManager, sends the resulting pattern,
     * redraws, and closes AIUI when XFAuth is not enabled.
     */
    private AirCallback mAirCallback = new AirCallback() {

        @Override
        public void windHigh() {
            changeWindlv(3);
        }

        @Override
        public void windMiddle() {
            changeWindlv(2);
        }

        @Override
        public void windLow() {
            changeWindlv(1);
        }

        @Override
        public void windAuto() {
            changeWindlv(0);
        }

        // Speed values as the callers use them: high 3, middle 2, low 1, auto 0. Unlike the
        // temperature and mode handlers, this one does not force power on first.
        private void changeWindlv(int value) {
            mKKACManager.setTargetWindSpeed(value);
            Log.e("AirConditionerFragment", "风量");
            // The pattern is built after the speed change, so the emitted code already carries the
            // new speed.
            int[] irCode = mKKACManager.getACIRPatternIntArray();
            sendKey(irCode, mRemote.getRemoteData().fre);
            refreshSpeed();
            // The session is closed only when XFAuth reports it is not enabled.
            if (!XFAuth.getInstance().isEnabed()) {
                mAIUIModel.closeAIUI(true);
            }
        }

        @Override
        public void airTemperature(AirTemp value) {
            // A voice temperature is ignored while the dial is disabled; refreshModel disables it
            // for modes other than 0 and 1.
            if (!binding.dpvTempProgress.isEnable()) return;
            Log.e("AirConditionerFragment", "温度");
            // Passing 0 switches power on, so a voice temperature request both turns the unit on
            // and sets the value in a single pattern.
            mKKACManager.changePowerState(0);
            mKKACManager.setTargetTemp(value.value());
            int[] irCode = mKKACManager.getACIRPatternIntArray();
            sendKey(irCode, mRemote.getRemoteData().fre);
            refreshTemp();
            if (!XFAuth.getInstance().isEnabed()) {
                mAIUIModel.closeAIUI(true);
            }
        }

        @Override
        public void airMode(AirMode value) {
            // The voice mode command is dropped when loadView did not enable the mode key, meaning
            // the remote has no fid 2 key.
            if (!binding.tvModel.isEnabled()) return;

            Log.e("AirConditionerFragment", "模式");
            mKKACManager.changePowerState(0);
            // Power is set to 0 (on) first, so the mode change goes out together with power-on in
            // one code.
            mKKACManager.changeACTargetModel(value.value());
            int[] irCode = mKKACManager.getACIRPatternIntArray();
            sendKey(irCode, mRemote.getRemoteData().fre);
            refreshModel();
            if (!XFAuth.getInstance().isEnabed()) {
                mAIUIModel.closeAIUI(true);
            }
        }

        // The intent string is forwarded to the base fragment's remoteOn together with the on/off
        // flag.
        @Override
        public void remoteOn(String intent) {
            Log.e("AirConditionerFragment", "打开");
            AirConditionerFragment.this.remoteOn(true, intent);
        }

        @Override
        public void remoteOff(String intent) {
            Log.e("AirConditionerFragment", "关闭");
            AirConditionerFragment.this.remoteOn(false, intent);
        }

        // Volume commands are accepted and have no effect on this screen.
        @Override
        public void volume(int action) {

        }
    };
    /**
     * Minutes chosen in the timer popup. changeTimeDialogUI splits it into hours and minutes; for
     * example 135 becomes 2 h 15 min.
     */
    private int timerMiniter = 0;

    /**
     * Both arguments are stored as Serializable, and initView reads them back under the same
     * "key_types" and "REMOTE" keys.
     */
    public static AirConditionerFragment newInstance(ArrayList<IrData.IrKey> keys, KKRemote remote) {
        AirConditionerFragment fragment = new AirConditionerFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_types", keys);
        args.putSerializable("REMOTE", remote);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in initView from CONSUMER_IR_SERVICE; it stays null on devices without that service.
     */
    ConsumerIrManager irManager;

    /**
     * True only when a built-in emitter exists and the IRPHONE module is enabled in AuthUtils. A
     * null manager returns false before either check runs.
     */
    private boolean isIrPhoneOpen() {
        if (irManager == null) {
            return false;
        }
        Log.d("TAG", "手机自带遥控权限是否打开：" + AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE));
        Log.d("TAG", "手机是否自带红外功能：" + irManager.hasIrEmitter());
        if (irManager.hasIrEmitter() && AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE)) {
            return true;//手机自带红外&&权限开启为真
        }
        return false;
    }

    @Override
    protected FragmentAirConditionerBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false, so the fragment framework attaches the root view itself.
        return FragmentAirConditionerBinding.inflate(inflater, container, false);
    }


    /**
     * Order matters here. disableAll runs before loadView so that only keys the remote actually
     * has are re-enabled. initIRData must run before the saved state is applied, and the refresh
     * calls must come after it so the UI shows the restored values.
     */
    @Override
    public void initView() {
        irManager = (ConsumerIrManager) requireContext().getSystemService(Context.CONSUMER_IR_SERVICE);
        disableAll();
        setOnClick();

        Bundle args = getArguments();
        // Without arguments the views stay disabled and no remote state is loaded.
        if (args == null) return;
        mRemote = (KKRemote) args.getSerializable("REMOTE");
        arrayList = (ArrayList<IrData.IrKey>) args.getSerializable("key_types");

        //沿用上次创建的SP文件
        sharedPreferences = getContext().getSharedPreferences("AirConditionerButtonPositionInfo", Context.MODE_PRIVATE);
        // Reads the per-remote flag under reName + rid + "isFirstTime", which defaults to true,
        // and only logs it.
        Log.d("SAVE_BUTTON_LOCATION",
                "是否存过按钮:" + sharedPreferences.getBoolean(mRemote.reName + String.valueOf(mRemote.getRemoteData().rid) + "isFirstTime", true));

        // Both drag helpers are pointed at the same preferences file used by setViewLocation, so
        // stored positions and sizes are read from one place.
        DragScaleUtil.initSharedPreferences(getActivity(), "AirConditionerButtonPositionInfo");//初始化DragScale的SP信息
        DragViewUtil.initSharedPreferences(getActivity(), "AirConditionerButtonPositionInfo");

        // Loads the remote's rid, extension data and key list into the manager; every IR pattern
        // below is generated from this data.
        mKKACManager.initIRData(mRemote.getRemoteData().rid, mRemote.getRemoteData().exts, mRemote.getRemoteData().keys);
        // The state is stored per rid under "ACState_" + rid, which is the same key sendKey writes
        // to. The first launch passes an empty string.
        String acStateData = Hawk.get("ACState_" + mRemote.getRemoteData().rid, "");
        mKKACManager.setACStateV2FromString(acStateData);

        refreshModel();
        refreshTemp();
        refreshSpeed();
        loadView();
        // From here on, voice commands arrive through mAirCallback.
        mAIUIModel.setCallback(mAirCallback);
        // Must run after loadView, because it adds the timer entry to the mMoreKeys list that
        // loadView just rebuilt.
        changeTimeDialogUI();//定时器

        // On screens 2000 px tall or shorter, the dial is shrunk to 250 dp square and the text to
        // 150 dp wide, then the dial is moved to 10% vertical bias.
        if (ScreenUtils.getScreenHeight(getActivity()) <= 2000) {
            ViewGroup.LayoutParams paramsImg =
                    binding.ivTemperatureDial.getLayoutParams();//创建布局管理对象
            ViewGroup.LayoutParams paramsText =
                    binding.tvTemperature.getLayoutParams();//创建布局管理对象
            paramsImg.width = ScreenUtils.dp2px(getActivity(), 250f);//设置控件宽度
            paramsImg.height = ScreenUtils.dp2px(getActivity(), 250f);//设置控件高度
            paramsText.width =  ScreenUtils.dp2px(getActivity(), 150f);//设置控件宽度

            Log.d("GetSCWorH", "H" + ScreenUtils.getScreenHeight(getContext()) + "W" + ScreenUtils.getScreenWidth(getActivity()));
            ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) binding.ivTemperatureDial.getLayoutParams();
            mLayoutParams.verticalBias = (float) 0.1;//这里百分比是指 居于屏幕高度的 10%处
            // Both calls pass the dial's own LayoutParams object, so the size and the bias change
            // apply to the same instance.
            binding.ivTemperatureDial.setLayoutParams(paramsImg);//重设该控件在父控件中的布局
            binding.ivTemperatureDial.setLayoutParams(mLayoutParams);//重设该控件在父控件中的布局
        }
    }

    /**
     * 可更换多按钮样式
     */
    private void loadView() {
        // The method can run many times (from initView and onMoreKeysEvent), so the previous
        // overflow list and the custom views are cleared first to avoid duplicates.
        mMoreKeys.clear();
        for (View customView : mCustomKeyViews) {
            binding.rootview.removeView(customView);
        }
        mCustomKeyViews.clear();
        // For each fid the remote supports, the matching fixed button is enabled and placed. If
        // the Hawk flag EditingRemoteUUID + fid is false, the key is also listed in mMoreKeys; the
        // flag defaults to true, so a missing flag keeps the key off the list.
        for (IrData.IrKey key : arrayList) {
            if (key.fid == 1) {
                binding.ivPower.setEnabled(true);
                setViewLocation(binding.ivPower, key.fid, sharedPreferences, binding.rootview, binding.ivPowerDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 2) {
                binding.tvModel.setEnabled(true);
                setViewLocation(binding.tvModel, key.fid, sharedPreferences, binding.rootview, binding.tvModelDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 3) {
                binding.ivTempUp.setEnabled(true);
                // Temperature up positions the whole dial container under id 3, and that container
                // also holds the down button.
                setViewLocation(binding.clTemperatureDial, 3, sharedPreferences, binding.rootview, binding.clTemperatureDialDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + 3, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 4) {

                binding.ivTempDown.setEnabled(true);
                // Fid 4 has no position of its own and reads the flag stored under 3, so both
                // temperature keys follow the dial's setting together.
                if (!Hawk.get(mRemote.EditingRemoteUUID + 3, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 5) {
                binding.tvWindSpeedKey.setEnabled(true);
                setViewLocation(binding.tvWindSpeedKey, key.fid, sharedPreferences, binding.rootview, binding.tvWindSpeedKeyDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 6) {
                binding.ivWindSwp.setEnabled(true);
                setViewLocation(binding.ivWindSwp, key.fid, sharedPreferences, binding.rootview, binding.ivWindSwpDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 7) {
                binding.ivWindDirect.setEnabled(true);
                setViewLocation(binding.ivWindDirect, key.fid, sharedPreferences, binding.rootview, binding.ivWindDirectDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 9) {
                // Timer keys fid 9 and 10 share the single timerSet button. Only fid 9 places it;
                // fid 10 reads the flag stored under 9.
                binding.timerSet.setVisibility(View.VISIBLE);
                setViewLocation(binding.timerSet, key.fid, sharedPreferences, binding.rootview, binding.timerSetDelete);
                binding.timerSet.setEnabled(true);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 10) {
                binding.timerSet.setVisibility(View.VISIBLE);
                binding.timerSet.setEnabled(true);
                if (!Hawk.get(mRemote.EditingRemoteUUID + 9, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            }
        }

        // A second pass over all keys of the remote data, including ones not in arrayList, to add
        // user-created custom buttons or list the remaining keys as extras.
        for (IrData.IrKey key : mRemote.getRemoteData().keys) {

            // Timer fids are left out here because changeTimeDialogUI manages their mMoreKeys
            // entry.
            if (key.fid == 9 || key.fid == 10) {
                // 定时键由定时按钮单独处理
            } else {
                // A stored MoreKeysEvent under "morekeys" + UUID + fid marks a user-added custom
                // button; when nothing is stored, the default event has a null key.
                MoreKeysEvent event = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + key.fid, new MoreKeysEvent());
                // When no event key is stored, the else branch lists this key in mMoreKeys instead
                // of drawing a button.
                if (event.getIrKey() != null) {
                    Log.d("morekeys", "keys" + event.getIrKey().fname);
                    // A view is inflated only when the stored key's fid matches this key, so a
                    // mismatched record adds neither a button nor a list entry.
                    if (event.getIrKey().fid == key.fid) {
                        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_key, null);
                        View inflate_delete = LayoutInflater.from(getContext()).inflate(R.layout.item_key_delete, null);
                        // Generated ids give each new view a unique id, which the positioning code
                        // in the constraint root can use to tell the views apart.
                        inflate.setId(View.generateViewId());
                        inflate_delete.setId(View.generateViewId());
                        TextView textView = inflate.findViewById(R.id.tv_model);
                        textView.setText(event.getIrKey().fname);
                        binding.rootview.addView(inflate);
                        binding.rootview.addView(inflate_delete);
                        mCustomKeyViews.add(inflate);
                        mCustomKeyViews.add(inflate_delete);
                        // The custom key is placed under its fid, with the inflated delete view as
                        // its removal handle.
                        setViewLocation(inflate, key.fid, sharedPreferences, binding.rootview, inflate_delete);
                        inflate.setOnClickListener(v -> {
                            // Toggles that expand key inside the AC state, and the press then
                            // sends the full pattern built from the new state.
                            mKKACManager.changeExpandKeyState(key.fid);
                            try {
                                Integer[] integerIrCodeArray = ArrayUtils.intToInteger(mKKACManager.getACIRPatternIntArray());
                                sendMoreKey(integerIrCodeArray, mRemote.getRemoteData().fre);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                Log.e("TAG", "错误捕获 " + e.getMessage());
                            }
                        });
                    }
                } else {
                    //不是自定按钮
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            }
        }
        // The more button stays disabled (from disableAll) unless at least one extra key was
        // collected.
        if (!mMoreKeys.isEmpty()) {
            //可选更多按钮
            binding.ivMore.setEnabled(true);
        }
    }

    /**
     * 发送码值
     *
     * @param irCode    码值
     * @param frequency 频率
     */
    private void sendMoreKey(Integer[] irCode, int frequency) {
        // Unlike sendKey, this path does not save the AC state to Hawk, so changes made by an
        // expand key are not restored after the screen is recreated.
        Log.d("码值", "发码") ;

        int[] mArray;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mArray = Arrays.stream(irCode).mapToInt(Integer::intValue).toArray();
        } else {
            mArray = new int[irCode.length];
            for (int i = 0; i < irCode.length; i++)
                mArray[i] = irCode[i];
        }

        // The boxed array goes out together with the OTG device type; the subscriber to
        // KeyTypeEvent does the actual transmission.
        KeyTypeEvent event = new KeyTypeEvent(irCode, frequency,
                OtgModel.getInstance().ConnectedDeviceType);
        EventBus.getDefault().post(event);
    }

    /**
     * Sets the baseline before loadView; timerSet is not included, so its enabled state is left
     * unchanged here.
     */
    private void disableAll() {
        binding.ivPower.setEnabled(false);
        binding.tvModel.setEnabled(false);
        binding.ivTempUp.setEnabled(false);
        binding.ivTempDown.setEnabled(false);
        binding.tvWindSpeedKey.setEnabled(false);
        binding.ivWindSwp.setEnabled(false);
        binding.ivWindDirect.setEnabled(false);
        binding.ivMore.setEnabled(false);
    }

    private void setOnClick() {
        // Power toggles without the power-on check. The icon follows the new state, where 0 shows
        // the "on" image, and any running timer is cancelled because it belongs to the previous
        // power state.
        binding.ivPower.setOnClickListener(v -> {
            if (isDetectHardware()) {
                mKKACManager.changePowerState();
                int[] irCode = mKKACManager.getACIRPatternIntArray();
                sendKey(irCode, mRemote.getRemoteData().fre);
                Log.d("BaseFrag", "红外码值频率：" + mRemote.getRemoteData().fre + "红外码值： " + Arrays.toString(irCode));
                if (mKKACManager.getPowerState() == 0) {
                    binding.ivPower.setImageResource(R.mipmap.icon_btn_power_switch);
                } else {
                    binding.ivPower.setImageResource(R.mipmap.icon_btn_power_switch_off);
                }
                // cancelTimeSet also calls changeTimeDialogUI, which swaps the timer label between
                // its on and off texts to match the new power state.
                cancelTimeSet();
                showSwipeDirect();
            } else {
                showNoHardwareTip();
            }
        });
        binding.tvModel.setOnClickListener(v -> {
            if (isDetectHardware()) {
                // When the unit is off, checkPowerStateOn animates the power button and the press
                // is dropped.
                if (checkPowerStateOn()) {
                    mKKACManager.changeACModel();
                    sendKey(mKKACManager.getACIRPatternIntArray(), mRemote.getRemoteData().fre);
                    refreshModel();
                }
            } else {
                showNoHardwareTip();
            }

        });

        binding.ivTempUp.setOnClickListener(v -> {
            if (isDetectHardware()) {
                if (checkPowerStateOn()) {
                    // A result of -1 means the temperature is already at its limit. The up button
                    // is then disabled and nothing is sent; the down button is re-enabled on any
                    // successful step.
                    int newTmp = mKKACManager.increaseTmp();
                    if (newTmp == -1) {
                        binding.ivTempUp.setEnabled(false);
                        return;
                    }
                    binding.ivTempDown.setEnabled(true);
                    sendKey(mKKACManager.getACIRPatternIntArray(), mRemote.getRemoteData().fre);
                    refreshTemp();
                }
            } else {
                showNoHardwareTip();
            }
        });

        binding.ivTempDown.setOnClickListener(v -> {
            if (isDetectHardware()) {
                if (checkPowerStateOn()) {
                    // Mirrors the up handler: -1 disables the down button, and a successful step
                    // re-enables the up button.
                    int newTmp = mKKACManager.decreaseTmp();
                    if (newTmp == -1) {
                        binding.ivTempDown.setEnabled(false);
                        return;
                    }
                    binding.ivTempUp.setEnabled(true);
                    sendKey(mKKACManager.getACIRPatternIntArray(), mRemote.getRemoteData().fre);
                    refreshTemp();
                }
            } else {
                showNoHardwareTip();
            }
        });

        binding.tvWindSpeedKey.setOnClickListener(v -> {//风量键
            if (isDetectHardware()) {
                if (checkPowerStateOn()) {
                    // A result of -1 means the speed cannot be changed in the current state, so
                    // nothing is sent.
                    int curSpeed = mKKACManager.changeWindSpeed();
                    Log.d("测试", "数值为" + curSpeed);
                    if (curSpeed == -1) {
                        return;
                    }
                    sendKey(mKKACManager.getACIRPatternIntArray(), mRemote.getRemoteData().fre);
                    refreshSpeed();
                }
            } else {
                showNoHardwareTip();
            }
        });

        binding.ivWindSwp.setOnClickListener(v -> {
            if (isDetectHardware()) {
                if (checkPowerStateOn()) {

                    // A remote that only swings has no direction to adjust, and one that only has
                    // fixed positions has no swing key. Both cases show a toast and send nothing.
                    if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING) {
                        Toast.makeText(getContext(), "没有风向可调节", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX) {
                        Toast.makeText(getContext(), "扫风键不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.i("扫风按键", "windDirect:" + mKKACManager.getCurUDDirect());
                    // Sends the swing key; showSwipeDirect then redraws both wind buttons from the
                    // resulting direction.
                    mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);
                    sendKey(mKKACManager.getACIRPatternIntArray(), mRemote.getRemoteData().fre);
                    showSwipeDirect();
                }
            } else {
                showNoHardwareTip();
            }
        });

        binding.ivWindDirect.setOnClickListener(v -> {
            if (isDetectHardware()) {
                if (checkPowerStateOn()) {
                    if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING) {
                        Toast.makeText(getContext(), "没有风向可调节", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Log.i("风向键", "windDirect:" + mKKACManager.getCurUDDirect());
                    // Sends the fixed-direction key. This is allowed for only-fixed and full
                    // remotes and blocked for swing-only ones.
                    mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_FIX);
                    sendKey(mKKACManager.getACIRPatternIntArray(), mRemote.getRemoteData().fre);
                    showSwipeDirect();
                }
            } else {
                showNoHardwareTip();
            }
        });

        binding.ivMore.setOnClickListener(v -> {
            // In editing mode the popup opens even without hardware and with the unit off, so keys
            // can be arranged. Otherwise both conditions are required.
            if (isDetectHardware() || RemoteSettingsModel.getInstance().getEditing()) {
                if (RemoteSettingsModel.getInstance().getEditing() || checkPowerStateOn()) {

                    // The popup receives the live mMoreKeys list and the shared manager, so its
                    // key presses change the same AC state.
                    new XPopup.Builder(getContext())
                            .enableDrag(false)
                            .asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys, mKKACManager))
                            .show();

                }
            } else {
                showNoHardwareTip();
            }
        });

        // The callback's boolean tells the dial whether the change was accepted: true only after
        // the code was sent, false otherwise.
        binding.dpvTempProgress.setProgressChangeCallback(value -> {
            if (isDetectHardware()) {

                if (checkPowerStateOn()) {

                    // Progress maps to value + 16, so progress 0 is 16 and progress 14 is 30. The
                    // branches cover values outside 0..14.
                    if (value > 14) {
                        mKKACManager.setTargetTemp(30);
                    } else if (value < 0) {
                        mKKACManager.setTargetTemp(16);
                    } else {
                        mKKACManager.setTargetTemp(value + 16);
                    }

                    // This call sets value + 16 again and returns false when the manager rejects
                    // the value, in which case nothing is sent.
                    if (!mKKACManager.setTargetTemp(value + 16)) return false;
                    sendKey(mKKACManager.getACIRPatternIntArray(), mRemote.getRemoteData().fre);
                    refreshTemp();

                    return true;
                }
            } else {
                showNoHardwareTip();
            }
            return false;
        });
        binding.timerSet.setOnClickListener(v -> {
            if (isDetectHardware()) {


                // While a timer is set, the button cancels it. Otherwise it checks that the
                // matching timer expand key is supported for the current power state before
                // opening the picker.
                if (mKKACManager.isTimingBeenSet()) {
                    cancelTimeSet();
                } else {
                    if (mKKACManager.getPowerState() == 0) {
                        if (!mKKACManager.isExpandCanUse(10)) {
                            Toast.makeText(getContext(), getString(R.string.timer_no_support), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // timeingCheck is called before the popup is built, which receives the
                        // same manager and whether the unit is on.
                        mKKACManager.timeingCheck();
                    } else {
                        if (!mKKACManager.isExpandCanUse(9)) {
                            Toast.makeText(getContext(), getString(R.string.timer_no_support), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mKKACManager.timeingCheck();
                    }


                    new XPopup.Builder(getContext())
                            .enableDrag(false)
                            .asCustom(new RemoteTimerPopup(getContext(), mRemote, mKKACManager, mKKACManager.getPowerState() == 0 ? true : false)
                                    .setSelectCallback((miniter, setOpen) -> {
                                        // Only the chosen minutes are kept here;
                                        // changeTimeDialogUI turns them into the label.
                                        timerMiniter = miniter;
                                        Log.i("Timer Set", " 分钟=  " + miniter + "---开关设置:" + String.valueOf(setOpen));
                                        changeTimeDialogUI();
                                    }))
                            .show();
                }
            } else {
                showNoHardwareTip();
            }
        });
    }

    private void refreshModel() {
        // Only model types 0 and 1 count as temperature modes. Other modes disable the dial and
        // both temperature buttons at the end of this method.
        boolean isTempMode = mKKACManager.getCurModelType() == 0 || mKKACManager.getCurModelType() == 1;

        Log.i("AirConditioner", "isTempMode:" + isTempMode);
        Log.i("AirConditioner", "getCurModelType:" + mKKACManager.getCurModelType());
        binding.ivTemperatureModel.setImageResource(FormatModel.getAcModelResId(mKKACManager.getCurModelType()));
        binding.dpvTempProgress.setImageResource(FormatModel.getAcProgressBgResId(mKKACManager.getCurModelType()));
        // The icon, dial background and text all come from FormatModel keyed by the same model
        // type, so they stay consistent.
        binding.tvTemperature.setText(FormatModel.getAcModelText(mKKACManager.getCurModelType(), mKKACManager.getCurTemp(), isTempMode, getContext()));
        if (HightSettingActivity.getToggletheFahrenheit()) {
            binding.tvTemperatureUnit.setText("°F");
        } else {
            binding.tvTemperatureUnit.setText(getActivity().getString(R.string.celsius));
        }

        // The unit label is hidden whenever the manager says temperature cannot be controlled in
        // the current state.
        if (mKKACManager.isTempCanControl()) {
            binding.tvTemperatureUnit.setVisibility(View.VISIBLE);
        } else {
            binding.tvTemperatureUnit.setVisibility(View.GONE);
        }
        // A temperature mode uses a smaller text size when the app language is Portuguese and 25sp
        // otherwise. refreshTemp then rewrites the text, passing isTempCanControl instead of
        // isTempMode.
        if (isTempMode) {
            if (LanguageType.Portuguese.equals(LanguageUtils.getLanguage())) {
                binding.tvTemperature.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            } else {
                binding.tvTemperature.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f);
            }
            refreshTemp();
        }
        // Called from onResume as well, so enabling is recomputed every time the screen returns.
        binding.dpvTempProgress.setEnable(isTempMode);
        binding.ivTempDown.setEnabled(isTempMode);
        binding.ivTempUp.setEnabled(isTempMode);
        // Both wind buttons are redrawn as well, since the available wind directions can differ
        // between modes.
        showSwipeDirect();//有风向才显示
    }

    /**
     * 刷新温度
     */
    private void refreshTemp() {
        // The dial position is temperature - 16, so 26 degrees sets progress 10, matching the
        // mapping in the dial callback.
        binding.dpvTempProgress.setProgress(mKKACManager.getCurTemp() - 16);
        binding.tvTemperature.setText(FormatModel.getAcModelText(mKKACManager.getCurModelType(), mKKACManager.getCurTemp(), mKKACManager.isTempCanControl(), getContext()));
        if (HightSettingActivity.getToggletheFahrenheit()) {
            binding.tvTemperatureUnit.setText("°F");
        } else {
            binding.tvTemperatureUnit.setText(getActivity().getString(R.string.celsius));
        }

        // Posted so the width reset to WRAP_CONTENT runs after the new text is laid out, undoing
        // the fixed 150 dp width set for small screens.
        binding.tvTemperature.post(() -> {
            ViewGroup.LayoutParams layoutParams = binding.tvTemperature.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.tvTemperature.setLayoutParams(layoutParams);
        });

        if (mKKACManager.isTempCanControl()) {
            binding.tvTemperatureUnit.setVisibility(View.VISIBLE);
        } else {
            binding.tvTemperatureUnit.setVisibility(View.GONE);
        }


    }

    /**
     * The speed key background comes from the speed value. For auto (0), any language other than
     * "zh" switches to a separate drawable.
     */
    private void refreshSpeed() {
        Log.i("AirConditioner", "getCurWindSpeed:" + mKKACManager.getCurWindSpeed());
        binding.tvWindSpeedKey.setBackgroundResource(FormatModel.getAcSpeedResId(mKKACManager.getCurWindSpeed()));
        if (mKKACManager.getCurWindSpeed() == 0){
            if (!LanguageUtils.getLanguage().equals("zh")){ //如果语言不是中文就换成英语为auto
                binding.tvWindSpeedKey.setBackgroundResource(R.drawable.icon_btn_ac_speed_key);
            }
        }

    }

    /**
     * 检查开关状态是否为开启
     * 如果未开引导开启
     */
    private boolean checkPowerStateOn() {
        // Power state 0 means on. When the unit is off, the power button is animated to show the
        // user what to press, and false blocks the caller.
        boolean powerStateOn = mKKACManager.getPowerState() == 0;
        if (!powerStateOn) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.button_scalex);
            binding.ivPower.startAnimation(animation);
        }
        return powerStateOn;
    }

    /**
     * 发送码值
     *
     * @param irCode    码值
     * @param frequency 频率
     */
    private boolean sendKey(int[] irCode, int frequency) {

        // The state is saved under "ACState_" + rid before the send, so initView restores the last
        // sent state on the next launch even if no device is connected.
        Integer[] integerIrCodeArray = ArrayUtils.intToInteger(irCode);

        //持久化内存
        Hawk.put("ACState_" + mRemote.getRemoteData().rid, mKKACManager.getACStateV2InString());

        //发码
        KeyTypeEvent event = new KeyTypeEvent(integerIrCodeArray,
                frequency, OtgModel.getInstance().ConnectedDeviceType);
        EventBus.getDefault().post(event);
        // The return value reflects the RemoteModel connection, not whether this event was
        // delivered; the callers here ignore it.
        return RemoteModel.getInstance().isConnected();//连接为true
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the mode, and through it the temperature and wind display, in case the shared
        // manager was changed by a popup while the fragment was paused.
        refreshModel();
    }

    /**
     * 修改定时器Dialog处显示interface
     */
    private void changeTimeDialogUI() {

        // When a timer is set, the button turns into "cancel" and the label shows hours and
        // minutes. For example 90 minutes shows 1 h 30 min and 120 shows 1 h... no, 2 h 0 min,
        // because a zero minute part is written as "0".
        if (mKKACManager.isTimingBeenSet()) {
            binding.timerSet.setText(getString(R.string.timer_set_cancel));
            binding.timerDisLabel.setVisibility(View.VISIBLE);
            int hour = timerMiniter / 60;
            int miniter = timerMiniter % 60;
            String miniterStr = miniter > 0 ? "" + miniter : "0";

            String timerDisplayName = hour + " " + getContext().getString(R.string.timer_hour) + " "
                    + miniterStr + " " + getContext().getString(R.string.timer_minite);

            binding.timerDisLabel.setText(timerDisplayName);
            binding.timerSet.setBackgroundResource(R.drawable.icon_btn_ac_timer_seleted_selector);

            // An end time at or before the current time replaces the countdown text with the
            // "over" string.
            if (mKKACManager.getTimeingEndTime(-1) <= TimeUtil.getCurrentTimeInLong()) {

                binding.timerDisLabel.setText(getString(R.string.timer_set_over));
            }

        } else {
            // With no timer set, the button is placed again under fid 9 and its text and key are
            // chosen by power state: fid 9 with the "off" text when the unit is on, fid 10 with
            // the "on" text when it is off.
            binding.timerSet.setVisibility(View.VISIBLE);
            setViewLocation(binding.timerSet, 9, sharedPreferences, binding.rootview, binding.timerSetDelete);
            binding.timerSet.setEnabled(true);
            boolean isAdd = Hawk.get(mRemote.EditingRemoteUUID + 9, true);
            // Removes the previous entry by reference. It does nothing when mTimerKeyBean is null
            // or loadView already cleared the list.
            mMoreKeys.remove(mTimerKeyBean);
            IrData.IrKey timerKey = new IrData.IrKey();
            binding.timerDisLabel.setVisibility(View.INVISIBLE);
            binding.timerSet.setBackgroundResource(R.drawable.icon_btn_ac_timer_selector);
            if (mKKACManager.getPowerState() == 0) {
                binding.timerSet.setText(getString(R.string.timer_set_off));
                timerKey.fid = 9;
                timerKey.fname = getString(R.string.timer_set_off);
                if (!isAdd) {
                    // This also appends to mMoreKeys, and it runs after every loadView and every
                    // timer change, so the entry added last time is removed first.
                    mTimerKeyBean = new KeyBean(FormatModel.getKeyName(9), timerKey);
                    mMoreKeys.add(mTimerKeyBean);
                }
            } else {
                binding.timerSet.setText(getString(R.string.timer_set_on));
                timerKey.fid = 10;
                timerKey.fname = getString(R.string.timer_set_on);
                if (!isAdd) {
                    mTimerKeyBean = new KeyBean(FormatModel.getKeyName(10), timerKey);
                    mMoreKeys.add(mTimerKeyBean);
                }
            }
        }
    }

    /**
     * The cancel code is sent only when hardware is detected, but the manager's timer state is
     * cleared either way, and the label is always refreshed.
     */
    private void cancelTimeSet() {

        if (mKKACManager.isTimingBeenSet()) {//如果定时已被设置

            // Passing -1 clears the timer in the manager; the pattern built next carries that
            // cleared timer.
            mKKACManager.operateTimeing(-1);//操作定时器
            int[] irPattern = mKKACManager.getACIRPatternIntArray();

            if (isDetectHardware()) {
                KeyTypeEvent event = new KeyTypeEvent(ArrayUtils.intToInteger(irPattern),
                        mRemote.getRemoteData().fre, OtgModel.getInstance().ConnectedDeviceType);
                EventBus.getDefault().post(event);
            }
        }
        changeTimeDialogUI();
    }

    /**
     * 依据风向更改界面显示
     */
    private void showSwipeDirect() {

        // The list and type are read only for logging and the switch below; getCurUDDirect of -1
        // means the remote has no direction, so the direction key is disabled and the rest is
        // skipped.
        List<Integer> temp = mKKACManager.getUDWindDirectList();
        ACStateV2.UDWindDirectType directType = mKKACManager.getCurUDDirectType();

        Log.d("所有风向0:", temp.toString());
        Log.d("所有风向1:", "directType:" + directType);
        Log.i("所有风向", "getCurWindSpeed:" + mKKACManager.getCurWindSpeed());

        if (mKKACManager.getCurUDDirect() == -1) {
            binding.ivWindDirect.setEnabled(false);
            return;
        }

        // Swing-only disables both wind keys, and fixed-only leaves just the direction key
        // enabled. Full support shows swing as selected when the direction is 0 and otherwise
        // picks one of ten background drawables.
        switch (directType) {
            case UDDIRECT_ONLY_SWING:
                binding.ivWindSwp.setText(R.string.KeyType_wind_swing_manual);

                binding.ivWindSwp.setEnabled(false);
                binding.ivWindDirect.setEnabled(false);
                break;

            case UDDIRECT_ONLY_FIX:
                binding.ivWindSwp.setText(R.string.KeyType_wind_swing_manual);
                binding.ivWindSwp.setEnabled(false);
                binding.ivWindDirect.setEnabled(true);
                break;

            case UDDIRECT_FULL:

                int windDirect = mKKACManager.getCurUDDirect();
                Log.e("所有风向", "windDirect:" + windDirect);//风向

                switch (windDirect) {//风向
                    case 0:
                        binding.ivWindDirect.setBackgroundResource(R.drawable.icon_btn_ac_wind_lv_selector0);
                        binding.ivWindSwp.setText(R.string.KeyType_wind_swing);
                        binding.ivWindSwp.setSelected(true);
                        binding.ivWindDirect.setSelected(false);
                        break;
                    default:
                        binding.ivWindSwp.setText(R.string.KeyType_wind_swing_manual);
                        binding.ivWindSwp.setSelected(false);
                        // setBackgroundResource can reset padding to the drawable's padding, so
                        // the current padding is saved here and written back after the new
                        // background is set.
                        int paddingLeft1 = binding.ivWindDirect.getPaddingLeft();
                        int paddingRight1 = binding.ivWindDirect.getPaddingRight();
                        int paddingTop1 = binding.ivWindDirect.getPaddingTop();
                        int paddingBottom1 = binding.ivWindDirect.getPaddingBottom();
                        // Directions 1 to 8 map to their own drawable, and any other value uses
                        // selector9.
                        switch (mKKACManager.getCurUDDirect()) {//风向
                            case 0:
                                binding.ivWindDirect.setBackgroundResource(R.drawable.icon_btn_ac_wind_lv_selector0);
                                break;
                            case 1:
                                binding.ivWindDirect.setBackgroundResource(R.drawable.icon_btn_ac_wind_lv_selector1);
                                break;
                            case 2:
                                binding.ivWindDirect.setBackgroundResource(R.drawable.icon_btn_ac_wind_lv_selector2);
                                break;
                            case 3:
                                binding.ivWindDirect.setBackgroundResource(R.drawable.icon_btn_ac_wind_lv_selector3);
                                break;
                            case 4:
                                binding.ivWindDirect.setBackgroundResource(R.drawable.icon_btn_ac_wind_lv_selector4);
                                break;
                            case 5:
                                binding.ivWindDirect.setBackgroundResource(R.drawable.icon_btn_ac_wind_lv_selector5);
                                break;
                            case 6:
                                binding.ivWindDirect.setBackgroundResource(R.drawable.icon_btn_ac_wind_lv_selector6);
                                break;
                            case 7:
                                binding.ivWindDirect.setBackgroundResource(R.drawable.icon_btn_ac_wind_lv_selector7);
                                break;
                            case 8:
                                binding.ivWindDirect.setBackgroundResource(R.drawable.icon_btn_ac_wind_lv_selector8);
                                break;
                            default:
                                binding.ivWindDirect.setBackgroundResource(R.drawable.icon_btn_ac_wind_lv_selector9);
                                break;
                        }
                        binding.ivWindDirect.setPadding(paddingLeft1, paddingTop1, paddingRight1, paddingBottom1);
                        break;
                }
                break;
        }
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered. The overflow
     * list and custom keys are rebuilt, then the timer entry is added back.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent keyTypeEvent) {
        loadView();
        changeTimeDialogUI();
    }

    @Override
    public String aiUIIntent() {
        // Identifies this screen's voice intent as "setAir" to the AIUI handling in the base
        // fragment.
        return "setAir";
    }

    @Override
    public void changePower(boolean openClose) {
        // Voice power commands are ignored when the remote has no power key (fid 1), because
        // loadView then never enables it.
        if (!binding.ivPower.isEnabled()) return;

        Log.e("AirConditionerFragment", "发送开关命令");
        // true maps to state 0 (on) and false to 1 (off), matching the convention used by
        // checkPowerStateOn.
        mKKACManager.changePowerState(openClose ? 0 : 1);
        int[] irCode = mKKACManager.getACIRPatternIntArray();

        // Only the send depends on hardware; the state change, the timer cancel and the wind
        // redraw happen either way.
        if (isDetectHardware()) {
            sendKey(irCode, mRemote.getRemoteData().fre);
        }

        cancelTimeSet();
        showSwipeDirect();
    }

    @Override
    public VolumeView getVolumeView() {
        // Gives the base fragment the volume widget from this layout.
        return binding.layoutVolume;
    }
}
