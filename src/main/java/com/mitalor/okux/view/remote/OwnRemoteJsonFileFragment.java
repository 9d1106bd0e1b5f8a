/*
 * Shows a user-defined remote as a grid of keys. initView loads the OwnRemote record using the
 * KKRemote's ownRemoteUUID, builds an ELKRemote from that record's machine type id, code and
 * protocol, and fills the adapter with the ELKRemote's keys. Tapping an item takes the key at that
 * position, asks the ELKRemote for its IR timing data and hands it to pressDiyKey. Voice on/off
 * commands go to remoteOn, while changePower and volume commands do nothing.
 */
package com.mitalor.okux.view.remote;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrorix.elkownremote.ELKKey;
import com.melrorix.elkownremote.ELKRemote;
import com.mitalor.okux.databinding.FragmentOwnremoteJsonfileBinding;
import com.mitalor.okux.databinding.ItemOwnremoteKey2Binding;
import com.mitalor.okux.model.aiui.callback.AirCleanerCallback;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.language.LanguageType;
import com.mitalor.okux.view.ownremote.model.OwnRemote;
import com.mitalor.okux.view.ownremote.service.LocalDBOwnRemote;
import com.mitalor.okux.view.widget.LevitationDecoration;
import com.mitalor.okux.view.widget.VolumeView;

public class OwnRemoteJsonFileFragment extends BaseRemoteFragment<FragmentOwnremoteJsonfileBinding> {
    /**
     * The stored record that realRemote is built from.
     */
    private OwnRemote diyRemote;
    /**
     * Supplies both the list of keys shown in the grid and the IR timing data sent on a tap.
     */
    private ELKRemote realRemote;

    public static OwnRemoteJsonFileFragment newInstance(KKRemote remote) {

        Bundle args = new Bundle();
        args.putSerializable("REMOTE", remote);
        OwnRemoteJsonFileFragment fragment = new OwnRemoteJsonFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentOwnremoteJsonfileBinding initBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentOwnremoteJsonfileBinding.inflate(layoutInflater, viewGroup, false);
    }


    @Override
    public void initView() {
        disableAll();
        setOnClick();
        refreshSpeed(false);

        Bundle args = getArguments();
        // Without arguments, neither the grid nor the voice callback is set up.
        if (args == null) {
            return;
        }

        mRemote = (KKRemote) args.getSerializable("REMOTE");

        // The record is dereferenced on the next line, so this lookup must find a remote for the
        // UUID.
        diyRemote = LocalDBOwnRemote.getInstance().getOwnRemoteById(mRemote.ownRemoteUUID);
        realRemote =new ELKRemote(diyRemote.getOwnMachineType().getId(),diyRemote.getCode(),diyRemote.getProtool());

        String language = LanguageUtils.getLanguage();
        // 左侧布局初始化
        OwnRemoteJsonFileAdapter mLeftListAdapter = new OwnRemoteJsonFileAdapter(getContext(), language);
        mLeftListAdapter.setOnItemClickListener(this::leftListItemClick);
        LevitationDecoration leftDecoration = new LevitationDecoration(getContext());
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(getContext());
        int spanCount;
        // Chinese and Korean get 3 columns; every other language gets 2.
        if (LanguageType.Chinese.equals(language) || LanguageType.Korean.equals(language)) {
            spanCount = 3;
        } else {
            spanCount = 2;
        }
        binding.remoteKey.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        binding.remoteKey.addItemDecoration(leftDecoration);
        binding.remoteKey.setAdapter(mLeftListAdapter);
        // The data is set after the adapter is attached, and the item positions used by
        // leftListItemClick index into this list.
        mLeftListAdapter.setData(realRemote.getKeys());


        mAIUIModel.setCallback(callback);
    }

    private void leftListItemClick(BaseAdapter<ItemOwnremoteKey2Binding, ELKKey> adapter, int position) {
        //当前电器，点击列表上的按键，模拟点击遥控器按键事件
        OwnRemoteJsonFileAdapter diyAdapter = (OwnRemoteJsonFileAdapter) binding.remoteKey.getAdapter();
        ELKKey key_parent = diyAdapter.getData().get(position);

        pressDiyKey(realRemote.getIRTimeData(key_parent));
        Log.i("DiyRemoteFragment", "点击了自定义的按键");
    }

    private void disableAll() {
    }


    private void setOnClick() {
    }

    private AirCleanerCallback callback = new AirCleanerCallback() {
        @Override
        public void remoteOn(String aiui) {
            OwnRemoteJsonFileFragment.this.remoteOn(true, aiui);
        }

        @Override
        public void remoteOff(String aiui) {
            OwnRemoteJsonFileFragment.this.remoteOn(false, aiui);
        }

        @Override
        public void volume(int value) {

        }
    };

    @Override
    public String aiUIIntent() {
        // The intent name the voice model uses to route commands to this screen.
        return "setAirCleaner";
    }

    @Override
    public void changePower(boolean isOpen) {

    }

    private void refreshSpeed(boolean enable) {
    }


    @Override
    public VolumeView getVolumeView() {
        return binding.layoutVolume;
    }
}
