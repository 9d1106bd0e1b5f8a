/*
 * Builds an amplifier remote screen from the IR key list passed in the fragment arguments, showing
 * only the fixed buttons whose fid is in that list and sending that fid through pressKey when one
 * is tapped. initView hides every fixed button, attaches click listeners and reads the remote and
 * key list from the Bundle. It then calls loadView, which sorts the keys into visible buttons, a
 * numeric list and a "more" list, and inflates extra views for keys saved as custom placements. A
 * callback registered with mAIUIModel lets voice commands send the same fids, and a MoreKeysEvent
 * rebuilds the layout by running loadView again.
 */
package com.mitalor.okux.view.remote;

import android.content.Context;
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
import com.mitalor.okux.databinding.FragmentAmplifierBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.aiui.callback.AmplifierCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AmplifierFragment extends BaseRemoteFragment<FragmentAmplifierBinding> {
    /**
     * Keys listed in the popup opened from ivMore: fixed-button keys whose Hawk flag is stored as
     * false, plus other keys with no saved custom placement. loadView clears and refills it on
     * every call.
     */
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Number-pad keys collected by loadView for the popup opened from tv123; none of them gets a
     * fixed button on this screen.
     */
    private final List<KeyBean> mNumKeys = new ArrayList<>();
    /**
     * Custom key views added to rootview by the last loadView call.
     */
    private final List<View> mCustomKeyViews = new ArrayList<>();

    /**
     * Voice-command handlers that send the same fid as the matching button, so a spoken command
     * and a tap produce one code. Every handler except play returns early when that button's view
     * is disabled.
     */
    private AmplifierCallback callback = new AmplifierCallback() {
        @Override
        public void play() {
            pressKey(146);
        }

        @Override
        public void playPause() {
            if (!binding.ivStop.isEnabled()) return;
            pressKey(161);
        }

        @Override
        public void playNext() {
            if (!binding.tvNext.isEnabled()) return;
            pressKey(206);
        }

        @Override
        public void playPrevious() {
            if (!binding.tvPrevious.isEnabled()) return;
            pressKey(201);
        }

        @Override
        public void volumeUp() {
            if (!binding.ivVolUp.isEnabled()) return;
            pressKey(50);
        }

        @Override
        public void volumeDown() {
            if (!binding.ivVolDown.isEnabled()) return;
            pressKey(51);
        }

        @Override
        public void remoteOn(String reName) {
            // Both power commands go to the base class's two-argument remoteOn: true here and
            // false in remoteOff, with the remote name passed through.
            AmplifierFragment.this.remoteOn(true, reName);
        }

        @Override
        public void remoteOff(String reName) {
            AmplifierFragment.this.remoteOn(false, reName);
        }

        @Override
        public void volume(int muteCount) {

        }
    };

    /**
     * Stores the key list under "key_types" and the remote under "REMOTE", both as Serializable;
     * initView reads them back by the same names, so renaming one side breaks loading.
     */
    public static AmplifierFragment newInstance(ArrayList<IrData.IrKey> keylists, KKRemote kkRemote) {
        AmplifierFragment boxFragment = new AmplifierFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_types", keylists);
        bundle.putSerializable("REMOTE", kkRemote);
        boxFragment.setArguments(bundle);
        return boxFragment;
    }


    @Override
    protected FragmentAmplifierBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        return FragmentAmplifierBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // Hiding every fixed button first means that after loadView only the buttons whose fid is
        // in the key list are visible.
        disableAll();
        setOnClick();
        Bundle bundle = getArguments();
        // With no arguments the screen keeps every button hidden, and no voice callback is set.
        if (bundle == null) return;
        mRemote = (KKRemote) bundle.getSerializable("REMOTE");
        // Button positions live in the "AmRemoteButtonPositionInfo" preferences file; DragViewUtil
        // is given the same file name on the next lines.
        sharedPreferences = getContext().getSharedPreferences("AmRemoteButtonPositionInfo", Context.MODE_PRIVATE);
        sharedPreferences.getBoolean(mRemote.reName + String.valueOf(mRemote.getRemoteData().rid) + "isFirstTime", true);
        DragViewUtil.initSharedPreferences(getActivity(), "AmRemoteButtonPositionInfo");
        arrayList = (ArrayList<IrData.IrKey>) bundle.getSerializable("key_types");
        //  初始化各个button位置
        binding.ivSelectKeyBg.setVisibility(View.GONE);

        loadView();
        // The voice callback is set only after loadView, so the enabled checks it runs see the
        // buttons in their final state.
        mAIUIModel.setCallback(callback);

    }

    /**
     * Can run more than once. It first empties both key lists and removes the custom views its
     * previous call added, so a repeat call does not duplicate list entries or views.
     */
    private void loadView() {
        mMoreKeys.clear();
        mNumKeys.clear();
        for (View customView : mCustomKeyViews) {
            binding.rootview.removeView(customView);
        }
        mCustomKeyViews.clear();
        // For a fid with a fixed button, the button is made visible, and the key is also added to
        // mMoreKeys when its Hawk flag is stored as false. The flag defaults to true, so a key
        // with no stored flag stays off the More list.
        for (int i = 0; i < arrayList.size(); i++) {
            IrData.IrKey irKey = arrayList.get(i);
            if (irKey.fid == 1) {
                binding.ivPower.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivPower, irKey.fid, sharedPreferences, binding.rootview, binding.ivPowerDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 46) {
                // The up, OK, right and down branches read the flag stored for fid 48, so the
                // whole directional pad follows the left key's flag. Only the fid 48 branch
                // positions clSelectKeyBg.
                binding.ivKeyUp.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "48", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }

            } else if (irKey.fid == 48) {
                binding.ivKeyLeft.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                setViewLocation(binding.clSelectKeyBg, irKey.fid, sharedPreferences, binding.rootview, binding.clSelectKeyBgDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 42) {
                binding.ivKeyOk.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "48", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 49) {
                binding.ivKeyRight.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "48", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 47) {
                binding.ivKeyDown.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "48", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 50) {
                // Volume up reads the flag stored for fid 51, the same one volume down uses, and
                // only the fid 51 branch positions clVolume with its delete view.
                binding.ivVolUp.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "51", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 51) {
                binding.ivVolDown.setVisibility(View.VISIBLE);
                setViewLocation(binding.clVolume, irKey.fid, sharedPreferences, binding.rootview, binding.clVolumeDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "51", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 106) {
                binding.ivMute.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivMute, irKey.fid, sharedPreferences, binding.rootview, binding.ivMuteDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 45) {
                binding.ivMenu.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivMenu, irKey.fid, sharedPreferences, binding.rootview, binding.ivMenuDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 146) {
                binding.ivPlay.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivPlay, irKey.fid, sharedPreferences, binding.rootview, binding.ivPlayDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 161) {
                binding.ivStop.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivStop, irKey.fid, sharedPreferences, binding.rootview, binding.ivStopDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 141) {
                binding.ivRewind.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivRewind, irKey.fid, sharedPreferences, binding.rootview, binding.ivRewindDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 151) {
                binding.ivForward.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivForward, irKey.fid, sharedPreferences, binding.rootview, binding.ivForwardDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 201) {
                binding.tvPrevious.setVisibility(View.VISIBLE);
                setViewLocation(binding.tvPrevious, irKey.fid, sharedPreferences, binding.rootview, binding.tvPreviousDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 206) {
                binding.tvNext.setVisibility(View.VISIBLE);
                setViewLocation(binding.tvNext, irKey.fid, sharedPreferences, binding.rootview, binding.tvNextDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            } else if (irKey.fid == 56 || irKey.fid == 61 ||
                    irKey.fid == 66 || irKey.fid == 71 || irKey.fid == 76 ||
                    irKey.fid == 81 || irKey.fid == 86 || irKey.fid == 91 ||
                    irKey.fid == 96 || irKey.fid == 101 || irKey.fid == 2267 ||
                    irKey.fid == 10195) {
                mNumKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
            } else {

                // Any other fid looks for a MoreKeysEvent saved under "morekeys" + remote UUID +
                // fid, with a fresh MoreKeysEvent as the default. If the event found carries no
                // IrKey, the key goes to mMoreKeys instead of getting a view.
                MoreKeysEvent morekeysEvent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + irKey.fid, new MoreKeysEvent());
                //  如果有不为空
                // 生成一个xml，并加入根布局
                if (morekeysEvent.getIrKey() != null) {
                  Log.d("morekeys","keys"+morekeysEvent.getIrKey().fname);
                    // If a saved event's IrKey has a different fid, nothing is added: the key gets
                    // neither a custom view nor a More entry.
                    if (morekeysEvent.getIrKey().fid == irKey.fid) {
                        // Each custom key inflates the same two layouts, so generateViewId gives
                        // every copy a distinct id before it is added to rootview.
                        View keyView = LayoutInflater.from(getContext()).inflate(R.layout.item_key, null);
                        View keyViewDelete = LayoutInflater.from(getContext()).inflate(R.layout.item_key_delete, null);
                        keyView.setId(View.generateViewId());
                        keyViewDelete.setId(View.generateViewId());
                        TextView KeyName = (TextView) keyView.findViewById(R.id.tv_model);
                        KeyName.setText(morekeysEvent.getIrKey().fname);
                        binding.rootview.addView(keyView);
                        binding.rootview.addView(keyViewDelete);
                        // Both views are tracked so the next loadView can remove them before it
                        // rebuilds.
                        mCustomKeyViews.add(keyView);
                        mCustomKeyViews.add(keyViewDelete);
                        setViewLocation(keyView, irKey.fid, sharedPreferences, binding.rootview, keyViewDelete);
                        // The listener captures this loop's irKey, so each custom view sends its
                        // own fid.
                        keyView.setOnClickListener(v -> {
                            pressKey(irKey.fid);
                        });
                    }
                } else {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                }
            }
        }
        // loadView only ever sets these two buttons visible and never hides them again. disableAll
        // hides tv123 at the start of initView.
        if (!mNumKeys.isEmpty()) binding.tv123.setVisibility(View.VISIBLE);
        if (!mMoreKeys.isEmpty()) binding.ivMore.setVisibility(View.VISIBLE);
    }

    private void disableAll() {
        binding.ivPower.setVisibility(View.INVISIBLE);
        binding.ivKeyUp.setVisibility(View.INVISIBLE);
        binding.ivKeyLeft.setVisibility(View.INVISIBLE);
        binding.ivKeyOk.setVisibility(View.INVISIBLE);
        binding.ivKeyRight.setVisibility(View.INVISIBLE);
        binding.ivKeyDown.setVisibility(View.INVISIBLE);
        binding.ivVolUp.setVisibility(View.INVISIBLE);
        binding.ivVolDown.setVisibility(View.INVISIBLE);
        binding.ivMute.setVisibility(View.INVISIBLE);
        binding.ivMenu.setVisibility(View.INVISIBLE);
        binding.ivPlay.setVisibility(View.INVISIBLE);
        binding.ivStop.setVisibility(View.INVISIBLE);
        binding.ivRewind.setVisibility(View.INVISIBLE);
        binding.ivForward.setVisibility(View.INVISIBLE);

        binding.tv123.setVisibility(View.INVISIBLE);
        binding.tvPrevious.setVisibility(View.INVISIBLE);
        binding.tvNext.setVisibility(View.INVISIBLE);
    }

    /**
     * Each fixed button sends the fid that makes it visible in loadView, and the voice callback
     * uses the same values. For example, ivPlay sends 146, the same fid as play().
     */
    private void setOnClick() {
        binding.ivPower.setOnClickListener(view -> pressKey(1));
        binding.ivKeyUp.setOnClickListener(view -> pressKey(46));
        binding.ivKeyLeft.setOnClickListener(view -> pressKey(48));
        binding.ivKeyOk.setOnClickListener(view -> pressKey(42));
        binding.ivKeyRight.setOnClickListener(view -> pressKey(49));
        binding.ivKeyDown.setOnClickListener(view -> pressKey(47));
        binding.ivVolUp.setOnClickListener(view -> pressKey(50));
        binding.ivVolDown.setOnClickListener(view -> pressKey(51));
        binding.ivMute.setOnClickListener(view -> pressKey(106));
        binding.ivMenu.setOnClickListener(view -> pressKey(45));
        binding.ivPlay.setOnClickListener(view -> pressKey(146));
        binding.ivStop.setOnClickListener(view -> pressKey(161));
        binding.ivRewind.setOnClickListener(view -> pressKey(141));
        binding.ivForward.setOnClickListener(view -> pressKey(151));

        // The popup is given the remote and mNumKeys as filled by the most recent loadView.
        binding.tv123.setOnClickListener(view -> {
            new XPopup.Builder(getContext()).enableDrag(false).
                    asCustom(new RemoteNumPopup(getContext(), 7, mRemote, mNumKeys)).show();
        });
        binding.tvPrevious.setOnClickListener(view -> pressKey(201));
        binding.tvNext.setOnClickListener(view -> pressKey(206));
        binding.ivMore.setOnClickListener(view -> {
            new XPopup.Builder(getContext()).enableDrag(false).asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys)).show();
        });
    }

    /**
     * Because the subscription is sticky, a registered subscriber also receives the last posted
     * MoreKeysEvent. The event's contents are ignored: loadView re-reads the saved placements from
     * Hawk.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent mMoreKeysEvent) {
        // Calling loadView again re-adds views for custom keys to rootview. The views added by an
        // earlier call are removed by loadView first.
        loadView();
    }

    @Override
    public String aiUIIntent() {
        // Names the voice intent tied to this remote type.
        return "setAmplifier";
    }

    @Override
    public void changePower(boolean isOn) {
        // isOn is not used: the same fid 1 is sent to turn the power on or off. Nothing is sent
        // while the power button is disabled.
        if (!binding.ivPower.isEnabled()) return;
        pressKey(1);
    }

    @Override
    public VolumeView getVolumeView() {
        // Returns the layoutVolume widget from this screen's binding.
        return binding.layoutVolume;
    }
}
