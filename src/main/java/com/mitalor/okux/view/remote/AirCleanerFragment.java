/*
 * Drives the air-cleaner remote screen: four fixed buttons (power, auto, wind, timing), a More
 * popup, and extra keys added at runtime as draggable views. initView disables every button and
 * wires the clicks. It then reads the remote and its key list from the fragment arguments and
 * calls loadView. loadView enables and positions a button for each key the remote has and collects
 * the other keys into mMoreKeys. A sticky MoreKeysEvent reruns loadView. Voice on/off callbacks
 * set on mAIUIModel are routed to remoteOn with the target remote id.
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
import com.mitalor.okux.databinding.FragmentAirCleanerBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.aiui.callback.AirCleanerCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirCleanerFragment extends BaseRemoteFragment<FragmentAirCleanerBinding> {
    /**
     * Keys listed in the More popup. loadView clears and refills this list each time it runs.
     */
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Static, so every instance shares the handle set by the most recent initView. It holds the
     * saved button positions.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Speed level drawn on ivWindSignal. It starts at 1 and cycles through 1, 2, 3.
     */
    private int mWindSpeed = 1;
    /**
     * Ids of the views that loadView inflated for extra keys, two per key (the button and its
     * delete view). The next loadView uses them to remove those views before it adds new ones.
     */
    private List<Integer> idList = new ArrayList<>();
    /**
     * Power commands go through remoteOn with the remote id named in the command, so the base
     * class can check which remote is meant.
     */
    private AirCleanerCallback callback = new AirCleanerCallback() {
        @Override
        public void remoteOn(String remoteId) {
            AirCleanerFragment.this.remoteOn(true, remoteId);
        }

        @Override
        public void remoteOff(String remoteId) {
            AirCleanerFragment.this.remoteOn(false, remoteId);
        }

        @Override
        public void volume(int volume) {

        }
    };

    /**
     * Both values are passed as Serializable arguments under "key_types" and "REMOTE". initView
     * reads them back under the same keys.
     */
    public static AirCleanerFragment newInstance(ArrayList<IrData.IrKey> types, KKRemote remote) {
        AirCleanerFragment fragment = new AirCleanerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_types", types);
        bundle.putSerializable("REMOTE", remote);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected FragmentAirCleanerBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentAirCleanerBinding.inflate(inflater, container, false);
    }

    /**
     * Buttons are disabled and the speed icon is drawn before the argument check. With no
     * arguments the screen therefore stays fully disabled and no voice callback is set.
     */
    @Override
    public void initView() {
        disableAll();
        setOnClick();
        refreshSpeed(false);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mRemote = (KKRemote) arguments.getSerializable("REMOTE");
        arrayList = (ArrayList<IrData.IrKey>) arguments.getSerializable("key_types");
        sharedPreferences = getContext().getSharedPreferences("AirCleanerFragmentButtonPositionInfo", Context.MODE_PRIVATE);
        boolean isFirstTime = sharedPreferences.getBoolean(mRemote.reName + mRemote.getRemoteData().rid + "isFirstTime", true);
        //初始化DragViewUtil
        DragViewUtil.initSharedPreferences(getActivity(), "AirCleanerFragmentButtonPositionInfo");
        loadView();
        mAIUIModel.setCallback(callback);
    }

    /**
     * Removing the previously added dynamic views by their stored ids keeps repeated reloads from
     * stacking duplicate buttons.
     */
    private void loadView() {
        mMoreKeys.clear();
        for (Integer id : idList) {
            binding.rootview.removeView(binding.rootview.findViewById(id));
        }
        idList.clear();
        for (IrData.IrKey irKey : arrayList) {
            // The fixed fids 1, 699, 9367 and 23 match the ids sent by the buttons in setOnClick.
            // Each one enables its button and restores the button's saved position.
            switch (irKey.fid) {
                case 1:
                    binding.ivPower.setEnabled(true);
                    setViewLocation(binding.ivPower, irKey.fid, sharedPreferences, binding.rootview, binding.ivPowerDelete);
                    // The Hawk flag, keyed by EditingRemoteUUID plus fid, defaults to true. Only a
                    // stored false also lists the key in More; the button itself stays enabled and
                    // placed either way.
                    Boolean isRemove = Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true);
                    if (!isRemove) {
                        mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                    }
                    break;
                case 699:
                    binding.tvAuto.setEnabled(true);
                    setViewLocation(binding.tvAuto, irKey.fid, sharedPreferences, binding.rootview, binding.tvAutoDelete);
                    Boolean isRemove1 = Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true);
                    if (!isRemove1) {
                        mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                    }
                    break;
                case 9367:
                    binding.ivWindSignal.setEnabled(true);
                    setViewLocation(binding.ivWindSignal, irKey.fid, sharedPreferences, binding.rootview, binding.ivWindSignalDelete);
                    Boolean isRemove2 = Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true);
                    if (!isRemove2) {
                        mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                    }
                    break;

                case 23:
                    binding.ivTiming.setEnabled(true);
                    setViewLocation(binding.ivTiming, irKey.fid, sharedPreferences, binding.rootview, binding.ivTimingDelete);
                    Boolean isRemove3 = Hawk.get(mRemote.EditingRemoteUUID + irKey.fid, true);
                    if (!isRemove3) {
                        mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                    }
                    break;

                // If the stored MoreKeysEvent holds a key with this same fid, the key becomes a
                // draggable button. If the event holds no key, the key goes to More. If it holds a
                // key with a different fid, the key is shown nowhere.
                default:
                    //自由拖动模式
                    MoreKeysEvent moreKeyEvent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + irKey.fid, new MoreKeysEvent());
                    //如果当前新增key有值则添加，否则加入更多页
                    if (moreKeyEvent.getIrKey() != null) {

                        Log.d("morekeys", "keys" + moreKeyEvent.getIrKey().fname);
                        if (moreKeyEvent.getIrKey().fid == irKey.fid) {
                            View decorView = LayoutInflater.from(getContext()).inflate(R.layout.item_key, null);
                            View decorView1 = LayoutInflater.from(getContext()).inflate(R.layout.item_key_delete, null);
                            // 动态生成唯一ID
                            int id1 = View.generateViewId();
                            int id2 = View.generateViewId();
                            decorView.setId(id1);
                            decorView1.setId(id2);
                            idList.add(id1);
                            idList.add(id2);
                            TextView volume = decorView.findViewById(R.id.tv_model);
                            volume.setText(moreKeyEvent.getIrKey().fname);
                            binding.rootview.addView(decorView); // 将新添加的View添加到父布局中
                            binding.rootview.addView(decorView1);
                            setViewLocation(decorView, irKey.fid, sharedPreferences, binding.rootview, decorView1);
                            // The lambda captures irKey, so each dynamic button sends its own fid.
                            decorView.setOnClickListener(v -> pressKey(irKey.fid));
                        }

                    } else {
                        mMoreKeys.add(new KeyBean(FormatModel.getKeyName(irKey.fid), irKey));
                    }
            }
        }

        // ivMore is only ever enabled here, and disableAll runs only in initView. Once enabled, it
        // stays enabled across reloads even if mMoreKeys later becomes empty.
        if (!mMoreKeys.isEmpty())
            binding.ivMore.setEnabled(true);
    }

    private void disableAll(){
        binding.ivPower.setEnabled(false);
        binding.tvAuto.setEnabled(false);
        binding.ivWindSignal.setEnabled(false);
        binding.ivTiming.setEnabled(false);
        binding.ivMore.setEnabled(false);
    }

    private void setOnClick() {
        binding.ivPower.setOnClickListener(view -> pressKey(1));
        binding.tvAuto.setOnClickListener(view -> pressKey(699));
        // The press sends the wind key and then advances the local speed counter. The icon comes
        // from this counter, not from the device.
        binding.ivWindSignal.setOnClickListener(view -> {
            pressKey(9367);
            refreshSpeed(true);
        });
        binding.ivTiming.setOnClickListener(view -> pressKey(23));
        // The popup is given the mMoreKeys list as built by the latest loadView.
        binding.ivMore.setOnClickListener(view -> {
            new XPopup.Builder(getContext())
                    .enableDrag(false)
                    .asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys))
                    .show();
        });
    }

    /**
     * With isClick false the icon is only redrawn. With true the level advances first, with 3
     * wrapping to 1: 1→2, 2→3, 3→1.
     */
    private void refreshSpeed(boolean isClick) {
        if (isClick)
            if (mWindSpeed >= 3) mWindSpeed = 1;
            else mWindSpeed++;
        binding.ivWindSignal.setImageResource(FormatModel.getFanSpeedResId(mWindSpeed));
    }

    /**
     * Sticky delivery on the main thread means an event posted before this fragment registered
     * still triggers a rebuild. The event's content is not used; loadView rereads everything from
     * Hawk.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent moreKeysEvent) {
        loadView();
    }

    @Override
    public String aiUIIntent() {
        return "setAirCleaner";
    }

    /**
     * This does nothing when the remote has no power key, because ivPower is enabled only for fid
     * 1. isOn is not used; the same key 1 is sent for both on and off.
     */
    @Override
    public void changePower(boolean isOn) {
        if (!binding.ivPower.isEnabled())
            return;

        pressKey(1);
    }

    @Override
    public VolumeView getVolumeView() {
        return binding.layoutVolume;
    }
}
