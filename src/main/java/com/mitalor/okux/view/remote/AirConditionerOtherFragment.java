/*
 * Shows an air-conditioner remote whose buttons appear only for the key fids that the remote's key
 * list contains. Each button is positioned through setViewLocation from positions saved in the
 * "AirConditionerOtherButtonPositionInfo" preferences. Keys not named by a fixed button get a
 * dynamically inflated button when a MoreKeysEvent is stored for them in Hawk. Keys flagged false
 * in Hawk, and other keys with no stored event, are collected into mMoreKeys and offered through
 * the more popup. initView must run first because it resets visibility, wires clicks, reads the
 * arguments and preferences, and builds the layout. A MoreKeysEvent rebuilds the layout, and the
 * voice callback maps commands onto the same pressKey codes.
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
import com.mitalor.okux.databinding.FragmentAirConditionerOtherBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.aiui.AirMode;
import com.mitalor.okux.model.aiui.AirTemp;
import com.mitalor.okux.model.aiui.callback.AirCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirConditionerOtherFragment extends BaseRemoteFragment<FragmentAirConditionerOtherBinding> {
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    private final List<View> mDynamicViews = new ArrayList<>();
    /**
     * Static, so one preferences handle is shared by every instance. It is assigned in initView
     * and handed to setViewLocation by loadView, so loadView needs initView to have reached that
     * assignment.
     */
    private static SharedPreferences sharedPreferences;
    private AirCallback callback = new AirCallback() {
        @Override
        public void airMode(AirMode type) {
            // Each mode is checked on its own and fires only while its button is enabled, so a
            // remote without that key sends nothing.
            if (binding.ivCool.isEnabled() && type == AirMode.COOL) pressKey(9402);
            if (binding.ivHot.isEnabled() && type == AirMode.HOT) pressKey(9407);
        }

        @Override
        public void airTemperature(AirTemp type) {

        }

        @Override
        public void windHigh() {
            // All four wind levels send the same fid 5 key that backs tvWindSpeedKey, so the
            // requested level is not told apart in this callback.
            pressKey(5);
        }

        @Override
        public void windMiddle() {
            pressKey(5);
        }

        @Override
        public void windLow() {
            pressKey(5);
        }

        @Override
        public void windAuto() {
            pressKey(5);
        }

        @Override
        public void volume(int volume) {

        }

        @Override
        public void remoteOn(String keyId) {
            // Forwards to the fragment's own remoteOn, with the boolean telling on from off and
            // the key id passed through.
            AirConditionerOtherFragment.this.remoteOn(true, keyId);
        }

        @Override
        public void remoteOff(String keyId) {
            AirConditionerOtherFragment.this.remoteOn(false, keyId);
        }
    };


    /**
     * Stores the remote under "REMOTE" and the key list under "key_types". initView reads only
     * "REMOTE" and takes its keys from the remote's own data.
     */
    public static AirConditionerOtherFragment newInstance(ArrayList<IrData.IrKey> keys, KKRemote remote) {
        AirConditionerOtherFragment fragment = new AirConditionerOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("REMOTE", remote);
        bundle.putSerializable("key_types", keys);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentAirConditionerOtherBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        // Not attached here, since the fragment's container attaches the returned root.
        return FragmentAirConditionerOtherBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // Every fixed button starts INVISIBLE, so loadView reveals only those whose fid is
        // present.
        disableAll();
        setOnClick();
        Bundle bundle = getArguments();
        // Without arguments the method returns here, leaving all buttons hidden and the voice
        // callback unregistered.
        if (bundle == null) return;

        mRemote = (KKRemote) bundle.getSerializable("REMOTE");
        arrayList = mRemote.getRemoteData().keys;

        sharedPreferences = getContext().getSharedPreferences("AirConditionerOtherButtonPositionInfo", Context.MODE_PRIVATE);
        // The flag's key joins reName, rid and a suffix; for reName "AC" and rid 12 it is
        // "AC12isFirstTime". The result is only logged here.
        boolean isFirstTime = sharedPreferences.getBoolean(mRemote.reName + mRemote.getRemoteData().rid + "isFirstTime", true);
        // DragViewUtil is pointed at the same preferences file that setViewLocation reads, so
        // dragged and restored positions agree.
        DragViewUtil.initSharedPreferences(getActivity(),"AirConditionerOtherButtonPositionInfo");
        Log.d("SAVE_BUTTON_LOCATION","是否存过按钮:"+isFirstTime);


        refreshSpeed();
        loadView();

        // Registered after loadView, so the enabled checks in the callback see the finished
        // layout.
        mAIUIModel.setCallback(callback);
    }

    private void loadView() {
        // loadView runs again on every MoreKeysEvent, so the list is cleared first to avoid
        // duplicate entries; dynamic buttons added to rootview by the previous load are removed
        // first as well.
        mMoreKeys.clear();
        for (View view : mDynamicViews) binding.rootview.removeView(view);
        mDynamicViews.clear();
        for (IrData.IrKey key : arrayList) {
            // A fixed button is shown and placed even when its Hawk flag is false. For fid 1 with
            // the stored value false, power stays visible and is also listed in the more popup.
            if (key.fid == 1) {
                binding.ivPower.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivPower, key.fid, sharedPreferences, binding.rootview,binding.ivPowerDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true))
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
            }
            else if (key.fid == 2) {
                binding.tvModel.setVisibility(View.VISIBLE);
                setViewLocation(binding.tvModel, key.fid, sharedPreferences, binding.rootview,binding.tvModelDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true))
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
            }
            else if (key.fid == 3) {
                // The plus and minus keys share the clTempOther container, so its position is
                // stored once, under fid 3.
                binding.ivTempUpOther.setVisibility(View.VISIBLE);
//                这里默认使用+号的移动方法进行初始化
                setViewLocation(binding.clTempOther, key.fid, sharedPreferences, binding.rootview,binding.clTempOtherDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true))
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
            }
            else if (key.fid == 4) {
                binding.ivTempDownOther.setVisibility(View.VISIBLE);
                //第四个按钮与第三个按钮按照同一个保存方式保存，所以第四个按钮的id参数为3
                if (!Hawk.get(mRemote.EditingRemoteUUID + "3", true))
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
            }
            else if (key.fid == 9402) {
                binding.ivCool.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivCool, key.fid, sharedPreferences, binding.rootview,binding.ivCoolDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true))
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
            }
            else if (key.fid == 9407) {
                binding.ivHot.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivHot, key.fid, sharedPreferences, binding.rootview,binding.ivHotDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true))
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
            }
            else if (key.fid == 5) {
                binding.tvWindSpeedKey.setVisibility(View.VISIBLE);
                setViewLocation(binding.tvWindSpeedKey, key.fid, sharedPreferences, binding.rootview,binding.tvWindSpeedKeyDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true))
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
            }
            else if (key.fid == 6) {
                binding.ivWindSwp.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivWindSwp, key.fid, sharedPreferences, binding.rootview,binding.ivWindSwpDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true))
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
            }
            else if (key.fid == 7) {
                binding.ivWindDirect.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivWindDirect, key.fid, sharedPreferences, binding.rootview,binding.ivWindDirectDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true))
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
            }
