/*
 * Shows a set-top-box remote pad that sends IR key codes through pressKey, revealing only the
 * buttons found in the remote's IR key list. newInstance stores the key list and remote in the
 * fragment arguments. initView hides every button, wires click handlers, reads those arguments and
 * calls loadView, which shows the matching buttons and restores their saved positions. loadView
 * also sorts the remaining keys into a numeric-pad list, a more-keys list or pinned extra buttons,
 * using per-key flags kept in Hawk. A sticky MoreKeysEvent reruns loadView, voice callbacks map
 * spoken commands to the same key codes, and the two volume buttons repeat their key while held.
 */
package com.mitalor.okux.view.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.app.data.IrData;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.FragmentStbBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.aiui.callback.StbCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StbFragment extends BaseRemoteFragment<FragmentStbBinding> {
    private static String TAG = "StbFragment";

    /**
     * The argument keys "key_types" and "REMOTE" must match the ones initView reads back; both
     * values are stored as Serializable.
     */
    public static StbFragment newInstance(ArrayList<IrData.IrKey> keyTypes, KKRemote remote) {
        StbFragment fragment = new StbFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_types", keyTypes);
        bundle.putSerializable("REMOTE", remote);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Keys hidden from the pad or not pinned; handed by reference to RemoteMorePopup, and a
     * non-empty list enables ivMore.
     */
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Keys whose fid is in the numeric set in loadView; handed to RemoteNumPopup when tv123 is
     * tapped.
     */
    private final List<KeyBean> mNumKeys = new ArrayList<>();
    /**
     * Views inflated for pinned extra keys, each paired with its delete badge, so the next
     * loadView can remove them from rootview before adding fresh copies.
     */
    private final List<View> mPinnedViews = new ArrayList<>();
    /**
     * Static, so every instance shares the last handle fetched in initView; loadView passes it to
     * setViewLocation.
     */
    private static SharedPreferences sharedPreferences;


    @Override
    protected FragmentStbBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentStbBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // Every button starts INVISIBLE, which keeps its layout space, and only keys present in
        // the remote's list are made visible later by loadView.
        disableAll();
        setOnClick();
        Bundle bundle = getArguments();
        // With no arguments the listeners are already set but nothing is made visible and no voice
        // callback is registered.
        if (bundle == null) return;
        mRemote = (KKRemote) bundle.getSerializable("REMOTE");
        arrayList = (ArrayList<IrData.IrKey>) bundle.getSerializable("key_types");

        // Saved button positions live in this preferences file, the same one DragViewUtil is
        // initialised with just below.
        sharedPreferences = getContext().getSharedPreferences("StbFragmentPositionInfo", Context.MODE_PRIVATE);

        boolean isFirstTimeLoad = sharedPreferences.getBoolean(mRemote.reName + mRemote.getRemoteData().rid +  "isFirstTime", true);
        DragViewUtil.initSharedPreferences(getActivity(),"StbFragmentPositionInfo");
        // These two are GONE rather than INVISIBLE and only come back when loadView finds a
        // direction key or a channel key respectively.
        binding.ivSelectKeyBg.setVisibility(View.GONE);
        binding.tvChannel.setVisibility(View.GONE);
        loadView();
        // From here the voice model routes spoken commands into the StbCallback below.
        mAIUIModel.setCallback(callback);


        // Volume up and down use touch listeners instead of click listeners so a hold can repeat
        // the key; setOnClick deliberately leaves these two buttons out.
        CustomTouchListener customTouchListener = new CustomTouchListener();
        customTouchListener.onCustomTouchListener(new CustomTouchCallback() {
            @Override
            public void clicked() {
                Log.i(TAG,"单击");
                pressKey(50);
            }

            @Override
            public void longPressDown() {
                Log.i(TAG,"长按开始");
                // Both volume listeners share the one timer field, so starting a hold cancels any
                // repeat still running from the other button.
                if (timer!=null){
                    timer.cancel();
                }
                //实例化定时类
                timer = new Timer();
                // The task runs on the Timer's own background thread, first at once and then every
                // 100 ms, so holding for 350 ms sends key 50 four times (at 0, 100, 200 and 300
                // ms).
                TimerTask task = new TimerTask() {
                    public void run() {
                        pressKey(50);
                    }
                };
                //提交到任务队列，重复发送
                timer.schedule(task, 0, 100);

            }

            @Override
            public void longPressUp() {
                Log.i(TAG,"长按结束");
                // Cancelling and clearing the field stops the repeats; a later release with no
                // hold running finds null and does nothing.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }

            @Override
            public void down() {

            }
        });
        CustomTouchListener customTouchListener1 = new CustomTouchListener();
        customTouchListener1.onCustomTouchListener(new CustomTouchCallback() {
            @Override
            public void clicked() {
                Log.i(TAG,"单击");
                pressKey(51);
            }

            @Override
            public void longPressDown() {
                Log.i(TAG,"长按开始");
                if (timer!=null){
                    timer.cancel();
                }
                //实例化定时类
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        pressKey(51);
                    }
                };
                //提交到任务队列，重复发送
                timer.schedule(task, 0, 100);
            }

            @Override
            public void longPressUp() {
                Log.i(TAG,"长按结束");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }

            @Override
            public void down() {

            }
        });
        //设置监听器 ivVolUp ivVolDown
        binding.ivVolUp.setOnTouchListener(customTouchListener);
        // ivVolDown repeats key 51 the same way ivVolUp repeats key 50.
        binding.ivVolDown.setOnTouchListener(customTouchListener1);
    }

    /**
     * Rebuilds the key layout from the remote's key list. mMoreKeys, mNumKeys and the pinned key
     * views are cleared first, so each call (including every sticky MoreKeysEvent) starts afresh.
     */
    private void loadView() {
        mMoreKeys.clear();
        mNumKeys.clear();
        // Pinned views were added straight to rootview, so they must be removed here or each
        // rebuild would stack another copy.
        for (View pinned : mPinnedViews) {
            binding.rootview.removeView(pinned);
        }
        mPinnedViews.clear();
        // Assumes initView has already set arrayList and mRemote; loadView dereferences both with
        // no null check.
        for (IrData.IrKey key : arrayList) {
            if (key.fid == 1) {
                binding.ivPower.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivPower, key.fid, sharedPreferences, binding.rootview, binding.ivPowerDelete);
                // Hawk keys join EditingRemoteUUID with the fid, so fid 116 is read under the UUID
                // followed by "116"; the default true keeps the button on the pad, and only a
                // stored false moves the key into the more-keys list.
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 116) {
                binding.ivReturn.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivReturn, key.fid, sharedPreferences, binding.rootview, binding.ivReturnDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 46) {
                binding.ivKeyUp.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                // The whole direction cluster is placed once, when fid 46 is seen; fids 48, 42, 49
                // and 47 only turn on their own button inside it.
                setViewLocation(binding.clSelectKeyBg, key.fid, sharedPreferences, binding.rootview, binding.clSelectKeyBgDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 48) {
                binding.ivKeyLeft.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                // The direction keys share the flag stored under "46", so hiding the cluster moves
                // all five keys into the more-keys list together.
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 42) {
                binding.ivKeyOk.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 49) {
                binding.ivKeyRight.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 47) {
                binding.ivKeyDown.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 50) {
                binding.ivVolUp.setVisibility(View.VISIBLE);
                // Volume up and down share the clVolume container and the flag stored under "50";
                // only fid 50 sets the container's position.
                setViewLocation(binding.clVolume, key.fid, sharedPreferences, binding.rootview, binding.clVolumeDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "50", true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            }else if (key.fid == 51) {
                binding.ivVolDown.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "50", true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 43) {
                binding.ivChannelUp.setVisibility(View.VISIBLE);
                binding.tvChannel.setVisibility(View.VISIBLE);
                // Channel up and down share clChannel and the flag stored under "43", and either
                // one also shows tvChannel.
                setViewLocation(binding.clChannel, key.fid, sharedPreferences, binding.rootview, binding.clChannelDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "43", true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 44) {
                binding.ivChannelDown.setVisibility(View.VISIBLE);
                binding.tvChannel.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "43", true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 146) {
                binding.ivPlay.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivPlay, key.fid, sharedPreferences, binding.rootview, binding.ivPlayDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 161) {
                binding.ivStop.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivStop, key.fid, sharedPreferences, binding.rootview, binding.ivStopDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 201) {
                binding.ivPrevious.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivPrevious, key.fid, sharedPreferences, binding.rootview, binding.ivPreviousDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 206) {
                binding.ivNext.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivNext, key.fid, sharedPreferences, binding.rootview, binding.ivNextDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 106) {
                binding.ivMute.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivMute, key.fid, sharedPreferences, binding.rootview, binding.ivMuteDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) { //去掉按键
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else {
                //数字键
                if (key.fid == 56 || key.fid == 61
                        || key.fid == 66 || key.fid == 71
                        || key.fid == 76 || key.fid == 81
                        || key.fid == 86 || key.fid == 91
                        || key.fid == 96 || key.fid == 101
                        || key.fid == 2267 || key.fid == 10195) {
                    // These fids feed only the numeric popup; they never get a button of their own
                    // on the pad.
                    mNumKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                } else { //更多按键
                    // Any other fid is looked up under "morekeys" plus UUID plus fid; the default
                    // is an empty event, so a key never pinned falls to the else branch.
                    MoreKeysEvent moreKeysEvent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + key.fid, new MoreKeysEvent());
                    // A stored event whose IrKey has a different fid adds nothing, neither a
                    // pinned button nor a more-keys entry.
                    if (moreKeysEvent.getIrKey() != null) {
                        Log.d("morekeys", "keys" + moreKeysEvent.getIrKey().fname);
                        if (moreKeysEvent.getIrKey().fid == key.fid) {
                            //更多按键
                            View moreView = LayoutInflater.from(getContext()).inflate(R.layout.item_key, null);
                            View moreViewDel = LayoutInflater.from(getContext()).inflate(R.layout.item_key_delete, null);
                            // Fresh ids are needed because setViewLocation positions the view
                            // inside rootview, and inflated layouts would otherwise share the ids
                            // from item_key.
                            moreView.setId(View.generateViewId());
                            moreViewDel.setId(View.generateViewId());
                            ((TextView) moreView.findViewById(R.id.tv_model)).setText(moreKeysEvent.getIrKey().fname);
                            // The view and its delete badge are added to rootview on each call;
                            // earlier copies are removed at the start of loadView.
                            binding.rootview.addView(moreView);
                            binding.rootview.addView(moreViewDel);
                            mPinnedViews.add(moreView);
                            mPinnedViews.add(moreViewDel);
                            // Uses the same position store and delete-badge pairing as the fixed
                            // buttons, keyed by this fid.
                            setViewLocation(moreView, key.fid, sharedPreferences, binding.rootview, moreViewDel);
                            // The lambda captures this key's fid, so each pinned button sends its
                            // own code.
                            moreView.setOnClickListener(v -> pressKey(key.fid));
                        }
                    } else { //更多按钮中的按键
                        // Keys with no stored pin are reachable only through the more-keys popup.
                        mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                    }
                }
            }
        }
        // tv123 is only ever made visible here and ivMore only enabled, so a rebuild that leaves a
        // list empty does not hide or disable it again.
        if (!mNumKeys.isEmpty()) {
            binding.tv123.setVisibility(View.VISIBLE);
        }
        if (!mMoreKeys.isEmpty()) {
            binding.ivMore.setEnabled(true);
        }
    }

    /**
     * ivMore is not touched here; its enabled state is left to the layout until loadView finds
     * more keys.
     */
    private void disableAll() {
        binding.ivPower.setVisibility(View.INVISIBLE);
        binding.ivReturn.setVisibility(View.INVISIBLE);
        binding.ivKeyUp.setVisibility(View.INVISIBLE);
        binding.ivKeyLeft.setVisibility(View.INVISIBLE);
        binding.ivKeyOk.setVisibility(View.INVISIBLE);
        binding.ivKeyRight.setVisibility(View.INVISIBLE);
        binding.ivKeyDown.setVisibility(View.INVISIBLE);
        binding.ivVolUp.setVisibility(View.INVISIBLE);
        binding.ivVolDown.setVisibility(View.INVISIBLE);
        binding.ivChannelUp.setVisibility(View.INVISIBLE);
        binding.ivChannelDown.setVisibility(View.INVISIBLE);
        binding.ivPlay.setVisibility(View.INVISIBLE);
        binding.ivStop.setVisibility(View.INVISIBLE);
        binding.ivPrevious.setVisibility(View.INVISIBLE);
        binding.ivNext.setVisibility(View.INVISIBLE);
        binding.tv123.setVisibility(View.INVISIBLE);
        binding.ivMute.setVisibility(View.INVISIBLE);
    }

    /**
     * Each listener sends a fixed fid that matches the code loadView checks before showing that
     * button.
     */
    private void setOnClick() {
        binding.ivPower.setOnClickListener(v -> pressKey(1));
        binding.ivReturn.setOnClickListener(v -> pressKey(116));
        binding.ivKeyUp.setOnClickListener(v -> pressKey(46));
        binding.ivKeyLeft.setOnClickListener(v -> pressKey(48));
        binding.ivKeyOk.setOnClickListener(v -> pressKey(42));
        binding.ivKeyRight.setOnClickListener(v -> pressKey(49));
        binding.ivKeyDown.setOnClickListener(v -> pressKey(47));
        binding.ivChannelUp.setOnClickListener(v -> pressKey(43));
        binding.ivChannelDown.setOnClickListener(v -> pressKey(44));
        binding.ivPlay.setOnClickListener(v -> pressKey(146));
        binding.ivStop.setOnClickListener(v -> pressKey(161));
        binding.ivPrevious.setOnClickListener(v -> pressKey(201));
        binding.ivNext.setOnClickListener(v -> pressKey(206));
        // A new popup is built on each tap from the current mNumKeys, so it always sees the latest
        // loadView result.
        binding.tv123.setOnClickListener(v -> new XPopup.Builder(getContext())
                .enableDrag(false).asCustom(new RemoteNumPopup(getContext(), 1, mRemote, mNumKeys)).show());
        binding.ivMute.setOnClickListener(v -> pressKey(106));
        //更多按键弹窗
        binding.ivMore.setOnClickListener(v -> new XPopup.Builder(getContext()).enableDrag(false).asCustom(new RemoteMorePopup(getContext(),mRemote, mMoreKeys)).show());
    }

    /**
     * Sticky delivery means an event posted before this fragment registered still triggers a
     * rebuild; the event's contents are ignored and loadView rereads everything from Hawk.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent moreKeysEvent) {
        loadView();
    }

    /**
     * Voice commands send the same codes as the matching buttons, each gated on isEnabled, which
     * disableAll and loadView do not change since they work with visibility.
     */
    private StbCallback callback = new StbCallback() {
        @Override
        public void menuUp() {
            if (binding.ivKeyUp.isEnabled()) pressKey(46);
        }

        @Override
        public void menuDown() {
            if (binding.ivKeyDown.isEnabled()) pressKey(47);
        }

        @Override
        public void menuLeft() {
            if (binding.ivKeyLeft.isEnabled()) pressKey(48);
        }

        @Override
        public void menuRight() {
            if (binding.ivKeyRight.isEnabled()) pressKey(49);
        }

        @Override
        public void menuReturn() {
            if (binding.ivReturn.isEnabled()) pressKey(116);
        }

        @Override
        public void menuConfirm() {
            if (binding.ivKeyOk.isEnabled()) pressKey(42);
        }

        // Menu, home and absolute volume commands are accepted but do nothing on this pad.
        @Override
        public void menu() {
        }

        @Override
        public void menuHome() {
        }

        @Override
        public void programUp() {
            if (binding.ivChannelUp.isEnabled()) pressKey(43);
        }

        @Override
        public void programDown() {
            if (binding.ivChannelDown.isEnabled()) pressKey(44);
        }

        @Override
        public void volumeUp() {
            if (binding.ivVolUp.isEnabled()) pressKey(50);
        }

        @Override
        public void volumeDown() {
            if (binding.ivVolDown.isEnabled()) pressKey(51);
        }

        @Override
        public void volume(int progress) {
        }

        // Both power-state messages go to the base class's remoteOn, differing only in the
        // boolean.
        @Override
        public void remoteOn(String message) {
            StbFragment.this.remoteOn(true, message);
        }

        @Override
        public void remoteOff(String message) {
            StbFragment.this.remoteOn(false, message);
        }

        };
    /**
     * Holds the repeating task of whichever volume button is being held; null when no hold is
     * running.
     */
    Timer timer;
    @Override
    public String aiUIIntent() {
        return "setStb";
    }

    @Override
    public void changePower(boolean isPowerOn) {
        if (binding.ivPower.isEnabled()) pressKey(1);
    }

    @Override
    public VolumeView getVolumeView() {
        // The volume widget the base class drives is the layoutVolume view from this fragment's
        // binding.
        return binding.layoutVolume;
    }
}
