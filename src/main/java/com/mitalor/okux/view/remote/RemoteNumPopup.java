/*
 * A bottom-sheet number pad of twelve buttons, each bound to a fixed key fid. onCreate sizes the
 * sheet, shows tvOther only for appliance types 1 and 2, and enables each button whose fid appears
 * in the key list. A press finds every key with that fid and posts one KeyTypeEvent on EventBus
 * per match, but only when a remote was supplied.
 */
package com.mitalor.okux.view.remote;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.mitalor.okux.databinding.PopupRemoteNumBinding;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.KeyBean;
import com.mitalor.okux.model.event.KeyTypeEvent;
import com.mitalor.okux.utils.KKIRData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemoteNumPopup extends BottomPopupView {
    private final PopupRemoteNumBinding mBinding;
    private final int mApplianceType;
    private final List<KeyBean> mData;
    private KKRemote mRemote;

    /**
     * Appliance type 2 with an empty list: tvOther shows, no button is enabled, and presses send
     * nothing.
     */
    public RemoteNumPopup(@NonNull Context context) {
        this(context, 2, new ArrayList<>());
    }

    /**
     * mData is kept by reference, so later changes made by the caller show up here. mRemote stays
     * null, and pressKey then sends nothing.
     */
    public RemoteNumPopup(@NonNull Context context, int applianceType, List<KeyBean> data) {
        super(context);
        mBinding = PopupRemoteNumBinding.inflate(LayoutInflater.from(context));
        mApplianceType = applianceType;
        mData = data;
    }

    /**
     * The only constructor that sets mRemote, so it is the only one whose presses send. The list
     * is kept by reference here too.
     */
    public RemoteNumPopup(@NonNull Context context, int applianceType, KKRemote kkRemote, List<KeyBean> data) {
        super(context);
        mBinding = PopupRemoteNumBinding.inflate(LayoutInflater.from(context));
        mApplianceType = applianceType;
        mData = data;
        mRemote = kkRemote;
    }

    @Override
    protected void addInnerContent() {
        bottomPopupContainer.addView(mBinding.getRoot());
    }

    @Override
    protected void onCreate() {
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = mBinding.getRoot().getLayoutParams();
        params.width = dm.widthPixels;
        // Full width and 70% of the screen height.
        params.height = (int) (dm.heightPixels * 0.7);
        mBinding.getRoot().setLayoutParams(params);

        initView();
        setOnClick();
    }

    /**
     * These fids must match the ones initView checks; a button sends only if a key with the same
     * fid is in mData.
     */
    private void setOnClick() {
        mBinding.tv1.setOnClickListener((view) -> pressKey(61));
        mBinding.tv2.setOnClickListener((view) -> pressKey(66));
        mBinding.tv3.setOnClickListener((view) -> pressKey(71));
        mBinding.tv4.setOnClickListener((view) -> pressKey(76));
        mBinding.tv5.setOnClickListener((view) -> pressKey(81));
        mBinding.tv6.setOnClickListener((view) -> pressKey(86));
        mBinding.tv7.setOnClickListener((view) -> pressKey(91));
        mBinding.tv8.setOnClickListener((view) -> pressKey(96));
        mBinding.tv9.setOnClickListener((view) -> pressKey(101));
        mBinding.tvRef.setOnClickListener((view) -> pressKey(2267));
        mBinding.tv0.setOnClickListener((view) -> pressKey(56));
        mBinding.tvOther.setOnClickListener((view) -> pressKey(10195));

    }

    private void initView() {
        // Types 1 and 2 show tvOther and every other type hides it, so the no-argument
        // constructor, which uses type 2, shows it.
        if (mApplianceType == 2 || mApplianceType == 1) {
            mBinding.tvOther.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvOther.setVisibility(View.GONE);
        }
        // Only enables buttons and never disables them, so a button without a matching key keeps
        // the state set by the layout. Unknown fids are ignored.
        for (int i = 0; i < mData.size(); i++) {
            KeyBean key = mData.get(i);
            int fid = key.getKey().fid;
            if (fid == 61) {
                mBinding.tv1.setEnabled(true);
            } else if (fid == 66) {
                mBinding.tv2.setEnabled(true);
            } else if (fid == 71) {
                mBinding.tv3.setEnabled(true);
            } else if (fid == 76) {
                mBinding.tv4.setEnabled(true);
            } else if (fid == 81) {
                mBinding.tv5.setEnabled(true);
            } else if (fid == 86) {
                mBinding.tv6.setEnabled(true);
            } else if (fid == 91) {
                mBinding.tv7.setEnabled(true);
            } else if (fid == 96) {
                mBinding.tv8.setEnabled(true);
            } else if (fid == 101) {
                mBinding.tv9.setEnabled(true);
            } else if (fid == 2267) {
                mBinding.tvRef.setEnabled(true);
            } else if (fid == 56) {
                mBinding.tv0.setEnabled(true);
            } else if (fid == 10195) {
                mBinding.tvOther.setEnabled(true);
            }
        }

    }

    /**
     * Sends once for every matching key, so two keys with fid 61 send two events. No match sends
     * nothing.
     */
    protected void pressKey(int irFid) {
        if (mRemote == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getKey().fid == irFid) {
                sendKey(KKIRData.getInt32IR(mRemote.getRemoteData().rid, mData.get(i).getKey()), mRemote.getRemoteData().fre);
            }
        }
    }

    /**
     * A null pattern posts nothing. The result is RemoteModel's connection state whether or not an
     * event was posted, and pressKey ignores it.
     */
    private boolean sendKey(Integer arrs[], int fre) {
        if (arrs != null) {
            KeyTypeEvent keyTypeEvent = new KeyTypeEvent(arrs, fre, OtgModel.getInstance().ConnectedDeviceType);
            EventBus.getDefault().post(keyTypeEvent);
        }
        return RemoteModel.getInstance().isConnected();
    }

}
