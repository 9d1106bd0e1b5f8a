/*
 * Builds a cleaning-robot remote screen from the key list and remote in the fragment arguments.
 * initView first disables the optional buttons and wires all clicks, then reads the arguments and
 * saved positions and calls loadView. loadView enables and places a fixed button for each known
 * key id and collects other keys into mMoreKeys for the more-keys popup. It also inflates button
 * pairs for keys the user added. A sticky MoreKeysEvent reruns loadView, voice on/off goes to the
 * base remoteOn, and changePower sends the power key only when that key exists.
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
import com.mitalor.okux.databinding.FragmentCleanRobootBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.aiui.callback.EmptyCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanRebotFragment extends BaseRemoteFragment<FragmentCleanRobootBinding> {
    /**
     * Static and shared by all instances; each initView repoints it at the position file also
     * given to DragViewUtil.
     */
    private static SharedPreferences sharedPreferences;
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Views that loadView inflates for user-added keys; they are removed from rootview at the
     * start of the next loadView.
     */
    private final List<View> mCustomKeyViews = new ArrayList<>();

    public static CleanRebotFragment newInstance(ArrayList<IrData.IrKey> types, KKRemote remote) {
        CleanRebotFragment fragment = new CleanRebotFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_types", types);
        bundle.putSerializable("REMOTE", remote);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentCleanRobootBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCleanRobootBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // These two calls come before the argument check, so they still apply when initView
        // returns early; later, loadView enables only the buttons whose key ids are in the list.
        disableAll();
        setOnClick();
        Bundle arguments = getArguments();
        if (arguments == null) return;

        mRemote = (KKRemote) arguments.getSerializable("REMOTE");
        // Hidden here; loadView enables and positions it when key 136 is present.
        binding.ivHomeReboot.setVisibility(View.INVISIBLE);
        arrayList = (ArrayList<IrData.IrKey>) arguments.getSerializable("key_types");
        sharedPreferences = getContext().getSharedPreferences("AmRemoteButtonPositionInfo", Context.MODE_PRIVATE);
        sharedPreferences.getBoolean(mRemote.reName + String.valueOf(mRemote.getRemoteData().rid) + "isFirstTime", true);
        DragViewUtil.initSharedPreferences(getActivity(), "AmRemoteButtonPositionInfo");
        // The direction pad stays gone unless loadView finds key 46, which makes it visible.
        binding.clSelectKeyBg.setVisibility(View.GONE);
        loadView();
        mAIUIModel.setCallback(callback);
    }

    private void loadView() {
        mMoreKeys.clear();
        for (View customView : mCustomKeyViews) {
            binding.rootview.removeView(customView);
        }
        mCustomKeyViews.clear();
        for (IrData.IrKey key : arrayList) {
            // Each known id enables its fixed button. A stored false under EditingRemoteUUID plus
            // the id also lists the key in the popup, while an absent flag defaults to true and
            // keeps it out.
            if (key.fid == 1) {
                binding.ivPower.setEnabled(true);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivPower, key.fid, sharedPreferences, binding.rootview, binding.ivPowerDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 46) {
                binding.ivKeyUp.setEnabled(true);
                binding.clSelectKeyBg.setVisibility(View.VISIBLE);
                // Key 46 positions the whole direction pad and not just the up arrow, so the pad
                // moves as one unit.
                setViewLocation(binding.clSelectKeyBg, 46, sharedPreferences, binding.rootview, binding.clSelectKeyBgDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 48) {
                binding.ivKeyLeft.setEnabled(true);
                // The left, OK, right and down keys all read the flag stored for 46. With an
                // EditingRemoteUUID of "u", every one of them looks up "u46", so hiding the pad
                // lists all of its keys in the popup.
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 2301 || key.fid == 166) {
                binding.ivKeyOk.setEnabled(true);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 49) {
                binding.ivKeyRight.setEnabled(true);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 47) {
                binding.ivKeyDown.setEnabled(true);
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 136) {
                binding.ivHomeReboot.setEnabled(true);
                setViewLocation(binding.ivHomeReboot, key.fid, sharedPreferences, binding.rootview, binding.ivHomeRebootDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 2305) {
                binding.ivSwapOne.setEnabled(true);
                setViewLocation(binding.ivSwapOne, key.fid, sharedPreferences, binding.rootview, binding.ivSwapOneDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else {
                // Key ids with no fixed button: a stored event whose key matches this fid gets an
                // inflated button and delete view, one with no key sends the key to the popup, and
                // one with another fid leaves the key out of both.
                MoreKeysEvent moreKeysEvent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + key.fid, new MoreKeysEvent());
                if (moreKeysEvent.getIrKey() != null) {
                    Log.d("morekeys", "keys" + moreKeysEvent.getIrKey().fname);
                    if (moreKeysEvent.getIrKey().fid == key.fid) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_key, null);
                        View view2 = LayoutInflater.from(getContext()).inflate(R.layout.item_key_delete, null);
                        view.setId(View.generateViewId());
                        view2.setId(View.generateViewId());
                        TextView tv_model = view.findViewById(R.id.tv_model);
                        tv_model.setText(moreKeysEvent.getIrKey().fname);
                        binding.rootview.addView(view);
                        binding.rootview.addView(view2);
                        mCustomKeyViews.add(view);
                        mCustomKeyViews.add(view2);
                        // The saved position is keyed by fid, with view2 as this button's delete
                        // control.
                        setViewLocation(view, key.fid, sharedPreferences, binding.rootview, view2);
                        view.setOnClickListener(v -> pressKey(key.fid));
                    }
                } else {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            }
        }
        // This only ever enables: a rerun that empties mMoreKeys leaves the more button as it was,
        // since disableAll runs only in initView.
        if (!mMoreKeys.isEmpty()) {
            binding.ivMore.setEnabled(true);
        }
    }

    private void disableAll() {
        // The arrow and OK buttons are not touched here.
        binding.ivPower.setEnabled(false);
        binding.ivHomeReboot.setEnabled(false);
        binding.ivSwapOne.setEnabled(false);
        binding.ivMore.setEnabled(false);
    }

    private void setOnClick() {
        binding.ivPower.setOnClickListener(v -> pressKey(1));
        binding.ivKeyUp.setOnClickListener(v -> pressKey(46));
        binding.ivKeyLeft.setOnClickListener(v -> pressKey(48));
        binding.ivKeyOk.setOnClickListener(v -> {
            // Selection toggles before the send, so from an unselected button the first tap sends
            // 2301, the next sends 166, and so on.
            binding.ivKeyOk.setSelected(!binding.ivKeyOk.isSelected());
            pressKey(binding.ivKeyOk.isSelected() ? 2301 : 166);
        });
        binding.ivKeyRight.setOnClickListener(v -> pressKey(49));
        binding.ivKeyDown.setOnClickListener(v -> pressKey(47));
        binding.ivHomeReboot.setOnClickListener(v -> pressKey(136));
        binding.ivSwapOne.setOnClickListener(v -> pressKey(2305));
        // 点击更多按钮
        binding.ivMore.setOnClickListener(v -> {
            new XPopup.Builder(getContext())
                    .enableDrag(false)
                    .asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys))
                    .show();
        });
    }

    /**
     * Sticky, so an event posted earlier is delivered on registration; the event's contents are
     * ignored and the whole layout is rebuilt.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent event) {
        loadView();
    }

    @Override
    public String aiUIIntent() {
        return "setReboot";
    }

    /**
     * Voice results call the base remoteOn with true for on and false for off; volume does
     * nothing.
     */
    private EmptyCallback callback = new EmptyCallback() {
        @Override
        public void remoteOn(String json) {
            Log.e("CleanRebotFragment", "打开");
            CleanRebotFragment.this.remoteOn(true, json);
        }

        @Override
        public void remoteOff(String json) {
            Log.e("CleanRebotFragment", "打开");
            CleanRebotFragment.this.remoteOn(false, json);
        }

        @Override
        public void volume(int current) {

        }
    };

    @Override
    public void changePower(boolean isOpen) {
        // Power is enabled only when the key list had fid 1, so on screens without a power key
        // this request is ignored.
        if (!binding.ivPower.isEnabled()) return;
        pressKey(1);
    }

    @Override
    public VolumeView getVolumeView() {
        return binding.layoutVolume;
    }
}
