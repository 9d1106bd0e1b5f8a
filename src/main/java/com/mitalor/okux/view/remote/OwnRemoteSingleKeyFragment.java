/*
 * Shows a user's custom remote as a grid of keys and sends a key's stored IR data when it is
 * tapped. newInstance puts the KKRemote into the arguments. initView reads it back, looks up the
 * matching OwnRemote by its UUID, fills the adapter with that remote's keys and registers a voice
 * callback that turns on and off commands into remoteOn calls.
 */
package com.mitalor.okux.view.remote;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitalor.okux.databinding.FragmentOwnremoteSinglekeyBinding;
import com.mitalor.okux.databinding.ItemOwnremoteKeyBinding;
import com.mitalor.okux.model.aiui.callback.AirCleanerCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.language.LanguageType;
import com.mitalor.okux.view.ownremote.model.OwnKey;
import com.mitalor.okux.view.ownremote.model.OwnRemote;
import com.mitalor.okux.view.ownremote.service.LocalDBOwnRemote;
import com.mitalor.okux.view.widget.LevitationDecoration;
import com.mitalor.okux.view.widget.VolumeView;

/**
 * des:  user defined keys
 */
public class OwnRemoteSingleKeyFragment extends BaseRemoteFragment<FragmentOwnremoteSinglekeyBinding> {

    private OwnRemote diyRemote;
    /**
     * Routes voice on and off commands to remoteOn with true or false plus the received code;
     * volume requests are ignored.
     */
    private AirCleanerCallback callback = new AirCleanerCallback() {

        @Override
        public void remoteOn(String code) {
            OwnRemoteSingleKeyFragment.this.remoteOn(true, code);
        }

        @Override
        public void remoteOff(String code) {
            OwnRemoteSingleKeyFragment.this.remoteOn(false, code);
        }

        @Override
        public void volume(int number) {
        }
    };

    /**
     * The "REMOTE" argument key must match the key initView reads, or the remote is not found.
     */
    public static OwnRemoteSingleKeyFragment newInstance(KKRemote curRemote) {
        OwnRemoteSingleKeyFragment diyRemoteFragment = new OwnRemoteSingleKeyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("REMOTE", curRemote);
        diyRemoteFragment.setArguments(bundle);
        return diyRemoteFragment;
    }

    @Override
    protected FragmentOwnremoteSinglekeyBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentOwnremoteSinglekeyBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        disableAll();
        setOnClick();
        refreshSpeed(false);
        Bundle bundle = getArguments();
        // Without arguments the grid stays empty and no voice callback is registered.
        if (bundle == null) {
            return;
        }
        mRemote = (KKRemote) bundle.getSerializable("REMOTE");
        // The custom key set is not in the KKRemote itself: it is fetched from the local store by
        // ownRemoteUUID.
        diyRemote = LocalDBOwnRemote.getInstance().getOwnRemoteById(mRemote.ownRemoteUUID);
        String language = LanguageUtils.getLanguage();
        OwnRemoteSingleKeyAdapter adapter = new OwnRemoteSingleKeyAdapter(getContext(), language);
        adapter.setOnItemClickListener(this::leftListItemClick);
        LevitationDecoration levitationDecoration = new LevitationDecoration(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Chinese or Korean labels get three columns, for example, and every other language gets
        // two.
        int spanCount = LanguageType.Chinese.equals(language) || LanguageType.Korean.equals(language) ? 3 : 2;
        binding.remoteKey.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        binding.remoteKey.addItemDecoration(levitationDecoration);
        binding.remoteKey.setAdapter(adapter);

        // The adapter's data is the list of the remote's own keys, so a click position indexes
        // straight into it.
        adapter.setData(diyRemote.getOwnKeys());
        mAIUIModel.setCallback(callback);
    }

    private void disableAll() {
    }

    private void setOnClick() {
    }

    /**
     * Looks up the tapped OwnKey by adapter position, converts its stored IR byte array to an int
     * array with ArrayUtils and sends it through pressDiyKey.
     */
    private void leftListItemClick(BaseAdapter<ItemOwnremoteKeyBinding, OwnKey> adapter, int position) {
        OwnKey ownKey = adapter.getData().get(position);
        pressDiyKey(ArrayUtils.byteArrayToIntArray(ownKey.getIrDataBytes()));
        Log.i("DiyRemoteFragment", "点击了自定义的按键");
    }

    @Override
    public String aiUIIntent() {
        return "setAirCleaner";
    }

    @Override
    public void changePower(boolean isPlay) {
    }

    @Override
    public VolumeView getVolumeView() {
        return binding.layoutVolume;
    }

    private void refreshSpeed(boolean isRightPress) {
    }
}
