/*
 * Builds the control screen for an electric heater remote. initView reads the remote and its IR
 * key list from the arguments, and loadView maps each key to a fixed button, a user-created button
 * or an entry in the More popup. Fixed buttons start disabled and are enabled per fid found; the
 * volume group stays hidden unless fid 3 is present. Flags and custom-key records are read from
 * Hawk under keys made of the remote's EditingRemoteUUID plus the fid. A sticky MoreKeysEvent
 * reruns loadView, which removes its previous custom views and list first. Taps, voice power and
 * popup entries all go through pressKey.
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
import com.mitalor.okux.databinding.FragmentElectricHeaterBinding;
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

public class ElectricHeaterFragment extends BaseRemoteFragment<FragmentElectricHeaterBinding> {
    /**
     * Keys for the More popup; loadView clears and refills this same list object.
     */
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Views that the last loadView added to rootview, removed at the start of the next run.
     */
    private final List<View> mCustomViews = new ArrayList<>();
    /**
     * Static, so every instance uses the store set by the latest initView.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Voice on and off call the base remoteOn with true or false; volume requests are ignored.
     */
    private EmptyCallback callback = new EmptyCallback() {
        @Override
        public void remoteOn(String deviceName) {
            Log.e("ElectricBlindFragment","打开");
            ElectricHeaterFragment.this.remoteOn(true, deviceName);
        }

        @Override
        public void remoteOff(String deviceName) {
            Log.e("ElectricBlindFragment","打开");
            ElectricHeaterFragment.this.remoteOn(false,deviceName);
        }

        @Override
        public void volume(int value) {

        }
    };

    /**
     * These bundle keys are the ones initView reads back.
     */
    public static ElectricHeaterFragment newInstance(ArrayList<IrData.IrKey> irKeys, KKRemote remote) {
        ElectricHeaterFragment remoteAC = new ElectricHeaterFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_types", irKeys);
        args.putSerializable("REMOTE", remote);
        remoteAC.setArguments(args);
        return remoteAC;
    }

    @Override
    protected FragmentElectricHeaterBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentElectricHeaterBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // After disableAll, only buttons whose fid appears in the key list get enabled; listeners
        // exist even when the arguments are missing.
        disableAll();
        setOnClick();
        Bundle bundle = getArguments();
        // Missing arguments leave the remote, key list and store unset and skip loadView and the
        // callback.
        if (null == bundle) return;
        mRemote = (KKRemote) bundle.getSerializable("REMOTE");
        arrayList = (ArrayList<IrData.IrKey>) bundle.getSerializable("key_types");
        sharedPreferences =  getContext().getSharedPreferences("ElectricHeaterFragmentPositionInfo", Context.MODE_PRIVATE);
        boolean isFirstTime = sharedPreferences.getBoolean(mRemote.reName+ String.valueOf(mRemote.getRemoteData().rid) + "isFirstTime", true);//默认为true
        // Same preferences name as the store above, shared with setViewLocation.
        DragViewUtil.initSharedPreferences(getActivity(), "ElectricHeaterFragmentPositionInfo");
        // Hidden before loadView, which shows it again only for fid 3.
        binding.clVolume.setVisibility(View.GONE);
        loadView();
        mAIUIModel.setCallback(callback);
    }

    private void loadView() {
        mMoreKeys.clear();
        for (View view : mCustomViews) binding.rootview.removeView(view);
        mCustomViews.clear();
        for (IrData.IrKey irKey : arrayList) {
            // Fids 1, 3, 4 and 23 have fixed controls; others are custom or More keys.
            if (irKey.fid == 1) {
                binding.ivPower.setEnabled(true);
                setViewLocation(binding.ivPower, irKey.fid, sharedPreferences, binding.rootview, binding.ivPowerDelete);
                // Default true, so the key is listed only when Hawk stores false under
                // EditingRemoteUUID followed by the fid, for example the UUID followed by "23".
                Boolean isDelete = Hawk.get(mRemote.EditingRemoteUUID+irKey.fid, true);
                if (!isDelete)
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
            } else if (irKey.fid == 3) {
                binding.ivVolUp.setEnabled(true);
                binding.clVolume.setVisibility(View.VISIBLE);
                // The whole volume group is placed under fid 3, and fid 4 gets no placement of its
                // own.
                setViewLocation(binding.clVolume, 3, sharedPreferences, binding.rootview, binding.clVolumeDelete);
                Boolean isDelete = Hawk.get(mRemote.EditingRemoteUUID+"3", true);
                if (!isDelete)
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
            } else if (irKey.fid == 4) {
                binding.ivVolDown.setEnabled(true);
                // Reads the same "3" flag as the up key, so both volume keys are listed or left
                // out together.
                Boolean isDelete = Hawk.get(mRemote.EditingRemoteUUID+"3", true);
                if (!isDelete)
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
            } else if (irKey.fid == 23) {
                binding.ivTimer.setEnabled(true);
                setViewLocation(binding.ivTimer, irKey.fid, sharedPreferences, binding.rootview, binding.ivTimerDelete);
                Boolean isDelete = Hawk.get(mRemote.EditingRemoteUUID+irKey.fid, true);
                if (!isDelete)
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
            } else {
                //添加新建按键
                MoreKeysEvent moreKeysEvent = Hawk.get("morekeys"+mRemote.EditingRemoteUUID + irKey.fid,new MoreKeysEvent());
                // A record with an IR key whose fid matches becomes a button. No record sends the
                // key to More, and a mismatched fid drops it.
                if (moreKeysEvent.getIrKey()!=null){
                    Log.d("morekeys", "keys"+moreKeysEvent.getIrKey().fname);
                    if (moreKeysEvent.getIrKey().fid == irKey.fid) {
                        // Inflated without a parent; rootview's addView supplies default layout
                        // params.
                        View customView = LayoutInflater.from(getContext()).inflate(R.layout.item_key, null);
                        View tvDelete = LayoutInflater.from(getContext()).inflate(R.layout.item_key_delete, null);
                        // Fresh ids stop repeated inflations from sharing layout ids.
                        customView.setId(View.generateViewId());
                        tvDelete.setId(View.generateViewId());
                        ((TextView) customView.findViewById(R.id.tv_model)).setText(moreKeysEvent.getIrKey().fname);
                        binding.rootview.addView(customView);
                        binding.rootview.addView(tvDelete);
                        mCustomViews.add(customView);
                        mCustomViews.add(tvDelete);
                        setViewLocation(customView, irKey.fid, sharedPreferences, binding.rootview, tvDelete);
                        // Captures this iteration's irKey, so each button sends its own fid.
                        customView.setOnClickListener(v -> {
                            pressKey(irKey.fid);
                        });
                    }
                }else {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                    Log.d("morekeys", "keys："+irKey.fid);
                }
            }
        }
        // Enabled only when at least one key was listed.
        if (!mMoreKeys.isEmpty()) binding.ivMore.setEnabled(true);
    }

    private void disableAll() {
        binding.ivPower.setEnabled(false);
        binding.ivVolUp.setEnabled(false);
        binding.ivVolDown.setEnabled(false);
        binding.ivTimer.setEnabled(false);
        binding.ivMore.setEnabled(false);
    }

    private void setOnClick() {
        // Fids match the ones loadView enables for each button.
        binding.ivPower.setOnClickListener(v -> {
            pressKey(1);
        });
        binding.ivVolUp.setOnClickListener(v -> {
            pressKey(3);
        });
        binding.ivVolDown.setOnClickListener(v -> {
            pressKey(4);
        });
        binding.ivTimer.setOnClickListener(v -> {
            pressKey(23);
        });
        binding.ivMore.setOnClickListener(v -> {
            // The popup receives the current remote and the shared mMoreKeys list.
            new XPopup.Builder(getContext())
                    .enableDrag(false)
                    .asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys))
                    .show();
        });
    }

    /**
     * Sticky, so an event posted before this fragment registered still triggers a rebuild; custom
     * buttons are removed and added to rootview again on every call.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent event) {
        // Main thread, as loadView edits views.
        loadView();
    }

    @Override
    public String aiUIIntent() {
        // Intent name this fragment reports for voice commands.
        return "setHeater";
    }

    @Override
    public void changePower(boolean power) {
        // The argument is ignored: both on and off send the single power key, and only if fid 1
        // was in the key list.
        if (!binding.ivPower.isEnabled()) return;
        pressKey(1);
    }

    @Override
    public VolumeView getVolumeView() {
        // The VolumeView from this fragment's layout.
        return binding.layoutVolume;
    }
}
