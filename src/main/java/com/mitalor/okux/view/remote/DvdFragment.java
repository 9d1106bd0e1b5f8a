/*
 * Builds the DVD remote panel from the key list and remote passed in its arguments, and sends a
 * key code through pressKey when a button is tapped. initView hides every fixed button, wires
 * their clicks, and then hands control to loadView. Each loadView run walks the key list: known
 * codes reveal and position their fixed buttons, twelve codes are collected for the number popup,
 * and other codes either become custom buttons or join the list behind the More button. A sticky
 * MoreKeysEvent reruns loadView, so the key lists and custom views are rebuilt from scratch each
 * time. Voice commands reach the panel through a DVDCallback that turns on and off requests into
 * remoteOn calls.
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
import com.mitalor.okux.databinding.FragmentDvdBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.aiui.callback.DVDCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * dvd面板
 *
 */
public class DvdFragment extends BaseRemoteFragment<FragmentDvdBinding> {

    /**
     * Position store named DvdFragmentPositionInfo, opened in initView and passed to every
     * setViewLocation call; being static, all instances share whichever one was assigned last.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Keys offered in the More popup; emptied and refilled by each loadView run.
     */
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Keys whose codes are in the number set in loadView; handed to the popup that tv123 opens.
     */
    private final List<KeyBean> mNumKeys = new ArrayList<>();
    /**
     * Custom key views and their delete views, added in pairs to rootview by loadView and kept so
     * the next run can remove them first; without this, each MoreKeysEvent would stack duplicate
     * buttons.
     */
    private final List<View> mCustomKeyViews = new ArrayList<>();

    /**
     * Stores the key list under key_types and the remote under REMOTE; initView reads both back by
     * these exact keys, so renaming one side stops the panel from loading.
     */
    public static DvdFragment newInstance(ArrayList<IrData.IrKey> keyTypes, KKRemote kkRemote) {
        DvdFragment fragment = new DvdFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_types", keyTypes);
        bundle.putSerializable("REMOTE", kkRemote);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes false so the layout is not attached to container at inflation time.
     */
    @Override
    protected FragmentDvdBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDvdBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // Runs before the arguments check, so even with no arguments every fixed button is hidden
        // and already has its click listener.
        disableAll();
        setOnClick();
        Bundle arguments = getArguments();
        // Without arguments there is no remote or key list, so nothing is loaded and no AI
        // callback is set.
        if (arguments == null) {
            return;
        }
        // 遥控器
        mRemote = (KKRemote) arguments.getSerializable("REMOTE");
        // Hidden here and shown again by loadView only when one of the pad codes 46, 48, 42, 49 or
        // 47 is present.
        binding.ivSelectKeyBg.setVisibility(View.GONE);
        // 功能键列表
        arrayList = (ArrayList<IrData.IrKey>) arguments.getSerializable("key_types");
        // Must be assigned before loadView, which passes it to setViewLocation for every button it
        // places.
        sharedPreferences = getContext().getSharedPreferences("DvdFragmentPositionInfo", Context.MODE_PRIVATE);
        sharedPreferences.getBoolean(mRemote.reName +
                String.valueOf(mRemote.getRemoteData().rid) + "isFirstTime", true);
        // DragViewUtil gets the same preferences name as the store opened above.
        DragViewUtil.initSharedPreferences(getActivity(), "DvdFragmentPositionInfo");
        loadView();
        //设置 ai 回调
        mAIUIModel.setCallback(callback);
    }