//                其他更多按钮则进行动态创建View
            else {
                // The Hawk key is "morekeys" plus the remote UUID plus the fid. If the event read
                // back carries no irKey, the key falls through to mMoreKeys.
                MoreKeysEvent event = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + key.fid, new MoreKeysEvent());
//                可能出现的取值失败
                if (event.getIrKey() != null) {
                    Log.d("morekeys", "keys" + event.getIrKey().fname);
//                    该key非隐藏，加载这个按钮，注意是针对fid去判断排除，而不是fname
                    if (event.getIrKey().fid == key.fid) {
                        // Both views are inflated without a parent and then added to rootview.
                        // They are also recorded in mDynamicViews so the next loadView can remove
                        // them.
                        View button = LayoutInflater.from(getContext()).inflate(R.layout.item_key, null);
                        View deleteButton = LayoutInflater.from(getContext()).inflate(R.layout.item_key_delete,null);
                        // Every inflated copy of a layout carries the same resource ids, so fresh
                        // ids keep each pair distinct within rootview.
                        button.setId(View.generateViewId());
                        deleteButton.setId(View.generateViewId());
                        ((TextView) button.findViewById(R.id.tv_model)).setText(event.getIrKey().fname);
                        binding.rootview.addView(button);
                        binding.rootview.addView(deleteButton);
                        mDynamicViews.add(button);
                        mDynamicViews.add(deleteButton);
                        setViewLocation(button, key.fid, sharedPreferences, binding.rootview,deleteButton);
                        // The lambda captures this iteration's key, so each dynamic button sends
                        // its own fid.
                        button.setOnClickListener(v -> pressKey(key.fid));
                    }
                }
                else mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
            }
        }

        // The more button is only ever enabled in this class, never disabled again, even if a
        // later load leaves the list empty.
        if (!mMoreKeys.isEmpty()) binding.ivMore.setEnabled(true);
    }

    /**
     * INVISIBLE rather than GONE, so hidden buttons keep their space in the layout.
     */
    private void disableAll() {
        binding.ivPower.setVisibility(View.INVISIBLE);
        binding.tvModel.setVisibility(View.INVISIBLE);
        binding.ivTempUpOther.setVisibility(View.INVISIBLE);
        binding.ivTempDownOther.setVisibility(View.INVISIBLE);
        binding.ivCool.setVisibility(View.INVISIBLE);
        binding.ivHot.setVisibility(View.INVISIBLE);
        binding.tvWindSpeedKey.setVisibility(View.INVISIBLE);
        binding.ivWindSwp.setVisibility(View.INVISIBLE);
        binding.ivWindDirect.setVisibility(View.INVISIBLE);
    }

    private void setOnClick() {
        binding.ivPower.setOnClickListener(v -> pressKey(1));
        binding.tvModel.setOnClickListener(v -> pressKey(2));
        binding.ivTempUpOther.setOnClickListener(v -> pressKey(3));
        binding.ivTempDownOther.setOnClickListener(v -> pressKey(4));
        binding.ivCool.setOnClickListener(v -> pressKey(9402));
        binding.ivHot.setOnClickListener(v -> pressKey(9407));
        binding.tvWindSpeedKey.setOnClickListener(v -> pressKey(5));
        binding.ivWindSwp.setOnClickListener(v -> pressKey(6));
        binding.ivWindDirect.setOnClickListener(v -> pressKey(7));

        // A new popup is built on each click, and it receives the mMoreKeys list that the latest
        // loadView filled.
        binding.ivMore.setOnClickListener(v -> new XPopup.Builder(getContext())
                .enableDrag(false)
                .asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys))
                .show());
    }

    /**
     * The event's contents are ignored and it only triggers a rebuild. Being sticky, the last
     * posted event is delivered when the subscriber registers, and it is handled on the main
     * thread because loadView touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent event) {
        loadView();
    }


    @Override
    public String aiUIIntent() {
        // Intent name this fragment reports for voice handling.
        return "setAir";
    }

    @Override
    public void changePower(boolean isFindRemote) {
        // The power key is sent only when its button is enabled; isFindRemote is not used.
        if (!binding.ivPower.isEnabled()) return;
        pressKey(1);
    }

    @Override
    public VolumeView getVolumeView() {
        return binding.layoutVolume;
    }

    private void refreshSpeed() {
    }

}
