/*
 * Bottom popup with two sliding panels for picking a key from a stored remote. The left list shows
 * every remote from RemoteModel. Tapping one saves it in mRemote, slides to the right panel and
 * fills it with that remote's keys. Tapping a key passes mRemote and the key to DownloadCallback,
 * then dismisses the popup. The back arrow slides back to the left panel, so the right-hand click
 * depends on an earlier left-hand click having set mRemote.
 */
package com.mitalor.okux.view.diy;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seldeno.app.data.IrData;
import com.lxj.xpopup.core.BottomPopupView;
import com.mitalor.okux.databinding.ItemRemoteKeyBinding;
import com.mitalor.okux.databinding.ItemRemoteTypeBinding;
import com.mitalor.okux.databinding.PopupSelectDiyBinding;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.utils.AnimUtils;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SelectDiyPopup extends BottomPopupView {
    private final PopupSelectDiyBinding mBinding;
    private KKRemote mRemote;
    private DownloadCallback mDownloadCallback;
    private Disposable mDisposable;

    public SelectDiyPopup(Context context) {
        super(context);
        // Inflated in the constructor because addInnerContent, which attaches the root, uses the
        // binding.
        mBinding = PopupSelectDiyBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void addInnerContent() {
        bottomPopupContainer.addView(mBinding.getRoot());
    }

    @Override
    protected void onCreate() {
        mBinding.ivBack.setOnClickListener(v -> {
            AnimUtils.moveToViewRight(mBinding.clRight, 300L);
            mBinding.clRight.setVisibility(GONE);
            AnimUtils.moveLeftToView(mBinding.clLeft, 300L);
            mBinding.clLeft.setVisibility(VISIBLE);
        });

        // Makes the content full screen width and 85% of screen height. The cast truncates, so a
        // 2001-pixel-high screen gives 1700.
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = mBinding.getRoot().getLayoutParams();
        lp.width = metrics.widthPixels;
        lp.height = (int) (metrics.heightPixels * 0.85);
        mBinding.getRoot().setLayoutParams(lp);

        // Both adapters are created here and never replaced, so the click handlers can cast
        // getAdapter() back to their concrete types.
        initLeftView();
        initRightView();
    }

    private void initLeftView() {
        String language = LanguageUtils.getLanguage();

        RemoteTypeAdapter mAdapter = new RemoteTypeAdapter(getContext(), language);
        mAdapter.setOnItemClickListener(this::leftListItemClick);
        mBinding.rvLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvLeft.setAdapter(mAdapter);


        List<KKRemote> newRemoteList = RemoteModel.getInstance().getAllRemotes();
        mAdapter.setData(newRemoteList);
    }

    private void initRightView() {
        RemoteKeyAdapter mAdapter = new RemoteKeyAdapter(getContext());
        mAdapter.setOnItemClickListener(this::rightListItemClick);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mBinding.rvRight.setLayoutManager(manager);
        mBinding.rvRight.setAdapter(mAdapter);
    }

    private void leftListItemClick(BaseAdapter<ItemRemoteTypeBinding, KKRemote> baseAdapter, int position) {
        AnimUtils.moveToViewLeft(mBinding.clLeft, 300L);
        mBinding.clLeft.setVisibility(GONE);
        AnimUtils.moveRightToView(mBinding.clRight, 300L);
        mBinding.clRight.setVisibility(VISIBLE);

        // Stored in a field because rightListItemClick needs it later, after this call has
        // returned.
        mRemote = ((RemoteTypeAdapter) mBinding.rvLeft.getAdapter()).getData().get(position);
        List<IrData.IrKey> remoteKeys = mRemote.getRemoteData().keys;

        // For device type 5 with data type 2, the list is rebuilt in a new ArrayList, so the
        // remote's own keys list is left unchanged.
        if (mRemote.getDeviceType() == 5 && mRemote.getRemoteData().type == 2) {
            remoteKeys = new ArrayList<>();
            //添加按键源
            IrData.IrKey irPowerKey = new IrData.IrKey();
            irPowerKey.fid = 5907;
            irPowerKey.fname = "打开";

            IrData.IrKey irPowerKey1 = new IrData.IrKey();
            irPowerKey1.fid = 5912;
            irPowerKey1.fname = "关闭";

            IrData.IrKey irPowdKey = new IrData.IrKey();
            irPowdKey.fid = 2;
            irPowdKey.fname = "模式";

            IrData.IrKey irPowd1Key = new IrData.IrKey();
            irPowd1Key.fid = 3;
            irPowd1Key.fname = "温度+";

            IrData.IrKey irPowd2Key = new IrData.IrKey();
            irPowd2Key.fid = 4;
            irPowd2Key.fname = "温度-";

            IrData.IrKey irPowd3Key = new IrData.IrKey();
            irPowd3Key.fid = 5;
            irPowd3Key.fname = "风量";

            //添加按键
            remoteKeys.addAll(mRemote.getRemoteData().keys);
            // Each insert goes to index 0, so adding in reverse gives the final order fid 5907,
            // 5912, 2, 3, 4, 5, followed by the remote's original keys.
            remoteKeys.add(0, irPowd3Key);
            remoteKeys.add(0, irPowd2Key);
            remoteKeys.add(0, irPowd1Key);
            remoteKeys.add(0, irPowdKey);
            remoteKeys.add(0, irPowerKey1);
            remoteKeys.add(0, irPowerKey);
        }

        ((RemoteKeyAdapter) mBinding.rvRight.getAdapter()).setData(remoteKeys);
    }

    /**
     * 是否含电源按键
     */
    private boolean containPower(List<IrData.IrKey> keys) {
        // A null or empty list gives false; otherwise the result is true as soon as any key has
        // fid 1.
        if (keys == null || keys.isEmpty()) return false;

        for (IrData.IrKey key : keys) {
            if (key.fid == 1) return true;
        }
        return false;
    }

    private void rightListItemClick(BaseAdapter<ItemRemoteKeyBinding, IrData.IrKey> baseAdapter, int position) {
        // Uses the position from the tap to get the key from the right adapter's current data.
        IrData.IrKey key = ((RemoteKeyAdapter) mBinding.rvRight.getAdapter()).getData().get(position);

        if (mDownloadCallback != null) {
            mDownloadCallback.onDownload(mRemote, key);
        }

        // Dismisses after the callback has run, so the caller sees the callback before the popup
        // closes.
        dismiss();
    }


    @Override
    public void dismiss() {
        // Also disposes mDisposable if it was set.
        super.dismiss();

        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }


    /**
     * Returns this so it can be chained onto the constructor before the popup is shown.
     */
    public SelectDiyPopup setDownloadCallback(DownloadCallback downloadCallback) {
        mDownloadCallback = downloadCallback;
        return this;
    }


    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface DownloadCallback {
        void onDownload(KKRemote mRemote, IrData.IrKey mIrKey);
    }

}
