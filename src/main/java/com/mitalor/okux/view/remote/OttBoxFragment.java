/*
 * Builds the screen for a set-top box remote from a list of IR keys passed in the arguments. Every
 * fixed button starts disabled and gets a listener that passes its key code to pressKey. A button
 * is re-enabled and placed through setViewLocation only when the list holds its code. Codes
 * without a fixed button become inflated custom buttons when a stored MoreKeysEvent matches them,
 * and otherwise go into a list opened from the "more" popup. loadView rebuilds all of this in
 * initView and again whenever a sticky MoreKeysEvent arrives.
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
import com.mitalor.okux.databinding.FragmentOttBoxBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.aiui.callback.OttBoxCallBack;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.MoreKeysEvent;
import com.mitalor.okux.utils.DragViewUtil;
import com.mitalor.okux.view.widget.VolumeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OttBoxFragment extends BaseRemoteFragment<FragmentOttBoxBinding> {

    /**
     * Static, so it is shared by every instance. It is assigned in initView and read by loadView
     * through setViewLocation, so loadView must not run before initView has set it.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Keys the remote has that are not shown on the main layout. The popup gets this same list
     * object. Whether it is empty decides if the more button is enabled.
     */
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Views inflated for custom keys, two per key (the button and its delete view). They are
     * removed from rootview at the start of each reload, so repeated reloads do not stack
     * duplicates.
     */
    private final List<View> mCustomViews = new ArrayList<>();

    /**
     * The argument keys "key_types" and "REMOTE" must match the ones initView reads back.
     */
    public static OttBoxFragment newInstance(ArrayList<IrData.IrKey> keyList, KKRemote kkRemote) {

        Bundle args = new Bundle();
        args.putSerializable("key_types", keyList);
        args.putSerializable("REMOTE", kkRemote);

        OttBoxFragment fragment = new OttBoxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentOttBoxBinding initBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentOttBoxBinding.inflate(layoutInflater, viewGroup, false);
    }


    @Override
    public void initView() {
        // Disabling first means any button whose code is missing from the key list stays disabled.
        // Listeners are attached anyway, but a disabled view does not deliver clicks to them.
        disableAll();
        setOnClick();
        Bundle args = getArguments();
        // Without arguments, the remote, the key list and the voice callback are never set, and
        // loadView is skipped.
        if (args == null) {
            return;
        }
        // The direction-pad background stays hidden unless loadView finds at least one arrow or OK
        // code.
        binding.ivSelectKeyBg.setVisibility(View.GONE);
        mRemote = (KKRemote) args.getSerializable("REMOTE");
        arrayList = (ArrayList<IrData.IrKey>) args.getSerializable("key_types");
        sharedPreferences = getContext().getSharedPreferences("OttBoxFragmentPositionInfo", Context.MODE_PRIVATE);
        //为true，说明第一次加载布局
        Boolean isFirstTime = sharedPreferences.getBoolean(mRemote.reName + String.valueOf(mRemote.getRemoteData().rid) + "isFirstTime", true);
        DragViewUtil.initSharedPreferences(getActivity(), "OttBoxFragmentPositionInfo");
        // Needs mRemote, arrayList and sharedPreferences, all assigned just above.
        loadView();
        mAIUIModel.setCallback(callBack);
    }

    /**
     * Resets the more list and the custom views, then handles each key by its code. A fixed button
     * is enabled for its code. When the Hawk flag stored under the remote's EditingRemoteUUID plus
     * a code (default true) is false, the key is also added to the more list. For example, code 1
     * with a stored false enables power and also lists it in the popup. The arrows and OK all read
     * the flag under 46, and both volume keys the flag under 50.
     */
    private void loadView() {
        mMoreKeys.clear();
        for (View customView : mCustomViews) {
            binding.rootview.removeView(customView);
        }
        mCustomViews.clear();
        for (IrData.IrKey key : arrayList) {
            if (key.fid == 1) {
                binding.ivPower.setEnabled(true); // 电源
                setViewLocation(binding.ivPower, key.fid, sharedPreferences, binding.rootview, binding.ivPowerDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 116) {
                binding.ivReturn.setEnabled(true); // 返回
                setViewLocation(binding.ivReturn, key.fid, sharedPreferences, binding.rootview, binding.ivReturnDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 46) {
                binding.ivKeyUp.setEnabled(true); // 方向键：上
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                // Only the up key places the whole direction-pad container; left, right, down and
                // OK only enable their buttons.
                setViewLocation(binding.clSelectKeyBg, key.fid, sharedPreferences, binding.rootview, binding.clSelectKeyBgDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }

            } else if (key.fid == 48) {
                binding.ivKeyLeft.setEnabled(true); // 方向键：左
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 42) {
                binding.ivKeyOk.setEnabled(true); // 方向键：OK
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 49) {
                binding.ivKeyRight.setEnabled(true); // 方向键：右
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 47) {
                binding.ivKeyDown.setEnabled(true); // 方向键：下
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 50) {
                binding.ivVolUp.setEnabled(true); // 音量+
                // Only volume up places the shared volume container; volume down only enables its
                // button.
                setViewLocation(binding.clVolume, key.fid, sharedPreferences, binding.rootview, binding.clVolumeDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + 50, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 51) {
                binding.ivVolDown.setEnabled(true); // 音量-
                if (!Hawk.get(mRemote.EditingRemoteUUID + 50, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 136) {
                binding.tvHome.setEnabled(true); // 主页
                setViewLocation(binding.tvHome, key.fid, sharedPreferences, binding.rootview, binding.tvhomeDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 45) {
                binding.ivBoxMenu.setEnabled(true); // 机顶盒菜单
                setViewLocation(binding.ivBoxMenu, key.fid, sharedPreferences, binding.rootview, binding.ivBoxMenuDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 437) {
                binding.ivSet.setEnabled(true); // 设置
                setViewLocation(binding.ivSet, key.fid, sharedPreferences, binding.rootview, binding.ivSetDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else if (key.fid == 45) {
                binding.ivSet.setEnabled(true); // 设置
                setViewLocation(binding.ivPower, key.fid, sharedPreferences, binding.rootview, binding.ivPowerDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else {
                // This branch handles codes without a fixed button. The default MoreKeysEvent
                // carries no key, so a code with nothing stored falls to the else branch and lands
                // in the more list.
                MoreKeysEvent moreKeysEvent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + key.fid, new MoreKeysEvent());
                if (moreKeysEvent.getIrKey() != null) {
                    Log.d("morekeys", "keys" + moreKeysEvent.getIrKey().fname);
                    // When the stored key has a different code, nothing is shown and nothing is
                    // added to the more list.
                    if (moreKeysEvent.getIrKey().fid == key.fid) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_key, null);
                        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_key_delete, null);
                        // Each reload gives the new button and its delete view ids that differ
                        // from each other.
                        view.setId(View.generateViewId());
                        inflate.setId(View.generateViewId());
                        TextView tv_model = view.findViewById(R.id.tv_model);
                        tv_model.setText(moreKeysEvent.getIrKey().fname);
                        // Views added here are tracked and removed at the start of the next reload.
                        binding.rootview.addView(view);
                        binding.rootview.addView(inflate);
                        mCustomViews.add(view);
                        mCustomViews.add(inflate);
                        setViewLocation(view, key.fid, sharedPreferences, binding.rootview, inflate);
                        // The code is copied into a local so the click lambda captures a fixed
                        // value.
                        int finalI = key.fid;
                        view.setOnClickListener((v) -> {
                            pressKey(finalI);
                        });
                    }
                } else {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            }
        }
        // The more button is only turned on here, when at least one key was collected.
        if (!mMoreKeys.isEmpty()) {
            binding.ivMore.setEnabled(true);
        }
    }


    private void disableAll() {
        binding.ivPower.setEnabled(false); // 电源
        binding.ivReturn.setEnabled(false); // 返回
        binding.ivKeyUp.setEnabled(false); // 方向键：上
        binding.ivKeyLeft.setEnabled(false); // 方向键：左
        binding.ivKeyOk.setEnabled(false); // 方向键：OK
        binding.ivKeyRight.setEnabled(false); // 方向键：右
        binding.ivKeyDown.setEnabled(false); // 方向键：下
        binding.ivVolUp.setEnabled(false); // 音量+
        binding.ivVolDown.setEnabled(false); // 音量-
        binding.tvHome.setEnabled(false); // 主页
        binding.ivBoxMenu.setEnabled(false); // 机顶盒菜单
        binding.ivSet.setEnabled(false); // 设置
        binding.ivMore.setEnabled(false); // 更多
    }

    /**
     * The codes here match the branches in loadView. The popup receives mMoreKeys itself, so it
     * shows whatever the most recent loadView collected.
     */
    private void setOnClick() {
        binding.ivPower.setOnClickListener((v) -> pressKey(1));
        binding.ivReturn.setOnClickListener((v) -> pressKey(116));
        binding.ivKeyUp.setOnClickListener((v) -> pressKey(46));
        binding.ivKeyLeft.setOnClickListener((v) -> pressKey(48));
        binding.ivKeyOk.setOnClickListener((v) -> pressKey(42));
        binding.ivKeyRight.setOnClickListener((v) -> pressKey(49));
        binding.ivKeyDown.setOnClickListener((v) -> pressKey(47));
        binding.ivVolUp.setOnClickListener((v) -> pressKey(50));
        binding.ivVolDown.setOnClickListener((v) -> pressKey(51));
        binding.tvHome.setOnClickListener((v) -> pressKey(136));
        binding.ivBoxMenu.setOnClickListener((v) -> pressKey(45));
        binding.ivSet.setOnClickListener((v) -> pressKey(437));
        binding.ivMore.setOnClickListener((v) -> {
            new XPopup.Builder(getContext())
                    .enableDrag(false)
                    .asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys))
                    .show();

        });
    }

    /**
     * Voice power commands map to the base class's remoteOn, with true for on and false for off.
     * Volume commands are ignored.
     */
    private OttBoxCallBack callBack = new OttBoxCallBack() {
        @Override
        public void remoteOn(String aiui) {
            OttBoxFragment.this.remoteOn(true, aiui);
        }

        @Override
        public void remoteOff(String aiui) {
            OttBoxFragment.this.remoteOn(false, aiui);
        }


        @Override
        public void volume(int value) {

        }
    };

    /**
     * Because it is sticky, an event posted before registration is still delivered. It runs on the
     * main thread because loadView changes views. The event's contents are ignored; loadView reads
     * its state again from Hawk.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent event) {
        loadView();
    }

    @Override
    public String aiUIIntent() {
        return "setBox";
    }

    /**
     * isOpen is ignored. The power code 1 is sent as a toggle, and only when the power button was
     * enabled by loadView.
     */
    @Override
    public void changePower(boolean isOpen) {
        if (!binding.ivPower.isEnabled()) {
            return;
        }
        pressKey(1);
    }

    @Override
    public VolumeView getVolumeView() {
        return binding.layoutVolume;
    }
}
