/*
 * Shows a fan remote and sends each key's fid through pressKey. It has fixed buttons for power,
 * swing, speed, wind type and timer, plus buttons built for extra keys. initView reads the remote
 * and its key list from the arguments newInstance stored, then loadView enables the fixed buttons
 * the remote has, places every button with setViewLocation, and collects hidden or unplaced keys
 * into mMoreKeys for the more popup. A MoreKeysEvent reruns loadView, and the voice callback maps
 * fan commands onto the same key presses. Fan speed is never read from the device: mWindSpeed
 * counts presses of key 9367 from 1 to 3 and wraps.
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
import com.mitalor.okux.databinding.FragmentFanBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.aiui.callback.FanCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FanFragment extends BaseRemoteFragment<FragmentFanBinding> {


    /**
     * Static, so it is shared by all instances of this class; initView assigns it and loadView
     * passes it to setViewLocation for button positions.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Keys offered in the more popup. loadView rebuilds it from empty on each run, and this same
     * list object is handed to RemoteMorePopup.
     */
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Views inflated for extra keys by the last loadView. They are kept so the next loadView can
     * remove them first; without this, each reload would stack duplicate buttons in rootview.
     */
    private final List<View> mCustomKeyViews = new ArrayList<>();
    /**
     * Speed as tracked by this screen, not read back from the fan. It starts at 1, goes back to 1
     * when loadView finds key 9367, and moves on by one with each speed press.
     */
    private int mWindSpeed = 1; // 1-3

    /**
     * The argument keys "key_types" and "REMOTE" written here must match the ones initView reads
     * back.
     */
    public static FanFragment newInstance(ArrayList<IrData.IrKey> keyIDs, KKRemote mRemote) {
        FanFragment fragment = new FanFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_types", keyIDs);
        args.putSerializable("REMOTE", mRemote);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentFanBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentFanBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // Every fixed button starts disabled, so loadView enables only those whose key the remote
        // has. With null arguments the screen stays fully disabled.
        disableAll();
        setOnClick();
        // With false, this only draws the icon for the starting speed and leaves mWindSpeed
        // unchanged.
        refreshSpeed(false);

        Bundle bundle = getArguments();
        if (bundle == null) return;
        mRemote = (KKRemote) bundle.getSerializable("REMOTE");
        arrayList = (ArrayList<IrData.IrKey>) bundle.getSerializable("key_types");
        // Mode 0 is private mode. The same preferences name is also given to DragViewUtil below.
        sharedPreferences = getContext().getSharedPreferences("FanFragmentPositionInfo", 0);
        sharedPreferences.getBoolean(mRemote.reName + mRemote.getRemoteData().rid +"isFirstTime", true);

        DragViewUtil.initSharedPreferences(getActivity(), "FanFragmentPositionInfo");
        ((FragmentFanBinding)binding).ivSignal.setVisibility(View.GONE);
        loadView();
        // From here on, voice commands reach this screen through callback.
        mAIUIModel.setCallback(callback);
    }


    /**
     * Can run repeatedly, because it first empties mMoreKeys and removes the views the previous
     * run added.
     */
    private void loadView() {
        //从arrayList（）获取key
        mMoreKeys.clear();
        for (View view : mCustomKeyViews) (((FragmentFanBinding)binding).rootview).removeView(view);
        mCustomKeyViews.clear();
        for (IrData.IrKey key : arrayList) {
            // Each fixed key follows the same steps: enable its button, place it with its delete
            // view, and list it in mMoreKeys when its Hawk flag is false. That flag is stored
            // under EditingRemoteUUID followed by the fid and defaults to true.
            if (key.fid == 1) {
                (((FragmentFanBinding)binding).ivPower).setEnabled(true);
                setViewLocation(((FragmentFanBinding)binding).ivPower, key.fid,sharedPreferences,(((FragmentFanBinding)binding).rootview),(((FragmentFanBinding)binding).ivPowerDelete));

                //已隐藏的按键加入更多列表
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 9362) {
                (((FragmentFanBinding)binding).ivSwing).setEnabled(true);
                setViewLocation(((FragmentFanBinding)binding).ivSwing, key.fid, sharedPreferences, (((FragmentFanBinding)binding).rootview), (((FragmentFanBinding)binding).ivSwingDelete));

                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 9367) {
                // Each reload restarts speed tracking at 1.
                mWindSpeed = 1;
                (((FragmentFanBinding)binding).ivSignal).setEnabled(true);
                (((FragmentFanBinding)binding).ivSignal).setVisibility(View.VISIBLE);
                setViewLocation(((FragmentFanBinding)binding).ivSignal, key.fid, sharedPreferences, (((FragmentFanBinding)binding).rootview), (((FragmentFanBinding)binding).ivSignalDelete));

                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 9372) {
                (((FragmentFanBinding)binding).tvWindType).setEnabled(true);
                setViewLocation(((FragmentFanBinding)binding).tvWindType, key.fid, sharedPreferences, (((FragmentFanBinding)binding).rootview), (((FragmentFanBinding)binding).tvWindTypeDelete));

                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 23) {
                (((FragmentFanBinding)binding).ivTiming).setEnabled(true);
                setViewLocation(((FragmentFanBinding)binding).ivTiming, key.fid,sharedPreferences,(((FragmentFanBinding)binding).rootview),(((FragmentFanBinding)binding).ivTimingDelete));

                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else {
                // Any other fid is treated as an extra key. What decides its handling is the
                // MoreKeysEvent saved under "morekeys" plus the UUID and the fid.
                MoreKeysEvent Moreevent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + key.fid, new MoreKeysEvent());
                if (Moreevent.getIrKey() != null) {
                    Log.d("morekeys","keys"+Moreevent.getIrKey().fname);
                    // A stored event whose key has a different fid adds neither a button nor a
                    // more-list entry.
                    if (Moreevent.getIrKey().fid==key.fid){

                        // The views added by the previous reload were removed above.
                        View button = LayoutInflater.from(this.getContext()).inflate(R.layout.item_key, null);
                        View buttonview = LayoutInflater.from(this.getContext()).inflate(R.layout.item_key_delete, null);
                        // Each inflated view gets a generated id, so several extra keys built from
                        // the same item layouts do not share one.
                        button.setId(View.generateViewId());
                        buttonview.setId(View.generateViewId());
                        TextView textView = button.findViewById(R.id.tv_model);
                        textView.setText(Moreevent.getIrKey().fname);
                        (((FragmentFanBinding)binding).rootview).addView(button);
                        (((FragmentFanBinding)binding).rootview).addView(buttonview);
                        mCustomKeyViews.add(button);
                        mCustomKeyViews.add(buttonview);

                        setViewLocation(button, key.fid,sharedPreferences,(((FragmentFanBinding)binding).rootview),buttonview);
                        // The lambda captures this key, so each button sends its own fid.
                        button.setOnClickListener(v -> pressKey(key.fid));
                    }
                } else {
                    // With no key in the saved event, this key is offered only through the more
                    // popup.
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            }
        }

        // This line only enables the more button; disableAll is what turns it off.
        if (!mMoreKeys.isEmpty()) (((FragmentFanBinding)binding).ivMore).setEnabled(true);
    }

    private void disableAll() {
        (((FragmentFanBinding)binding).ivPower).setEnabled(false);
        (((FragmentFanBinding)binding).ivSwing).setEnabled(false);
        (((FragmentFanBinding)binding).ivSignal).setEnabled(false);
        (((FragmentFanBinding)binding).tvWindType).setEnabled(false);
        (((FragmentFanBinding)binding).ivTiming).setEnabled(false);
        (((FragmentFanBinding)binding).ivMore).setEnabled(false);
    }

    private void setOnClick() {
        (((FragmentFanBinding)binding).ivPower).setOnClickListener(v -> pressKey(1));
        (((FragmentFanBinding)binding).ivSwing).setOnClickListener(v -> pressKey(9362));
        (((FragmentFanBinding)binding).ivSignal).setOnClickListener(v -> {
            // One tap sends one speed press and steps the tracked speed. For example, 3 wraps to
            // 1.
            pressKey(9367);
            refreshSpeed(true);
        });
        (((FragmentFanBinding)binding).tvWindType).setOnClickListener(v -> pressKey(9372));
        (((FragmentFanBinding)binding).ivTiming).setOnClickListener(v -> pressKey(23));
        (((FragmentFanBinding)binding).ivMore).setOnClickListener(v ->
                new XPopup
                        .Builder(getContext())
                        .enableDrag(false)
                        .asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys))
                        .show()
        );
    }

    /**
     * The subscription is sticky and runs on the main thread, so an event posted before
     * registration is still delivered. Each event rebuilds the layout through loadView; the
     * event's contents are not read here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent event) {
        loadView();
    }

    /**
     * With next true, the speed steps 1 to 2, 2 to 3 and 3 back to 1; with false it is only
     * redrawn. The icon comes from FormatModel for the current value.
     */
    private void refreshSpeed(boolean next) {
        if (next) {
            if (mWindSpeed >= 3) {
                mWindSpeed = 1;
            } else {
                mWindSpeed++;
            }
        }
        (((FragmentFanBinding)binding).ivSignal).setImageResource(FormatModel.getFanSpeedResId(mWindSpeed));
    }

    /**
     * Sends speed presses one at a time until the tracked speed equals target, so it takes at most
     * two presses. For example, from 3 to 2 it goes 3 to 1, then 1 to 2. target must be 1, 2 or 3,
     * or the loop never ends.
     */
    private void setSpeed(int target) {
        while (mWindSpeed != target) {
            pressKey(9367);
            refreshSpeed(true);
        }
    }

    @Override
    public String aiUIIntent() {
        return "setFan";
    }

    @Override
    public void changePower(boolean isOn) {
        // isOn is not used. A single power press is sent either way, and only when the remote has
        // key 1.
        if (!(((FragmentFanBinding)binding).ivPower).isEnabled()) return;
        pressKey(1);
    }

    @Override
    public VolumeView getVolumeView() {
        return (((FragmentFanBinding)binding).layoutVolume);
    }

    /**
     * Voice command handlers. Each one first checks that the matching button is enabled, so no key
     * is sent that the remote lacks.
     */
    private FanCallback callback = new FanCallback() {

        @Override
        public void shakeOn() {
            if (!(((FragmentFanBinding)binding).ivSwing).isEnabled()) return;
            pressKey(9362);
        }

        @Override
        public void shakeOff() {
            // Off sends the same swing key as on.
            shakeOn();
        }

        @Override
        public void windAuto() {
        }

        @Override
        public void windHigh() {
            // Each speed command sends speed presses until the tracked speed reaches the target.
            if (!(((FragmentFanBinding)binding).ivSignal).isEnabled()) return;
            // Reaching speed 3 can take up to two presses, depending on the tracked speed.
            setSpeed(3);
        }

        @Override
        public void windMiddle() {
            if (!(((FragmentFanBinding)binding).ivSignal).isEnabled()) return;
            setSpeed(2);
        }

        @Override
        public void windLow() {
            if (!(((FragmentFanBinding)binding).ivSignal).isEnabled()) return;
            setSpeed(1);
        }

        @Override
        public void volume(int volume) {
        }

        @Override
        public void remoteOn(String xpositionType) {
            // Both remote commands go to the base class remoteOn, with the flag true for on and
            // false for off.
            FanFragment.this.remoteOn(true,xpositionType);
        }

        @Override
        public void remoteOff(String xpositionType){
            FanFragment.this.remoteOn(false,xpositionType);
        }
    };
}
