/*
 * Builds a camera remote screen from the key list and remote stored in the fragment arguments.
 * initView reads those arguments and the saved button positions, then calls loadView. loadView
 * places the fixed camera button and inflates a button pair for each key the user added, while
 * other keys go into mMoreKeys for the more-keys popup. Every sticky MoreKeysEvent reruns
 * loadView, which first removes the views it added earlier. Voice commands arrive through the AIUI
 * callback and go to the base remoteOn with an on or off flag.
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
import com.mitalor.okux.databinding.FragmentCameraBinding;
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

public class CameraFragment extends BaseRemoteFragment<FragmentCameraBinding> {
    /**
     * Static, so all instances share it; each initView repoints it at the camera position file
     * that DragViewUtil is also given.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Keys that are not drawn as buttons, handed to RemoteMorePopup; cleared and rebuilt on each
     * loadView.
     */
    private final List<KeyBean> mMoreKeys = new ArrayList<>();
    /**
     * Inflated key and delete views, kept so the next loadView can take them out of rootview
     * before adding new ones.
     */
    private final List<View> mKeyViews = new ArrayList<>();

    /**
     * The key list and remote are stored as Serializable under the two argument keys that initView
     * reads back.
     */
    public static CameraFragment newInstance(ArrayList<IrData.IrKey> types, KKRemote remote) {
        CameraFragment fragment = new CameraFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_types", types);
        bundle.putSerializable("REMOTE", remote);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentCameraBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCameraBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments == null) return;
        // loadView relies on mRemote, arrayList and sharedPreferences, and these are set only when
        // arguments exist.
        mRemote = (KKRemote) arguments.getSerializable("REMOTE");
        arrayList = (ArrayList<IrData.IrKey>) arguments.getSerializable("key_types");
        sharedPreferences = getContext().getSharedPreferences("CameraFragmentButtonPositionInfo", Context.MODE_PRIVATE);
        sharedPreferences.getBoolean(mRemote.reName + String.valueOf(mRemote.getRemoteData().rid) + "isFirstTime", true);
        DragViewUtil.initSharedPreferences(getActivity(), "CameraFragmentButtonPositionInfo");
        loadView();
        // 9637 is the same key id that loadView matches to place this button.
        binding.ivCamera.setOnClickListener(v -> pressKey(9637));
        binding.ivMore.setOnClickListener(v -> {
            new XPopup.Builder(getContext())
                    .enableDrag(false)
                    .asCustom(new RemoteMorePopup(getContext(), mRemote, mMoreKeys))
                    .show();
        });

        // This runs after loadView, so the more button is enabled only when some key was
        // collected; loadView itself can only enable it.
        binding.ivMore.setEnabled(!mMoreKeys.isEmpty());
        mAIUIModel.setCallback(callback);
    }

    private void loadView() {
        mMoreKeys.clear();
        for (View keyView : mKeyViews) {
            binding.rootview.removeView(keyView);
        }
        mKeyViews.clear();
        for (IrData.IrKey key : arrayList) {
            // A stored false under EditingRemoteUUID plus 9637 keeps the camera button placed but
            // also lists it in the popup; with nothing stored, the default true leaves it out.
            if (key.fid == 9637) {
                setViewLocation(binding.ivCamera, 9637, sharedPreferences, binding.rootview, binding.ivCameraDelete);
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            } else {
                // The stored event decides the key's place: a matching fid gives an inflated
                // button, no key sends the key to the popup list, and another fid means it is
                // neither drawn nor listed.
                MoreKeysEvent moreKeysEvent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + key.fid, new MoreKeysEvent());
                if (moreKeysEvent.getIrKey() != null) {
                    Log.d("morekeys", "keys" + moreKeysEvent.getIrKey().fname);
                    if (moreKeysEvent.getIrKey().fid == key.fid) {
                        // Both views are inflated and added on every call; those from an earlier
                        // call are removed first.
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_key, null);
                        View view2 = LayoutInflater.from(getContext()).inflate(R.layout.item_key_delete, null);
                        view.setId(View.generateViewId());
                        view2.setId(View.generateViewId());
                        TextView tv_model = view.findViewById(R.id.tv_model);
                        tv_model.setText(moreKeysEvent.getIrKey().fname);
                        binding.rootview.addView(view);
                        binding.rootview.addView(view2);
                        mKeyViews.add(view);
                        mKeyViews.add(view2);
                        // The saved position is looked up by the key's fid, with view2 as this
                        // button's delete control.
                        setViewLocation(view, key.fid, sharedPreferences, binding.rootview, view2);
                        // The lambda captures this loop's key, so each button sends its own fid.
                        view.setOnClickListener(v -> pressKey(key.fid));
                    }
                } else {
                    mMoreKeys.add(new KeyBean(FormatModel.getKeyName(key.fid), key));
                }
            }
        }

        if (!mMoreKeys.isEmpty()) {
            binding.ivMore.setEnabled(true);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoreKeysEvent(MoreKeysEvent event) {
        loadView();
    }

    @Override
    public String aiUIIntent() {
        return "setCamera";
    }

    /**
     * Voice on and off results call the base remoteOn with true or false; volume does nothing
     * here.
     */
    private EmptyCallback callback = new EmptyCallback() {
        @Override
        public void remoteOn(String json) {
            Log.e("CameraFragment", "打开");
            CameraFragment.this.remoteOn(true, json);
        }

        @Override
        public void remoteOff(String json) {
            Log.e("CameraFragment", "打开");
            CameraFragment.this.remoteOn(false, json);
        }

        @Override
        public void volume(int current) {

        }
    };

    @Override
    public void changePower(boolean isOpen) {

    }

    @Override
    public VolumeView getVolumeView() {
        return binding.layoutVolume;
    }
}
