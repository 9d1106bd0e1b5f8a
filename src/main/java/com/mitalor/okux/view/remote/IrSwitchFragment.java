/*
 * Shows a switch remote with a fixed power button plus buttons built for extra keys, each sending
 * its fid through pressKey. initView reads the remote and key list from the arguments newInstance
 * stored, opens the position preferences, and runs loadView. loadView enables power when the
 * remote has key 1, places buttons with setViewLocation, and fills mMoreKeys for the more popup.
 * Each MoreKeysEvent reruns loadView, and the voice callback handles remote on and off.
 */
package com.mitalor.okux.view.remote;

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
import com.mitalor.okux.databinding.FragmentIrSwitchBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.aiui.callback.IrSwitchCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IrSwitchFragment extends BaseRemoteFragment<FragmentIrSwitchBinding> {



    /**
     * Static, so it is shared by all instances of this class; initView assigns it and loadView
     * passes it to setViewLocation.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Keys listed in the more popup. It is emptied and rebuilt on every loadView, and this same
     * list object is given to RemoteMorePopup.
     */
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Item and delete views inflated by the last loadView, removed from rootview at the start of
     * the next one so buttons are not duplicated.
     */
    private final List<View> mAddedViews = new ArrayList<>();

    /**
     * The keys "key_types" and "REMOTE" must match those read in initView.
     */
    public static IrSwitchFragment newInstance(ArrayList<IrData.IrKey> keyIDs, KKRemote mRemote) {
        IrSwitchFragment fragment = new IrSwitchFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_types", keyIDs);
        args.putSerializable("REMOTE", mRemote);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentIrSwitchBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentIrSwitchBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // Both buttons start disabled; loadView enables only what the remote supports, and with
        // null arguments nothing is enabled.
        disableAll();
        setOnClick();

        Bundle bundle = getArguments();
        if (bundle == null) return;
        mRemote = (KKRemote) bundle.getSerializable("REMOTE");
        arrayList = (ArrayList<IrData.IrKey>) bundle.getSerializable("key_types");
        // Mode 0 is private mode. The same preferences name is passed to DragViewUtil below.
        sharedPreferences = getContext().getSharedPreferences( "IrSwitchFragmentButtonPositionInfo",0);
        sharedPreferences.getBoolean(mRemote.reName + mRemote.getRemoteData().rid +"isFirstTime", true);
        DragViewUtil.initSharedPreferences(getActivity(),"IrSwitchFragmentButtonPositionInfo");
        loadView();
        mAIUIModel.setCallback(callback);
    }

    private void loadView() {
        mMoreKeys.clear();
        for (View added : mAddedViews) {
            (((FragmentIrSwitchBinding)binding).rootview).removeView(added);
        }
        mAddedViews.clear();
        // Key 1 is the only fixed button; every other fid is handled as an extra key.
        for (IrData.IrKey key : arrayList) {
            if (key.fid == 1) {
                (((FragmentIrSwitchBinding)binding).ivPower).setEnabled(true);
                setViewLocation(((FragmentIrSwitchBinding)binding).ivPower, key.fid,sharedPreferences,(((FragmentIrSwitchBinding)binding).rootview),(((FragmentIrSwitchBinding)binding).ivPowerDelete));
                // The power key is listed in the more popup when its Hawk flag is false. That flag
                // is stored under EditingRemoteUUID followed by the fid and defaults to true.
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else {
                // The MoreKeysEvent saved under "morekeys" plus the UUID and fid decides whether
                // the key gets its own button.
                MoreKeysEvent Moreevent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + key.fid, new MoreKeysEvent());
                if (Moreevent.getIrKey() != null) {
                    Log.d("morekeys","keys"+Moreevent.getIrKey().fname);
                    // If the saved event's key has a different fid, the key is neither shown nor
                    // listed.
                    if (Moreevent.getIrKey().fid==key.fid){
                        // Views added here are tracked and removed at the start of the next reload.
                        View button = LayoutInflater.from(this.getContext()).inflate(R.layout.item_key, null);
                        View buttonview = LayoutInflater.from(this.getContext()).inflate(R.layout.item_key_delete, null);
                        button.setId(View.generateViewId());
                        buttonview.setId(View.generateViewId());
                        TextView textView = button.findViewById(R.id.tv_model);
                        textView.setText(Moreevent.getIrKey().fname);
                        (((FragmentIrSwitchBinding)binding).rootview).addView(button);
                        (((FragmentIrSwitchBinding)binding).rootview).addView(buttonview);
                        mAddedViews.add(button);
                        mAddedViews.add(buttonview);
                        setViewLocation(button, key.fid, sharedPreferences, (((FragmentIrSwitchBinding) binding).rootview), buttonview);
                        // The lambda captures this key, so each button sends its own fid.
                        button.setOnClickListener(v -> pressKey(key.fid));
                    }
                } else {
                    // With no key in the saved event, this key is reachable only from the more
                    // popup.
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            }
        }

        // This line only enables the more button; turning it off happens in disableAll.
        if (!mMoreKeys.isEmpty()) (((FragmentIrSwitchBinding)binding).ivMore).setEnabled(true);
    }

    private void disableAll() {
        (((FragmentIrSwitchBinding)binding).ivPower).setEnabled(false);
        (((FragmentIrSwitchBinding)binding).ivMore).setEnabled(false);
    }

    private void setOnClick() {
        (((FragmentIrSwitchBinding)binding).ivPower).setOnClickListener(v -> pressKey(1));

        (((FragmentIrSwitchBinding)binding).ivMore).setOnClickListener(v ->
                new XPopup
                        .Builder(getContext())
                        .enableDrag(false)
                        .asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys))
                        .show()
        );
    }

    /**
     * The subscription is sticky and runs on the main thread, so an event posted earlier is still
     * delivered. Any event triggers a full loadView rebuild without reading the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent event) {
        loadView();
    }

    @Override
    public String aiUIIntent() {
        return "setIRSwitch";
    }

    @Override
    public void changePower(boolean isOn) {
        // isOn is ignored. One power press is sent, and only if the remote has key 1.
        if (!(((FragmentIrSwitchBinding)binding).ivPower).isEnabled()) return;
        pressKey(1);
    }

    @Override
    public VolumeView getVolumeView() {
        return (((FragmentIrSwitchBinding)binding).layoutVolume);
    }

    /**
     * Voice callbacks. The volume command does nothing on this screen.
     */
    private IrSwitchCallback callback = new IrSwitchCallback() {
        @Override
        public void volume(int type) {
        }

        @Override
        public void remoteOn(String xpositionType) {
            Log.e("IrSwitchFragment", "打开" );
            // On and off both go to the base class remoteOn, with true or false as the first
            // argument.
            IrSwitchFragment.this.remoteOn(true,xpositionType);
        }

        @Override
        public void remoteOff(String xpositionType) {
            Log.e("IrSwitchFragment", "打开" );
            IrSwitchFragment.this.remoteOn(false,xpositionType);
        }
    };
}
