/*
 * Drives a TV remote screen: it shows only the keys present in the remote's IR key list, places
 * them through setViewLocation, and sends key ids through the inherited pressKey. Keys without a
 * fixed button go to a number popup, a "more" popup or a generated button, and loadView rebuilds
 * all of these when a MoreKeysEvent arrives. Volume and mute taps in synergy mode also send a
 * learned code stored in Hawk, over BLE when ELKBLEManager reports a connection and otherwise
 * through pressDiyKey when isDetectHardware holds. Separate buttons let the user bind or rebind
 * those codes through XPopup dialogs. Voice callbacks map to the same key ids, each only while its
 * button is enabled.
 */
package com.mitalor.okux.view.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.app.data.IrData;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.FragmentTvBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.KeyLearnModel;
import com.mitalor.okux.model.aiui.callback.TvCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.utils.KKIRData;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;

/**
 * Reads inherited state (binding, mRemote, arrayList, sharedPreferences, mAIUIModel), casting
 * binding to FragmentTvBinding at each use; initView fills mRemote, arrayList and
 * sharedPreferences before loadView reads them.
 */
public class TvFragment extends BaseRemoteFragment<FragmentTvBinding> {
    /**
     * Tag for the log lines written by the touch callbacks in initView.
     */
    private static String TAG = "TvFragment";
    /**
     * Keys listed by RemoteMorePopup: fixed keys whose Hawk show flag is stored as false, plus
     * extra keys with no stored MoreKeysEvent. The list is final and loadView only clears and
     * refills it, so a popup built on a later tap reads the current contents.
     */
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Keys whose fid is one of the twelve values in loadView's numeric group, listed by
     * RemoteNumPopup when tv123 is tapped.
     */
    private final List<KeyBean> mNumKeys = new ArrayList<>();
    /**
     * Views that loadView inflated and added to rootview for extra keys (a key view and its delete
     * view for each), kept so the next loadView can remove them before rebuilding.
     */
    private final List<View> mDynamicKeyViews = new ArrayList<>();
    /**
     * Starts true and flips on each tvLearnSwitch tap; when true, taps on ivVolUp, ivVolDown and
     * ivMute also send the matching learned code after a delay.
     */
    private boolean synergy = true;
    /**
     * Looked up by mRemote.diyRemoteUUID; read only to build the first-time preference key when
     * that UUID is non-empty.
     */
    private DiyRemote diyRemote;
    /**
     * 长按时连续发送按键的计时器
     */
    Timer timer;

    /**
     * Public no-argument constructor that the framework uses to re-create the fragment; state
     * arrives only through the argument Bundle set by newInstance.
     */
    public TvFragment() {
    }

