/*
 * Shows a water heater remote as a power button plus user-added keys, and sends the matching
 * infrared key when one is pressed. newInstance puts the key list and remote into the arguments,
 * and initView reads them before building the screen. loadView splits the keys into on-screen
 * buttons and the entries offered by the "more" popup. It runs again for every sticky
 * MoreKeysEvent, after removing the views it added before. A voice-assistant callback turns the
 * remote on or off through the base class.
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
import com.mitalor.okux.databinding.FragmentWaterHeaterBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.aiui.callback.WaterHeaterCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterHeaterFragment extends BaseRemoteFragment<FragmentWaterHeaterBinding> {
    /**
     * Static, so all instances share it; initView reassigns it from the same preferences file each
     * time.
     */
    private static SharedPreferences sharedPreferences;
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Holds every key view and delete view that loadView inflated, so the next reload can remove
     * them from rootview before adding new ones.
     */
    private final List<View> mAddedKeyViews = new ArrayList<>();

    public static WaterHeaterFragment newInstance(ArrayList<IrData.IrKey> types, KKRemote kkRemote) {
        WaterHeaterFragment fragment = new WaterHeaterFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_types", types);
        args.putSerializable("REMOTE", kkRemote);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentWaterHeaterBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentWaterHeaterBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        disableAll();
        setOnClick();

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mRemote = (KKRemote) bundle.getSerializable("REMOTE");
        arrayList = (ArrayList<IrData.IrKey>) bundle.getSerializable("key_types");
        sharedPreferences = getContext().getSharedPreferences("WaterHeaterFragmentButtonPositionInfo", Context.MODE_PRIVATE);
        // The flag key combines the remote's name and rid, and a missing value reads as true; here
        // it is only logged.
        boolean isFirstTime = sharedPreferences.getBoolean(mRemote.reName+String.valueOf(mRemote.getRemoteData().rid)+"isFirstTime", true);
        DragViewUtil.initSharedPreferences(getActivity(),"WaterHeaterFragmentButtonPositionInfo");
        Log.d("SAVE_BUTTON_LOCATION", "是否存过按钮:" + isFirstTime);

        loadView();
        mAIUIModel.setCallback(callback);
    }

    private void loadView() {
        mMoreKeys.clear();
        for (View addedView : mAddedKeyViews) {
            binding.rootview.removeView(addedView);
        }
        mAddedKeyViews.clear();
        // Key id 1 is the power key. It is enabled and positioned, and it is also listed in the
        // popup when its Hawk flag for this remote was set false. Any other key gets an on-screen
        // button only when a saved MoreKeysEvent for it has the same fid. A key with no saved
        // event goes to the popup, and a key whose saved event has a different fid appears in
        // neither place.
        for (IrData.IrKey key : arrayList) {
            // 开关
            if (key.fid == 1) {
                binding.ivPower.setEnabled(true);
                setViewLocation(binding.ivPower,key.fid,sharedPreferences,binding.rootview,binding.ivPowerDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)){
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            }else {
                MoreKeysEvent moreKeysEvent = Hawk.get("morekeys"+mRemote.EditingRemoteUUID+key.fid, new MoreKeysEvent());
                if (moreKeysEvent.getIrKey()!=null){
                    Log.d("morekeys","keys"+moreKeysEvent.getIrKey().fname);

                    if (moreKeysEvent.getIrKey().fid==key.fid){
                        View keyView = LayoutInflater.from(getContext()).inflate(R.layout.item_key, null);
                        View keyViewDelete = LayoutInflater.from(getContext()).inflate(R.layout.item_key_delete, null);
                        keyView.setId(View.generateViewId());
                        keyViewDelete.setId(View.generateViewId());
                        TextView textView = keyView.findViewById(R.id.tv_model);
                        textView .setText(moreKeysEvent.getIrKey().fname);
                        binding.rootview.addView(keyView);
                        binding.rootview.addView(keyViewDelete);
                        mAddedKeyViews.add(keyView);
                        mAddedKeyViews.add(keyViewDelete);
                        setViewLocation(keyView,key.fid,sharedPreferences,binding.rootview,keyViewDelete);
                        keyView.setOnClickListener(v -> {
                            pressKey(key.fid);
                        });
                    }
                }else {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            }
        }
        // The more button is only ever enabled here; disableAll, called once from initView, is
        // what turns it off.
        if (!mMoreKeys.isEmpty()) {
            binding.ivMore.setEnabled(true);
        }
    }

    private void disableAll() {
        binding.ivPower.setEnabled(false);
        binding.ivMore.setEnabled(false);
    }

    private void setOnClick() {
        binding.ivPower.setOnClickListener(v -> {
            pressKey(1);
        });

        binding.ivMore.setOnClickListener(v -> new XPopup.Builder(getContext())
                .enableDrag(false)
                .asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys))
                .show());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent event) {
        // Every sticky MoreKeysEvent reloads the view, and loadView removes earlier key views
        // before adding new ones.
        loadView();
    }

    /**
     * Voice commands map on and off to the base class's remoteOn with the instruction text. Volume
     * commands are accepted but have no effect, since a water heater has no volume key here.
     */
    private WaterHeaterCallback callback = new WaterHeaterCallback() {
        @Override
        public void remoteOn(String ins) {
            WaterHeaterFragment.this.remoteOn(true, ins);
        }

        @Override
        public void remoteOff(String ins) {
            WaterHeaterFragment.this.remoteOn(false, ins);
        }

        @Override
        public void volume(int volume) {
        }
    };

    @Override
    public String aiUIIntent() {
        return "setWaterHeater";
    }

    /**
     * Does nothing when the key list had no id 1, because that is the only case where the power
     * button stays disabled; otherwise it presses the same key as the power button.
     */
    @Override
    public void changePower(boolean isDelay) {
        if (!binding.ivPower.isEnabled())
            return;
        pressKey(1);
    }

    @Override
    public VolumeView getVolumeView() {
        return binding.layoutVolume;
    }
}
