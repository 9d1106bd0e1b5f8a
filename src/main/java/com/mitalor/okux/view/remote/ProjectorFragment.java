/*
 * Builds a projector remote screen that shows only the keys the chosen remote defines and sends
 * each key's fid through pressKey when tapped. newInstance packs the remote's IrKey list and its
 * KKRemote into the arguments, and initView unpacks them into inherited fields before calling
 * loadView. loadView walks the keys once: fixed keys are made visible and placed, extra keys saved
 * in Hawk become inflated views, and keys whose Hawk flag is false or that have no saved extra
 * view go into mMoreKeys for the "more" popup. A MoreKeysEvent from the event bus reruns loadView,
 * which first undoes the views and list entries of the previous run.
 */
package com.mitalor.okux.view.remote;

import android.app.Activity;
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
import com.mitalor.okux.databinding.FragmentProjectorBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.aiui.callback.ProjectorCallback;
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
 * des:  projector
 */
public class ProjectorFragment extends BaseRemoteFragment<FragmentProjectorBinding> {

    /**
     * Keys offered in the RemoteMorePopup. The popup receives this same list object, and loadView
     * rebuilds it on every run.
     */
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Extra key and delete views inflated by loadView, kept so the next run can remove them from
     * rootview.
     */
    private final List<View> mAddedViews = new ArrayList<>();
    private final static String SHARED_PREFERENCES_NAME = "ProjectorFragmentPositionInfo";
    /**
     * Static, so every instance shares the handle last assigned in initView.
     */
    private static SharedPreferences sharedPreferences;

    private ProjectorCallback callback = new ProjectorCallback() {
        @Override
        public void remoteOn(String code) {
            ProjectorFragment.this.remoteOn(true, code);
        }

        @Override
        public void remoteOff(String code) {
            // The off command goes through remoteOn(false, code), unlike remoteOn(true, code) used
            // for power on.
            ProjectorFragment.this.remoteOn(false, code);
        }

        @Override
        public void volume(int number) {
        }
    };


    /**
     * The key list and the remote travel as Serializable arguments under "key_types" and "REMOTE",
     * which initView reads back by the same names.
     */
    public static ProjectorFragment newInstance(ArrayList<IrData.IrKey> arrayList, KKRemote curRemote) {
        ProjectorFragment projectorFragment = new ProjectorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_types", arrayList);
        bundle.putSerializable("REMOTE", curRemote);
        projectorFragment.setArguments(bundle);
        return projectorFragment;
    }

    @Override
    protected FragmentProjectorBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentProjectorBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        disableAll();
        setOnClick();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        // mRemote and arrayList are inherited fields, and loadView iterates arrayList, so both
        // must be set before it runs.
        mRemote = (KKRemote) bundle.getSerializable("REMOTE");
        arrayList = (ArrayList<IrData.IrKey>) bundle.getSerializable("key_types");