    /**
     * Stores the key list under "key_types" and the remote under "REMOTE", the same two keys that
     * initView reads back.
     */
    public static TvFragment newInstance(ArrayList<IrData.IrKey> keyTypes, KKRemote remote) {
        TvFragment fragment = new TvFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_types", keyTypes);
        args.putSerializable("REMOTE", remote);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This variant omits "key_types", so arrayList becomes null and loadView shows no keys.
     */
    public static TvFragment newInstance(KKRemote remote) {
        TvFragment fragment = new TvFragment();
        Bundle args = new Bundle();
        args.putSerializable("REMOTE", remote);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentTvBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflates with attachToParent false so the fragment machinery, not the inflater, attaches
        // the returned root.
        return FragmentTvBinding.inflate(inflater, container, false);
    }

    /**
     * Fixes the order of setup: hide every fixed key, wire click listeners, load remote and key
     * list from the arguments, open the position preferences, build the layout, register the voice
     * callback, then attach the touch listeners.
     */
    @Override
    public void initView() {
        // Sets every fixed key to INVISIBLE, keeping its layout space, so that after loadView only
        // keys found in arrayList are visible.
        disableAll();
        setOnClick();
        Bundle args = getArguments();
        // Without arguments the click listeners are already set, but no remote is loaded, loadView
        // is not run and no callback is registered with mAIUIModel.
        if (args == null) {
            return;
        }
        // Both newInstance variants put "REMOTE", and mRemote.diyRemoteUUID is read on the next
        // line, so the remote must be present whenever arguments exist.
        mRemote = (KKRemote) args.getSerializable("REMOTE");
        diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID);
        LanguageUtils.getLanguage();
        // Unchecked cast of the serialized list; null when the fragment was made by the
        // single-argument newInstance.
        arrayList = (ArrayList<IrData.IrKey>) args.getSerializable("key_types");
        // The preferences file that loadView passes to every setViewLocation call when placing
        // keys.
        sharedPreferences = getContext().getSharedPreferences("TvRemoteButtonPositionInfo", Context.MODE_PRIVATE);
        boolean IsFirstTime;
        //判断是不是学习遥控器/无EditingRemoteUUID
        if (mRemote.diyRemoteUUID.isEmpty()) {
            //不是学习遥控器，读取无EditingRemoteUUID的bool值
            IsFirstTime = sharedPreferences.getBoolean(mRemote.reName + String.valueOf(mRemote.getRemoteData().rid) + "isFirstTime", true);
        } else {
            //为学习的遥控器，通过diyRemote获取bool值
            IsFirstTime = sharedPreferences.getBoolean(diyRemote.getId() + diyRemote.getIrDatas() + "isFirstTime", true);
        }
        // Gives DragViewUtil the same preferences name used for sharedPreferences above, so both
        // work on the same file.
        DragViewUtil.initSharedPreferences(getActivity(), "TvRemoteButtonPositionInfo");
        Log.d("SAVE_BUTTON_LOCATION", "是否存过按钮:" + IsFirstTime);
        ((FragmentTvBinding) binding).tvChannel.setVisibility(View.GONE);
        ((FragmentTvBinding) binding).ivSelectKeyBg.setVisibility(View.GONE);

        // tvChannel and ivSelectKeyBg were collapsed to GONE just above, outside disableAll;
        // loadView makes tvChannel visible only for fid 43 and ivSelectKeyBg only for the d-pad
        // fids 46, 48, 42, 49 and 47.
        loadView();
        // The callback field is set by its initializer during construction, so it is already
        // non-null here.
        mAIUIModel.setCallback(callback);

        // Touch handling for ivVolUp: a tap sends key 50 and, in synergy mode, the learned code
        // stored under "xiaomi_Learn_vol_up"; a long press repeats key 50 until release.
        CustomTouchListener customTouchListener = new CustomTouchListener();
        customTouchListener.onCustomTouchListener(new CustomTouchCallback() {
            @Override
            public void clicked() {
                Log.i(TAG, "单击");
                //画面单击事件
                if (synergy) {
                    // The fixed key is sent first; the learned code, if any, is posted afterwards
                    // with a delay.
                    pressKey(50);
                    // A null or empty array means no learned code is bound, and then only
                    // pressKey(50) goes out.
                    Integer[] integers = Hawk.get("xiaomi_Learn_vol_up");
                    // A live BLE connection takes precedence: while connected, isDetectHardware is
                    // not consulted, and the code is sent through ELKBLEManager 600 ms after
                    // pressKey(50) was called.
                    if (ELKBLEManager.getInstance().isCurConnState()) {
                        if (integers == null || integers.length == 0) {
                            //加号增大音量红外未绑定
                        } else {
                            //加号增大音量红外已绑定,发送蓝牙控制数据
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ELKBLEManager.getInstance().sendData(integers);
                                }
                            }, 600); // 延时600毫秒
                        }
                    } else {
                        // Without BLE, the learned code is sent through pressDiyKey 100 ms later,
                        // but only if hardware is detected; with neither, the tap sends key 50
                        // alone.
                        if (isDetectHardware()) {
                            if (integers != null && integers.length != 0) {
                                //加号增大音量红外已绑定,发送千寻控制数据
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pressDiyKey(integers);
                                    }
                                }, 100); // 延时100毫秒
                            }
                        }
                    }
                } else {
                    // With synergy off, the tap sends only the fixed key and no Hawk lookup is
                    // made.
                    pressKey(50);
                }
            }

            @Override
            public void down() {
            }

            @Override
            public void longPressDown() {
                Log.i(TAG, "长按开始");
                // Cancelling the previous Timer first keeps at most one repeating task alive at a
                // time across all buttons.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        pressKey(50);
                    }
                };
                // Zero delay and a 100 ms period, so holding for one second calls pressKey(50)
                // about eleven times (at 0, 100, … 1000 ms). The calls run on the Timer's own
                // thread, and only the fixed key repeats, never the learned code.
                timer.schedule(timerTask, 0, 100);
            }

            @Override
            public void longPressUp() {
                Log.i(TAG, "长按结束");
                // Release stops the repeat; setting timer to null lets the next long press skip
                // the cancel.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });

        // Same handling for ivVolDown, with key 51 and the learned code under
        // "xiaomi_Learn_vol_down".
        CustomTouchListener customTouchListener2 = new CustomTouchListener();
        customTouchListener2.onCustomTouchListener(new CustomTouchCallback() {
            @Override
            public void clicked() {
                Log.i(TAG, "单击");
                //画面单击事件
                if (synergy) {
                    pressKey(51);
                    // Same bound-or-unbound test as for volume up: null or empty means only
                    // pressKey(51) is sent.
                    Integer[] integers = Hawk.get("xiaomi_Learn_vol_down");
                    if (ELKBLEManager.getInstance().isCurConnState()) {
                        if (integers == null || integers.length == 0) {
                            //减号减小音量红外未绑定
                        } else {
                            //减号减小音量红外已绑定,发送蓝牙控制数据
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ELKBLEManager.getInstance().sendData(integers);
                                }
                            }, 600); // 延时600毫秒
                        }
                    } else {
                        // Without BLE, the code goes out through pressDiyKey after 100 ms, and
                        // only when hardware is detected.
                        if (isDetectHardware()) {
                            if (integers != null && integers.length != 0) {
                                //减号减小音量红外已绑定,发送千寻控制数据
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pressDiyKey(integers);
                                    }
                                }, 100); // 延时100毫秒

                            }
                        }
                    }
                } else {
                    // With synergy off, only key 51 is sent.
                    pressKey(51);
                }
            }

            @Override
            public void down() {
            }

            @Override
            public void longPressDown() {
                Log.i(TAG, "长按开始");
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Repeats every 100 ms from the Timer thread until longPressUp cancels it.
                        pressKey(51);
                    }
                };
                timer.schedule(timerTask, 0, 100);
            }

            @Override
            public void longPressUp() {
                Log.i(TAG, "长按结束");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });

        // Touch handling for ivVolUpSynergy: it never calls pressKey and works only with the
        // learned code under "xiaomi_Learn_vol_up", sending it immediately on a tap or prompting
        // the user to bind one.
        CustomTouchListener customTouchListener3 = new CustomTouchListener();
        customTouchListener3.onCustomTouchListener(new CustomTouchCallback() {
            @Override
            public void clicked() {
                Log.i(TAG, "单击");
                //画面单击事件
                Integer[] integers = Hawk.get("xiaomi_Learn_vol_up");
                // Tap path: if no code is bound, the binding dialog opens; if a code is bound, it
                // is sent at once over BLE or, without BLE, through pressDiyKey when hardware is
                // detected.
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    if (integers == null || integers.length == 0) {
                        //增大音量红外未绑定
                        showBindingSelectUI(true);
                        // Runs after show(), but the dialog's buttons only act on a later user
                        // tap, so KeyLearnModel already holds this Hawk key by the time either
                        // binding activity starts.
                        KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_up");
                    } else {
                        //增大音量红外已绑定,发送蓝牙控制数据
                        ELKBLEManager.getInstance().sendData(integers);
                    }
                } else {
                    // With neither a BLE connection nor detected hardware, the tap does nothing
                    // and no dialog appears.
                    if (isDetectHardware()) {
                        if (integers == null || integers.length == 0) {
                            //增大音量红外未绑定
                            showBindingSelectUI(true);
                            KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_up");
                        } else {
                            //增大音量红外已绑定,发送千寻控制数据
                            pressDiyKey(integers);
                        }
                    }
                }
            }

            @Override
            public void down() {
            }

            @Override
            public void longPressDown() {
                Log.i(TAG, "长按开始");
                // A long press sends nothing and starts no timer: an unbound key opens the binding
                // dialog, and a bound one asks whether to bind again.
                Integer[] integers = Hawk.get("xiaomi_Learn_vol_up");
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    if (integers == null || integers.length == 0) {
                        //增大音量红外未绑定
                        showBindingSelectUI(true);
                        KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_up");
                    } else {
                        //增大音量红外已绑定,弹出窗口
                        KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_up");
                        // The save key id is set before the rebind prompt, so choosing to rebind
                        // in showBingAgainUI targets this same Hawk key.
                        showBingAgainUI();
                    }
                } else {
                    if (isDetectHardware()) {
                        if (integers == null || integers.length == 0) {
                            //增大音量红外未绑定
                            showBindingSelectUI(true);
                            KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_up");
                        } else {
                            //增大音量红外已绑定,弹出窗口
                            KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_up");
                            showBingAgainUI();
                        }
                    }

                }
            }

            @Override
            public void longPressUp() {
                // This listener never starts a timer, so release only stops a repeat left running
                // by ivVolUp or ivVolDown through the shared field.
                Log.i(TAG, "长按结束");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });

        // Touch handling for ivVolDownSynergy, mirroring the previous listener with the learned
        // code under "xiaomi_Learn_vol_down".
        CustomTouchListener customTouchListener4 = new CustomTouchListener();
        customTouchListener4.onCustomTouchListener(new CustomTouchCallback() {
            @Override
            public void clicked() {
                Log.i(TAG, "单击");
                Integer[] integers = Hawk.get("xiaomi_Learn_vol_down");
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    if (integers == null || integers.length == 0) {
                        //减小音量红外未绑定
                        showBindingSelectUI(true);
                        // Set after the dialog is shown; the dialog's buttons act only on a later
                        // tap, when this id is already stored.
                        KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_down");
                    } else {
                        //减小音量红外已绑定,发送蓝牙控制数据
                        ELKBLEManager.getInstance().sendData(integers);
                    }
                } else {
                    if (isDetectHardware()) {
                        if (integers == null || integers.length == 0) {
                            //减小音量红外未绑定
                            showBindingSelectUI(true);
                            KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_down");
                        } else {
                            //减小音量红外已绑定,发送千寻控制数据
                            pressDiyKey(integers);
                        }
                    }
                }
            }

            @Override
            public void down() {
            }

            @Override
            public void longPressDown() {
                Log.i(TAG, "长按开始");
                // Same long-press split: an unbound code opens the binding dialog, a bound code
                // opens the rebind prompt.
                Integer[] integers = Hawk.get("xiaomi_Learn_vol_down");
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    if (integers == null || integers.length == 0) {
                        //减小音量红外未绑定
                        showBindingSelectUI(true);
                        KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_down");
                    } else {
                        //减小音量红外已绑定,弹出窗口
                        KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_down");
                        showBingAgainUI();
                    }
                } else {
                    if (isDetectHardware()) {
                        if (integers == null || integers.length == 0) {
                            //减小音量红外未绑定
                            showBindingSelectUI(true);
                            KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_down");
                        } else {
                            //减小音量红外已绑定,弹出窗口
                            KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_down");
                            showBingAgainUI();
                        }
                    }
                }
            }

            @Override
            public void longPressUp() {
                Log.i(TAG, "长按结束");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }


        });
        // Touch handling for tvLearn, following the same bind, send or rebind pattern for the
        // learned code under "xiaomi_Learn_vol_mute".
        CustomTouchListener customTouchListener5 = new CustomTouchListener();
        customTouchListener5.onCustomTouchListener(new CustomTouchCallback() {
            @Override
            public void clicked() {
                Log.i(TAG, "单击");
                // Read on every tap, so a code bound in the learning activities takes effect on
                // the next touch with no reload.
                Integer[] integers = Hawk.get("xiaomi_Learn_vol_mute");
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    if (integers == null || integers.length == 0) {
                        //静音红外未绑定
                        showBindingSelectUI(true);
                        KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_mute");
                    } else {
                        //静音红外已绑定,发送蓝牙控制数据
                        ELKBLEManager.getInstance().sendData(integers);
                    }
                } else {
                    if (isDetectHardware()) {
                        if (integers == null || integers.length == 0) {
                            //静音红外未绑定
                            showBindingSelectUI(true);
                            KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_mute");
                        } else {
                            //静音红外已绑定,发送千寻控制数据
                            pressDiyKey(integers);
                        }
                    }
                }
            }

            @Override
            public void down() {
            }

            @Override
            public void longPressDown() {
                Log.i(TAG, "长按开始");
                Integer[] integers = Hawk.get("xiaomi_Learn_vol_mute");
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    if (integers == null || integers.length == 0) {
                        //静音红外未绑定
                        showBindingSelectUI(true);
                        KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_mute");
                    } else {
                        //静音红外已绑定,弹出窗口
                        KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_mute");
                        // Stores the mute key as the save target before asking whether to rebind
                        // it.
                        showBingAgainUI();
                    }
                } else {
                    if (isDetectHardware()) {
                        if (integers == null || integers.length == 0) {
                            //静音红外未绑定
                            showBindingSelectUI(true);
                            KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_mute");
                        } else {
                            //静音红外已绑定,弹出窗口
                            KeyLearnModel.getInstance().setSavekeyID("xiaomi_Learn_vol_mute");
                            showBingAgainUI();
                        }
                    }
                }
            }

            @Override
            public void longPressUp() {
                Log.i(TAG, "长按结束");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });
        ((FragmentTvBinding) binding).ivVolUpSynergy.setOnTouchListener(customTouchListener3);
        ((FragmentTvBinding) binding).ivVolDownSynergy.setOnTouchListener(customTouchListener4);
        ((FragmentTvBinding) binding).tvLearn.setOnTouchListener(customTouchListener5);
        ((FragmentTvBinding) binding).ivVolUp.setOnTouchListener(customTouchListener);
        ((FragmentTvBinding) binding).ivVolDown.setOnTouchListener(customTouchListener2);
        ((FragmentTvBinding) binding).tvLearnSwitch.setOnClickListener(v -> {
            // The label shows the state after the toggle: leaving synergy shows "协同：关".
            boolean wasSynergy = synergy;
            // Only the volume and mute handlers read this flag, each at the moment it runs, so the
            // change applies from the next tap.
            synergy = !synergy;
            if (wasSynergy) {
                ((FragmentTvBinding) binding).tvLearnSwitch.setText("协同：关");
            } else {
                ((FragmentTvBinding) binding).tvLearnSwitch.setText("协同：开");
            }
        });
    }

    /**
     * Rebuilds the key layout from arrayList; it is safe to call more than once because the lists
     * and generated views from the previous run are removed first.
     */
    private void loadView() {
        // Without this clearing, each MoreKeysEvent would add every key to the popup lists again.
        mMoreKeys.clear();
        mNumKeys.clear();
        // Detaches the item views added by the previous run; the fixed buttons from the layout are
        // never removed, only shown or hidden.
        for (View view : mDynamicKeyViews) {
            ((FragmentTvBinding) binding).rootview.removeView(view);
        }
        mDynamicKeyViews.clear();
        // Returns after the clearing, so views added earlier are still removed even when there is
        // no key list.
        if (arrayList == null) {
            return;
        }
        // Dispatches on fid: each fixed fid shows its own button, the numeric group fills
        // mNumKeys, and any other fid becomes a generated button or an entry in the more list.
        for (IrData.IrKey irKey : arrayList) {
            if (irKey.fid == 1) {
                ((FragmentTvBinding) binding).ivPower.setVisibility(View.VISIBLE);
                setViewLocation(((FragmentTvBinding) binding).ivPower, irKey.fid, sharedPreferences, ((FragmentTvBinding) binding).rootview, ((FragmentTvBinding) binding).ivPowerDelete);
                // Hawk.get with default true treats a key without a stored flag as shown; only a
                // stored false adds it to the more list. The key is string concatenation, e.g.
                // UUID "ab" with fid 1 gives "ab1". The button itself is still made visible here.
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 111) {
                ((FragmentTvBinding) binding).tvTvAv.setVisibility(View.VISIBLE);
                setViewLocation(((FragmentTvBinding) binding).tvTvAv, irKey.fid, sharedPreferences, ((FragmentTvBinding) binding).rootview, ((FragmentTvBinding) binding).tvTvAvDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 46) {
                ((FragmentTvBinding) binding).ivKeyUp.setVisibility(View.VISIBLE);
                ((FragmentTvBinding) binding).ivSelectKeyBg.setVisibility(View.VISIBLE);
                // The d-pad buttons sit in one block, clSelectKeyBg, which is positioned once
                // under fid 46; the other d-pad fids only make their own button visible.
                setViewLocation(((FragmentTvBinding) binding).clSelectKeyBg, irKey.fid, sharedPreferences, ((FragmentTvBinding) binding).rootview, ((FragmentTvBinding) binding).clSelectKeyBgDelete);
                // All five d-pad fids (46, 48, 42, 49, 47) read the show flag stored under fid 46,
                // so hiding the block moves every d-pad key present into the more list.
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 48) {
                ((FragmentTvBinding) binding).ivKeyLeft.setVisibility(View.VISIBLE);
                ((FragmentTvBinding) binding).ivSelectKeyBg.setVisibility(View.VISIBLE);
                // Left uses the block's fid 46 flag and does not call setViewLocation, since its
                // position comes from clSelectKeyBg.
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 42) {
                ((FragmentTvBinding) binding).ivKeyOk.setVisibility(View.VISIBLE);
                ((FragmentTvBinding) binding).ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 49) {
                ((FragmentTvBinding) binding).ivKeyRight.setVisibility(View.VISIBLE);
                ((FragmentTvBinding) binding).ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 47) {
                ((FragmentTvBinding) binding).ivKeyDown.setVisibility(View.VISIBLE);
                ((FragmentTvBinding) binding).ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 50) {
                ((FragmentTvBinding) binding).ivVolUp.setVisibility(View.VISIBLE);
                // Volume up and down share clVolume, positioned under fid 50.
                setViewLocation(((FragmentTvBinding) binding).clVolume, irKey.fid, sharedPreferences, ((FragmentTvBinding) binding).rootview, ((FragmentTvBinding) binding).clVolumeDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + 50, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 51) {
                ((FragmentTvBinding) binding).ivVolDown.setVisibility(View.VISIBLE);
                // Volume down reads the flag stored under fid 50, shared with volume up.
                if (!Hawk.get(mRemote.EditingRemoteUUID + 50, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 43) {
                ((FragmentTvBinding) binding).ivChannelUp.setVisibility(View.VISIBLE);
                ((FragmentTvBinding) binding).tvChannel.setVisibility(View.VISIBLE);
                // Channel up reads the flag under fid 44; the channel block clChannel is
                // positioned in the fid 44 branch.
                if (!Hawk.get(mRemote.EditingRemoteUUID + 44, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 44) {
                ((FragmentTvBinding) binding).ivChannelDown.setVisibility(View.VISIBLE);
                // The literal 44 equals irKey.fid in this branch, so the channel block is stored
                // under the same id as its flag.
                setViewLocation(((FragmentTvBinding) binding).clChannel, 44, sharedPreferences, ((FragmentTvBinding) binding).rootview, ((FragmentTvBinding) binding).clChannelDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + 44, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 45) {
                ((FragmentTvBinding) binding).tvMenu.setVisibility(View.VISIBLE);
                setViewLocation(((FragmentTvBinding) binding).tvMenu, irKey.fid, sharedPreferences, ((FragmentTvBinding) binding).rootview, ((FragmentTvBinding) binding).tvMenudelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 116) {
                ((FragmentTvBinding) binding).tvI.setVisibility(View.VISIBLE);
                setViewLocation(((FragmentTvBinding) binding).tvI, irKey.fid, sharedPreferences, ((FragmentTvBinding) binding).rootview, ((FragmentTvBinding) binding).tvIDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 106) {
                ((FragmentTvBinding) binding).ivMute.setVisibility(View.VISIBLE);
                setViewLocation(((FragmentTvBinding) binding).ivMute, irKey.fid, sharedPreferences, ((FragmentTvBinding) binding).rootview, ((FragmentTvBinding) binding).ivMuteDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 121) {
                ((FragmentTvBinding) binding).tvQuit.setVisibility(View.VISIBLE);
                setViewLocation(((FragmentTvBinding) binding).tvQuit, irKey.fid, sharedPreferences, ((FragmentTvBinding) binding).rootview, ((FragmentTvBinding) binding).tvQuitDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 56 || irKey.fid == 61 || irKey.fid == 66 || irKey.fid == 71 || irKey.fid == 76 || irKey.fid == 81 || irKey.fid == 86 || irKey.fid == 91 || irKey.fid == 96 || irKey.fid == 101 || irKey.fid == 2267 || irKey.fid == 10195) {
                mNumKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
            } else {
                // Any other fid checks for a MoreKeysEvent stored under "morekeys" + UUID + fid;
                // the default is a new event whose getIrKey() the next line tests for null.
                MoreKeysEvent moreKeysEvent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + irKey.fid, new MoreKeysEvent());
                if (moreKeysEvent.getIrKey() != null) {
                    Log.d("morekeys", "keys" + moreKeysEvent.getIrKey().fname);
                    // A stored event whose key has a different fid adds nothing, neither a button
                    // nor a more-list entry.
                    if (moreKeysEvent.getIrKey().fid == irKey.fid) {
                        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_key, null);
                        View inflate_del = LayoutInflater.from(getContext()).inflate(R.layout.item_key_delete, null);
                        // Generated ids cannot clash with ids from the layout resources, so each
                        // inflated view and its delete view get their own id.
                        int generatedId = View.generateViewId();
                        inflate.setId(generatedId);
                        inflate_del.setId(View.generateViewId());
                        TextView str = inflate.findViewById(R.id.tv_model);
                        str.setText(moreKeysEvent.getIrKey().fname);


                        ((FragmentTvBinding) binding).rootview.addView(inflate);
                        ((FragmentTvBinding) binding).rootview.addView(inflate_del);
                        // Tracked so the next loadView can remove both views before adding new
                        // ones.
                        mDynamicKeyViews.add(inflate);
                        mDynamicKeyViews.add(inflate_del);

                        // Placed like the fixed keys: the fid keys its saved position, and the
                        // delete view is passed along with it.
                        setViewLocation(inflate, irKey.fid, sharedPreferences, ((FragmentTvBinding) binding).rootview, inflate_del);

                        inflate.setOnClickListener(v -> {
                            // The lambda captures this loop's irKey, so each generated button
                            // sends its own fid.
                            pressKey(irKey.fid);
                        });
                    }
                } else {
                    // An extra key with no stored event is listed only in the more popup.
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            }

        }

        // tv123 appears only when at least one numeric key exists; it starts INVISIBLE from
        // disableAll.
        if (!mNumKeys.isEmpty()) {
            ((FragmentTvBinding) binding).tv123.setVisibility(View.VISIBLE);
        }

        // The more button appears only when at least one key was put in the more list.
        if (!mMoreKeys.isEmpty()) {
            ((FragmentTvBinding) binding).ivMore.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden buttons keep their space; tvChannel and
     * ivSelectKeyBg are collapsed separately in initView.
     */
    private void disableAll() {
        ((FragmentTvBinding) binding).ivKeyDown.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).ivPower.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).tvTvAv.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).ivKeyUp.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).ivKeyLeft.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).ivKeyOk.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).ivKeyRight.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).ivKeyDown.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).ivVolUp.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).ivVolDown.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).ivChannelUp.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).ivChannelDown.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).tvMenu.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).tvI.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).ivMute.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).tv123.setVisibility(View.INVISIBLE);
        ((FragmentTvBinding) binding).tvQuit.setVisibility(View.INVISIBLE);
    }

    /**
     * istrue true shows the first-binding text, false the bind-again text. Either way, the confirm
     * button (labeled elk_usb_learn_ir) opens TvIRLearnActivity and the cancel button (labeled
     * elk_usb_binding_pair) opens LearnFromAppActivity.
     */
    private void showBindingSelectUI(Boolean istrue) {
        String txt = getString(R.string.elk_usb_key_binding);
        if (!istrue) {
            txt = getString(R.string.elk_usb_key_binding_again);
        }
        // XPopup's asConfirm takes title, content, cancel label, confirm label, confirm action,
        // cancel action and a hide-cancel flag; false keeps both buttons shown.
        new XPopup.Builder(getContext())
                .asConfirm(getString(R.string.tip_title), txt, getString(R.string.elk_usb_binding_pair), getString(R.string.elk_usb_learn_ir), () -> {
                    Intent intent = new Intent(getContext(), TvIRLearnActivity.class);
                    getActivity().startActivity(intent);
                }, () -> {
                    Intent intent = new Intent(getContext(), LearnFromAppActivity.class);
                    getActivity().startActivity(intent);
                }, false)
                .show();
    }

    /**
     * Asks before replacing a bound code: confirm (ir_learn_save_ok) reopens the binding dialog in
     * its bind-again form, while cancel does nothing.
     */
    private void showBingAgainUI() {
        String txt = getString(R.string.elk_usb_sure_binding);
        new XPopup.Builder(getContext())
                .asConfirm(getString(R.string.tip_title), txt, getString(R.string.cancel), getString(R.string.ir_learn_save_ok), () -> {
                    showBindingSelectUI(false);
                }, () -> {
                }, false)
                .show();
    }

    /**
     * Maps each fixed button to the fid that loadView uses to show it. tv123 and ivMore build a
     * new popup on every tap from the current mNumKeys and mMoreKeys.
     */
    private void setOnClick() {
        ((FragmentTvBinding) binding).ivPower.setOnClickListener(view -> pressKey(1));
        ((FragmentTvBinding) binding).tvTvAv.setOnClickListener(view -> pressKey(111));
        ((FragmentTvBinding) binding).ivKeyUp.setOnClickListener(view -> pressKey(46));
        ((FragmentTvBinding) binding).ivKeyLeft.setOnClickListener(view -> pressKey(48));
        ((FragmentTvBinding) binding).ivKeyOk.setOnClickListener(view -> pressKey(42));
        ((FragmentTvBinding) binding).ivKeyRight.setOnClickListener(view -> pressKey(49));
        ((FragmentTvBinding) binding).ivKeyDown.setOnClickListener(view -> pressKey(47));
        ((FragmentTvBinding) binding).ivVolUp.setOnClickListener(view -> pressKey(50));

        ((FragmentTvBinding) binding).ivVolDown.setOnClickListener(view -> pressKey(51));
        ((FragmentTvBinding) binding).ivChannelUp.setOnClickListener(view -> pressKey(43));
        ((FragmentTvBinding) binding).ivChannelDown.setOnClickListener(view -> pressKey(44));
        ((FragmentTvBinding) binding).tvMenu.setOnClickListener(view -> pressKey(45));
        ((FragmentTvBinding) binding).tvI.setOnClickListener(view -> pressKey(116));
        ((FragmentTvBinding) binding).ivMute.setOnClickListener(view -> {
            //静音
            if (synergy) {
                // Mute follows the synergy pattern of the volume touch listeners: key 106 first,
                // then the learned mute code if one is bound.
                pressKey(106);
                Integer[] integers = Hawk.get("xiaomi_Learn_vol_mute");
                // With BLE connected, the learned code is sent 600 ms after pressKey(106); an
                // unbound code sends nothing more.
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    if (integers == null || integers.length == 0) {
                        //静音红外未绑定
                    } else {
                        //静音红外已绑定,发送蓝牙控制数据
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ELKBLEManager.getInstance().sendData(integers);
                            }
                        }, 600); // 延时600毫秒
                    }
                } else {
                    // Without BLE, pressDiyKey sends the code after 100 ms, and only when hardware
                    // is detected.
                    if (isDetectHardware()) {
                        if (integers == null || integers.length == 0) {
                            //静音红外未绑定
                        } else {
                            //静音红外已绑定,发送千寻控制数据
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pressDiyKey(integers);
                                }
                            }, 100); // 延时100毫秒
                        }
                    }
                }
            } else {
                // With synergy off, only key 106 is sent.
                pressKey(106);
            }
        });
        ((FragmentTvBinding) binding).tv123.setOnClickListener(view -> new XPopup.Builder(getContext())
                .enableDrag(false)
                .asCustom(new RemoteNumPopup(getContext(), 2, mRemote, mNumKeys))
                .show());
        ((FragmentTvBinding) binding).tvQuit.setOnClickListener(view -> pressKey(121));
        ((FragmentTvBinding) binding).ivMore.setOnClickListener(view -> new XPopup.Builder(getContext())
                .enableDrag(false)
                .asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys))
                .show());
    }


    /**
     * Voice commands from mAIUIModel: each one sends the same fid as its button, but only while
     * that button is enabled; volume(int) and menuHome do nothing.
     */
    private TvCallback callback = new TvCallback() {
        @Override
        public void menu() {
            // Checks isEnabled, not visibility, so a button hidden by disableAll still passes this
            // test while it is enabled.
            if (((FragmentTvBinding) binding).tvMenu.isEnabled()) {
                pressKey(45);
            }
        }

        @Override
        public void menuUp() {
            if (((FragmentTvBinding) binding).ivKeyUp.isEnabled()) {
                pressKey(46);
            }
        }

        @Override
        public void menuDown() {
            if (((FragmentTvBinding) binding).ivKeyDown.isEnabled()) {
                pressKey(47);
            }
        }

        @Override
        public void menuLeft() {
            if (((FragmentTvBinding) binding).ivKeyLeft.isEnabled()) {
                pressKey(48);
            }
        }

        @Override
        public void menuRight() {
            if (((FragmentTvBinding) binding).ivKeyRight.isEnabled()) {
                pressKey(49);
            }
        }

        @Override
        public void menuReturn() {
            // "Return" sends fid 116, the key of the tvI button.
            if (((FragmentTvBinding) binding).tvI.isEnabled()) {
                pressKey(116);
            }
        }

        @Override
        public void menuConfirm() {
            if (((FragmentTvBinding) binding).ivKeyOk.isEnabled()) {
                pressKey(42);
            }
        }

        // Absolute volume levels are ignored; only volumeUp and volumeDown send keys.
        @Override
        public void volume(int volume) {
        }

        @Override
        public void volumeUp() {
            if (((FragmentTvBinding) binding).ivVolUp.isEnabled()) {
                pressKey(50);
            }
        }

        @Override
        public void volumeDown() {
            if (((FragmentTvBinding) binding).ivVolDown.isEnabled()) {
                pressKey(51);
            }
        }

        @Override
        public void programUp() {
            if (((FragmentTvBinding) binding).ivChannelUp.isEnabled()) {
                pressKey(43);
            }
        }

        @Override
        public void programDown() {
            if (((FragmentTvBinding) binding).ivChannelDown.isEnabled()) {
                pressKey(44);
            }
        }

        // No fid is mapped to home, so this command does nothing.
        @Override
        public void menuHome() {
        }

        @Override
        public void remoteOff(String type) {
            // The qualification is needed: inside this anonymous class, the unqualified name
            // remoteOn would find only the callback's own remoteOn(String) and would not compile
            // with two arguments.
            TvFragment.this.remoteOn(false, type);
        }

        @Override
        public void remoteOn(String airctrlType) {
            TvFragment.this.remoteOn(true, airctrlType);
        }
    };

    private int[] getIrDataByKeyId(int keyId) {
        if (arrayList == null) {
            return null;
        }
        int[] irData = null;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).fid == keyId) {
                Integer[] int32IR = KKIRData.getInt32IR(mRemote.getRemoteData().rid, arrayList.get(i));
                if (int32IR != null) {
                    irData = new int[int32IR.length];
                    for (int j = 0; j < int32IR.length; j++) {
                        irData[j] = int32IR[j];
                    }
                    break;
                }
            }
        }
        return irData;
    }

    @Override
    public VolumeView getVolumeView() {
        // Returns the volume view from this fragment's layout to the base class.
        return ((FragmentTvBinding) binding).layoutVolume;
    }

    @Override
    public String aiUIIntent() {
        // Intent name this fragment reports for voice handling.
        return "setTV";
    }

    /**
     * The on argument is ignored: the same power key 1 is sent in both cases, and only while
     * ivPower is enabled.
     */
    @Override
    public void changePower(boolean on) {
        if (((FragmentTvBinding) binding).ivPower.isEnabled()) {
            pressKey(1);
        }
    }

    /**
     * Sticky delivery means the last posted MoreKeysEvent also arrives when the fragment
     * registers. The MAIN thread mode is needed because loadView changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent event) {
        // The event's contents are not read; loadView rereads every stored flag and MoreKeysEvent
        // from Hawk.
        loadView();
    }
}