    /**
     * Rebuilds the panel from arrayList; it can run many times, from initView and on every
     * MoreKeysEvent, so it first empties both key lists and removes the last run's custom views.
     * Fixed buttons are only made visible here, never hidden again. For a fixed key, a Hawk flag
     * of false stored under EditingRemoteUUID plus the code also lists the key under More; a
     * missing flag reads as the default true, so by default the key is not listed.
     */
    private void loadView() {
        // 更多按键
        mMoreKeys.clear();
        mNumKeys.clear();
        for (View customView : mCustomKeyViews) {
            binding.rootview.removeView(customView);
        }
        mCustomKeyViews.clear();
        for (IrData.IrKey key : arrayList) {
            // Example: for remote UUID u the Power flag key is u1; only an explicit false stored
            // there adds Power to the More list as well.
            if (key.fid == 1) {
                binding.ivPower.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivPower,key.fid, sharedPreferences,binding.rootview,binding.ivPowerDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 186) {
                binding.ivDvdInout.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivDvdInout,key.fid, sharedPreferences,binding.rootview,binding.ivDvdInoutDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 46) {
                binding.ivKeyUp.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                // The direction pad moves as one block: only code 46 positions clSelectKeyBg,
                // while 48, 42, 49 and 47 below just reveal their button.
                setViewLocation(binding.clSelectKeyBg,key.fid, sharedPreferences,binding.rootview,binding.clSelectKeyBgDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 48) {
                binding.ivKeyLeft.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                // The pad keys all read the flag stored under 46, so a false there lists every pad
                // key present under More.
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 42) {
                binding.ivKeyOk.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 49) {
                binding.ivKeyRight.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 47) {
                binding.ivKeyDown.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 50) {
                binding.ivVolUp.setVisibility(View.VISIBLE);
                setViewLocation(binding.clVolume,key.fid, sharedPreferences,binding.rootview,binding.clVolumeDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "50", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 51) {
                // Volume-down moves with the clVolume block; it only follows the shared "50" flag
                // into the "more" list.
                binding.ivVolDown.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "50", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 106) {
                binding.ivMute.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivMute,key.fid, sharedPreferences,binding.rootview,binding.ivMuteDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 45) {
                binding.ivDvdMenu.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivDvdMenu,key.fid, sharedPreferences,binding.rootview,binding.ivDvdMenuDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 146) {
                binding.ivPlay.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivPlay,key.fid, sharedPreferences,binding.rootview,binding.ivPlayDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 161) {
                binding.ivStop.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivStop,key.fid, sharedPreferences,binding.rootview,binding.ivStopDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 141) {
                binding.ivRewind.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivRewind,key.fid, sharedPreferences,binding.rootview,binding.ivRewindDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 151) {
                binding.ivForward.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivForward,key.fid, sharedPreferences,binding.rootview,binding.ivForwardDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 201) {
                binding.tvPrevious.setVisibility(View.VISIBLE);
                setViewLocation(binding.tvPrevious,key.fid, sharedPreferences,binding.rootview,binding.tvPreviousDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 206) {
                binding.tvNext.setVisibility(View.VISIBLE);
                setViewLocation(binding.tvNext,key.fid, sharedPreferences,binding.rootview,binding.tvNextDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            }
            else if (key.fid == 56 || key.fid == 61 || key.fid == 66
                    || key.fid == 71 || key.fid == 76 || key.fid == 81
                    || key.fid == 86 || key.fid == 91 || key.fid == 96
                    || key.fid == 101 || key.fid == 2267 || key.fid == 10195){
                // These twelve codes go only to the number popup: they get no fixed button, no
                // position and no flag check.
                mNumKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
            } else {
                //更多按键
                MoreKeysEvent event = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + key.fid, new MoreKeysEvent());
                // When Hawk holds no entry under morekeys plus UUID plus code, the fresh
                // MoreKeysEvent default is returned; if its key is null, the code goes to the More
                // list.
                if (event.getIrKey() != null) {
                    Log.d("morekeys", "keys" + event.getIrKey().fname);
                    // A stored key whose code differs from this one yields neither a custom button
                    // nor a More entry.
                    if (event.getIrKey().fid == key.fid) {
                        // Both views are inflated with no parent and then added straight to
                        // rootview; the delete view is handed to setViewLocation together with the
                        // key view.
                        View keyView = LayoutInflater.from(getContext()).inflate(R.layout.item_key, null);
                        View keyLocationView = LayoutInflater.from(getContext()).inflate(R.layout.item_key_delete ,null);
                        // Every run inflates the same two layouts, so fresh ids keep each added
                        // view distinct inside rootview.
                        keyView.setId(View.generateViewId());
                        keyLocationView.setId(View.generateViewId());
                        ((TextView) keyView.findViewById(R.id.tv_model)).setText(event.getIrKey().fname);
                        binding.rootview.addView(keyView);
                        binding.rootview.addView(keyLocationView);
                        mCustomKeyViews.add(keyView);
                        mCustomKeyViews.add(keyLocationView);
                        setViewLocation(keyView,key.fid, sharedPreferences,binding.rootview,keyLocationView);
                        // The lambda captures this loop's key, so each custom button sends its own
                        // code.
                        keyView.setOnClickListener(v -> {
                            pressKey(key.fid); // 发送单个按键
                        });
                    }
                } else {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            }
        }
        // Shown only when at least one number code was found; disableAll hid it beforehand.
        if (!mNumKeys.isEmpty()) {
            binding.tv123.setVisibility(View.VISIBLE);
        }
        // disableAll leaves ivMore alone, so this is the only line here that changes its
        // visibility.
        if (!mMoreKeys.isEmpty()) {
            binding.ivMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden buttons keep their space in the layout.
     */
    private void disableAll() {
        binding.ivPower.setVisibility(View.INVISIBLE);
        binding.ivDvdInout.setVisibility(View.INVISIBLE);
        binding.ivKeyUp.setVisibility(View.INVISIBLE);
        binding.ivKeyLeft.setVisibility(View.INVISIBLE);
        binding.ivKeyOk.setVisibility(View.INVISIBLE);
        binding.ivKeyRight.setVisibility(View.INVISIBLE);
        binding.ivKeyDown.setVisibility(View.INVISIBLE);
        binding.ivVolUp.setVisibility(View.INVISIBLE);
        binding.ivVolDown.setVisibility(View.INVISIBLE);
        binding.ivMute.setVisibility(View.INVISIBLE);
        binding.ivDvdMenu.setVisibility(View.INVISIBLE);
        binding.ivPlay.setVisibility(View.INVISIBLE);
        binding.ivStop.setVisibility(View.INVISIBLE);
        binding.ivRewind.setVisibility(View.INVISIBLE);
        binding.ivForward.setVisibility(View.INVISIBLE);
        binding.tv123.setVisibility(View.INVISIBLE);
        binding.tvPrevious.setVisibility(View.INVISIBLE);
        binding.tvNext.setVisibility(View.INVISIBLE);
    }

    /**
     * The fixed buttons send constant codes that match the branches of loadView, so changing a
     * code means changing it in both places.
     */
    private void setOnClick() {
        binding.ivPower.setOnClickListener(v -> pressKey(1));
        binding.ivDvdInout.setOnClickListener(v -> pressKey(186));
        binding.ivKeyUp.setOnClickListener(v -> pressKey(46));
        binding.ivKeyLeft.setOnClickListener(v -> pressKey(48));
        binding.ivKeyOk.setOnClickListener(v -> pressKey(42));
        binding.ivKeyRight.setOnClickListener(v -> pressKey(49));
        binding.ivKeyDown.setOnClickListener(v -> pressKey(47));
        binding.ivVolUp.setOnClickListener(v -> pressKey(50));
        binding.ivVolDown.setOnClickListener(v -> pressKey(51));
        binding.ivMute.setOnClickListener(v -> pressKey(106));
        binding.ivDvdMenu.setOnClickListener(v -> pressKey(45));
        binding.ivPlay.setOnClickListener(v -> pressKey(146));
        binding.ivStop.setOnClickListener(v -> pressKey(161));
        binding.ivRewind.setOnClickListener(v -> pressKey(141));
        binding.ivForward.setOnClickListener(v -> pressKey(151));
        // The popup is built on each tap, so it reads mNumKeys as last filled by loadView;
        // dragging of the popup is turned off.
        binding.tv123.setOnClickListener(v -> new XPopup.Builder(getContext())
                .enableDrag(false)
                .asCustom(new RemoteNumPopup(getContext(), 4, mRemote, mNumKeys))
                .show());
        binding.tvPrevious.setOnClickListener(v -> pressKey(201));
        binding.tvNext.setOnClickListener(v -> pressKey(206));
        // Same pattern for the More popup, which is handed mMoreKeys as it stands at tap time.
        binding.ivMore.setOnClickListener(v -> new XPopup.Builder(getContext())
                .enableDrag(false)
                .asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys))
                .show());
    }

    /**
     * Sticky subscription: EventBus hands over the last posted MoreKeysEvent when this object
     * registers, and later ones on the main thread. The event's content is not read; the panel is
     * rebuilt from the stored Hawk entries.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent event) {
        loadView();
    }

    /**
     * Voice results: on and off both log and then forward to the base remoteOn with true or false
     * plus the message; volume requests do nothing on this panel.
     */
    private DVDCallback callback = new DVDCallback() {

        @Override
        public void remoteOn(String msg) {
            Log.e("DvdFragment","打开");
            DvdFragment.this.remoteOn(true,msg);
        }

        @Override
        public void remoteOff(String msg) {
            Log.e("DvdFragment","打开");
            DvdFragment.this.remoteOn(false,msg);
        }

        @Override
        public void volume(int vol) {

        }
    };

    @Override
    public String aiUIIntent() {
        // Intent name this panel reports for voice handling.
        return "setDvd";
    }

    @Override
    public void changePower(boolean open) {
        // The open argument is not read: on and off requests both send the single power code 1,
        // and nothing is sent while the power button is disabled.
        if (!binding.ivPower.isEnabled()) {
            return;
        }
        pressKey(1);
    }

    @Override
    public VolumeView getVolumeView() {
        // Hands out the binding's layoutVolume view.
        return binding.layoutVolume;
    }

}