        // The same preferences file name is passed to DragViewUtil on the next lines, so both work
        // with one position store.
        sharedPreferences = getContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE);
        sharedPreferences.getBoolean(mRemote.reName + String.valueOf(mRemote.getRemoteData().rid) + "isFirstTime", true);
        DragViewUtil.initSharedPreferences(getActivity(), SHARED_PREFERENCES_NAME);
        // The zoom label and the direction-pad background start hidden and reappear only when
        // loadView meets a key of their group.
        binding.tvZoom.setVisibility(View.GONE);
        binding.ivSelectKeyBg.setVisibility(View.GONE);
        loadView();

        mAIUIModel.setCallback(callback);
    }

    /**
     * Clears the state left by any earlier run first, so repeated calls from onMoreKeysEvent do
     * not duplicate views or popup entries.
     */
    private void loadView() {
        mMoreKeys.clear();
        for (View added : mAddedViews) {
            binding.rootview.removeView(added);
        }
        mAddedViews.clear();
        // Each fid has its own branch. A fid not listed falls through to the extra-key branch at
        // the end.
        for (IrData.IrKey keyTypeBean : arrayList) {
            if (keyTypeBean.fid == 1) {
                binding.ivPower.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivPower, keyTypeBean.fid, sharedPreferences, binding.rootview, binding.ivPowerDelete);
                // Hawk.get falls back to true when nothing is stored, so a fixed key enters the
                // popup list only when its stored flag is explicitly false.
                boolean notShow = Hawk.get(mRemote.EditingRemoteUUID + keyTypeBean.fid, true);
                if (!notShow) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }
            } else if (keyTypeBean.fid == 116) {
                binding.ivReturn.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivReturn, keyTypeBean.fid, sharedPreferences, binding.rootview, binding.ivReturnDelete);
                boolean notShow = Hawk.get(mRemote.EditingRemoteUUID + keyTypeBean.fid, true);
                if (!notShow) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }
            } else if (keyTypeBean.fid == 46) {
                binding.ivKeyUp.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                // Only fid 46 calls setViewLocation, and it passes the whole clSelectKeyBg
                // container. The other four direction keys have no placement call of their own.
                setViewLocation(binding.clSelectKeyBg, keyTypeBean.fid, sharedPreferences, binding.rootview, binding.clSelectKeyBgDelete);
                // The five direction keys share one flag: fid 48, for example, reads
                // EditingRemoteUUID + "46" rather than its own fid.
                boolean notShow = Hawk.get(mRemote.EditingRemoteUUID + "46", true);
                if (!notShow) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }
            } else if (keyTypeBean.fid == 48) {
                binding.ivKeyLeft.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                boolean notShow = Hawk.get(mRemote.EditingRemoteUUID + "46", true);
                if (!notShow) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }

            } else if (keyTypeBean.fid == 42) {
                binding.ivKeyOk.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                boolean notShow = Hawk.get(mRemote.EditingRemoteUUID + "46", true);
                if (!notShow) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }

            } else if (keyTypeBean.fid == 49) {
                binding.ivKeyRight.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                boolean notShow = Hawk.get(mRemote.EditingRemoteUUID + "46", true);
                if (!notShow) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }

            } else if (keyTypeBean.fid == 47) {
                binding.ivKeyDown.setVisibility(View.VISIBLE);
                binding.ivSelectKeyBg.setVisibility(View.VISIBLE);
                boolean notShow = Hawk.get(mRemote.EditingRemoteUUID + "46", true);
                if (!notShow) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }

            } else if (keyTypeBean.fid == 50) {
                binding.ivVolUp.setVisibility(View.VISIBLE);
                // Volume up places the clVolume container. Volume down has no placement call and
                // reads the shared "50" flag.
                setViewLocation(binding.clVolume, keyTypeBean.fid, sharedPreferences, binding.rootview, binding.clVolumeDelete);
                boolean notShow = Hawk.get(mRemote.EditingRemoteUUID + "50", true);
                if (!notShow) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }

            } else if (keyTypeBean.fid == 51) {
                binding.ivVolDown.setVisibility(View.VISIBLE);
                boolean notShow = Hawk.get(mRemote.EditingRemoteUUID + "50", true);
                if (!notShow) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }

            } else if (keyTypeBean.fid == 2807) {
                // Zoom up and zoom down share the "2807" flag, for example fid 2812 reads
                // EditingRemoteUUID + "2807", and only zoom up places clZoom.
                binding.ivZoomUp.setVisibility(View.VISIBLE);
                binding.tvZoom.setVisibility(View.VISIBLE);
                setViewLocation(binding.clZoom, keyTypeBean.fid, sharedPreferences, binding.rootview, binding.clZoomDelete);
                boolean notShow = Hawk.get(mRemote.EditingRemoteUUID + "2807", true);
                if (!notShow) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }

            } else if (keyTypeBean.fid == 2812) {
                binding.ivZoomDown.setVisibility(View.VISIBLE);
                binding.tvZoom.setVisibility(View.VISIBLE);
                boolean notShow = Hawk.get(mRemote.EditingRemoteUUID + "2807", true);
                if (!notShow) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }

            } else if (keyTypeBean.fid == 45) {
                binding.ivProjectorMenu.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivProjectorMenu, keyTypeBean.fid, sharedPreferences, binding.rootview, binding.ivProjectorMenuDelete);
                boolean notShow = Hawk.get(mRemote.EditingRemoteUUID + keyTypeBean.fid, true);
                if (!notShow) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }

            } else if (keyTypeBean.fid == 106) {
                binding.ivMute.setVisibility(View.VISIBLE);
                setViewLocation(binding.ivMute, keyTypeBean.fid, sharedPreferences, binding.rootview, binding.ivMuteDelete);
                boolean notShow = Hawk.get(mRemote.EditingRemoteUUID + keyTypeBean.fid, true);
                if (!notShow) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }

            } else {
                // Extra keys are stored under "morekeys" + EditingRemoteUUID + fid. An empty
                // MoreKeysEvent comes back when nothing is stored, and its null IrKey sends the
                // key to the popup list instead.
                MoreKeysEvent moreKeysEvent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + keyTypeBean.fid, new MoreKeysEvent());
                if (moreKeysEvent.getIrKey() != null) {
                    Log.d("morekeys", "keys" + moreKeysEvent.getIrKey().fname);
                    // A stored event whose IrKey fid differs from the current key adds nothing,
                    // neither a view nor a popup entry.
                    if (moreKeysEvent.getIrKey().fid == keyTypeBean.fid) {
                        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_key, null);
                        final View deleteView = LayoutInflater.from(getContext()).inflate(R.layout.item_key_delete, null);
                        // generateViewId gives each inflated copy its own id, so several extra
                        // keys added to rootview never share one.
                        view.setId(View.generateViewId());
                        deleteView.setId(View.generateViewId());
                        ((TextView) view.findViewById(R.id.tv_model)).setText(moreKeysEvent.getIrKey().fname);
                        // Views added on an earlier call are removed at the start of loadView.
                        binding.rootview.addView(view);
                        binding.rootview.addView(deleteView);
                        mAddedViews.add(view);
                        mAddedViews.add(deleteView);

                        // The extra key is placed the same way as the fixed keys, paired with its
                        // own delete view.
                        setViewLocation(view, keyTypeBean.fid, sharedPreferences, binding.rootview, deleteView);
                        // The lambda captures this iteration's keyTypeBean, so each added view
                        // sends its own fid.
                        view.setOnClickListener(clickEvent -> {
                            pressKey(keyTypeBean.fid);
                        });
                    }
                } else {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(keyTypeBean.fid), keyTypeBean));
                }

            }
        }
        // ivMore is enabled here once any key has entered the popup list, and this method never
        // disables it.
        if (!mMoreKeys.isEmpty()) {
            binding.ivMore.setEnabled(true);
        }
    }

    /**
     * INVISIBLE keeps each button's layout space while hiding it, so the layout does not shift
     * before loadView reveals the keys the remote has.
     */
    private void disableAll() {
        binding.ivPower.setVisibility(View.INVISIBLE);
        binding.ivReturn.setVisibility(View.INVISIBLE);
        binding.ivKeyUp.setVisibility(View.INVISIBLE);
        binding.ivKeyLeft.setVisibility(View.INVISIBLE);
        binding.ivKeyOk.setVisibility(View.INVISIBLE);
        binding.ivKeyRight.setVisibility(View.INVISIBLE);
        binding.ivKeyDown.setVisibility(View.INVISIBLE);
        binding.ivVolUp.setVisibility(View.INVISIBLE);
        binding.ivVolDown.setVisibility(View.INVISIBLE);
        binding.ivZoomUp.setVisibility(View.INVISIBLE);
        binding.ivZoomDown.setVisibility(View.INVISIBLE);
        binding.ivProjectorMenu.setVisibility(View.INVISIBLE);
        binding.ivMute.setVisibility(View.INVISIBLE);
    }

    /**
     * The fids here match the branches in loadView, so a button sends the code of the key that
     * made it visible.
     */
    private void setOnClick() {
        binding.ivPower.setOnClickListener(v -> pressKey(1));
        binding.ivReturn.setOnClickListener(v -> pressKey(116));
        binding.ivKeyUp.setOnClickListener(v -> pressKey(46));
        binding.ivKeyLeft.setOnClickListener(v -> pressKey(48));
        binding.ivKeyOk.setOnClickListener(v -> pressKey(42));
        binding.ivKeyRight.setOnClickListener(v -> pressKey(49));
        binding.ivKeyDown.setOnClickListener(v -> pressKey(47));
        binding.ivVolUp.setOnClickListener(v -> pressKey(50));
        binding.ivVolDown.setOnClickListener(v -> pressKey(51));
        binding.ivZoomUp.setOnClickListener(v -> pressKey(2807));
        binding.ivZoomDown.setOnClickListener(v -> pressKey(2812));
        binding.ivProjectorMenu.setOnClickListener(v -> pressKey(45));
        binding.ivMute.setOnClickListener(v -> pressKey(106));
        // The popup gets the current remote and the live mMoreKeys list each time ivMore is
        // tapped.
        binding.ivMore.setOnClickListener(v -> new XPopup.Builder(getContext()).enableDrag(false)
                .asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys))
                .show());
    }

    /**
     * A sticky subscription on the main thread, so a MoreKeysEvent rebuilds the key views safely
     * on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent moreKeysEvent) {
        loadView();
    }

    @Override
    public String aiUIIntent() {
        return "setProjector";
    }

    @Override
    public void changePower(boolean isPlay) {
        // Relies on ivPower's enabled state. isPlay is not used, and the power fid 1 is sent in
        // both directions.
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
