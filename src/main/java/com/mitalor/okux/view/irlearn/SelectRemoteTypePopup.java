/*
 * Bottom popup with a fixed grid of five appliance types. It reports the tapped type's id and
 * display name to an optional SelectCallback, then dismisses. The layout has left and right
 * panels, but only the left grid is filled here. The back button shows the loading views and
 * slides the right panel away.
 */
package com.mitalor.okux.view.irlearn;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lxj.xpopup.core.BottomPopupView;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ItemBrandBinding;
import com.mitalor.okux.databinding.PopupSelectRemoteBinding;
import com.mitalor.okux.model.bean.RemoteInfoBean;
import com.mitalor.okux.utils.AnimUtils;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.search.BrandAdapter;
import com.mitalor.okux.view.widget.LevitationDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectRemoteTypePopup extends BottomPopupView {
    private final PopupSelectRemoteBinding mBinding;
    private int mApplianceType;

    private SelectCallback mSelectCallback;
    private LevitationDecoration mDecor;

    public SelectRemoteTypePopup(Context context) {
        super(context);
        // Inflated in the constructor so addInnerContent can attach the root view when XPopup
        // builds the popup.
        mBinding = PopupSelectRemoteBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void addInnerContent() {
        bottomPopupContainer.addView(mBinding.getRoot());
    }

    @Override
    protected void onCreate() {
        mBinding.ivBack.setOnClickListener(v -> {
            //loading
            mBinding.pbLoading.setVisibility(View.VISIBLE);
            mBinding.tvLoading.setVisibility(View.VISIBLE);
            mBinding.rvRight.setVisibility(View.GONE);

            AnimUtils.moveToViewRight(mBinding.clRight, 300);
            mBinding.clRight.setVisibility(View.GONE);
            AnimUtils.moveLeftToView(mBinding.clLeft, 300);
            mBinding.clLeft.setVisibility(View.VISIBLE);
        });

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = mBinding.getRoot().getLayoutParams();
        // Sized to the full screen width and 65% of its height, so a 2400-pixel-tall screen gives
        // a popup 1560 pixels high.
        params.width = dm.widthPixels;
        params.height = (int) (dm.heightPixels * 0.65);
        mBinding.getRoot().setLayoutParams(params);

        initLeftView();
    }

    private void initLeftView() {
        BrandAdapter adapter = new BrandAdapter( getContext() );
        List<RemoteInfoBean> mTypes = new ArrayList<>();
        // The list order sets each item's grid position. Position 2, the first row's third cell,
        // maps to type 5 (air conditioner), and position 4 maps to type 100 (other).
        mTypes.add( new RemoteInfoBean(2, getContext().getString(R.string.MachineType_tv),R.mipmap.icon_em_tv));
        mTypes.add( new RemoteInfoBean(1, getContext().getString(R.string.stb),R.mipmap.icon_em_set_top_box));
        mTypes.add( new RemoteInfoBean(5, getContext().getString(R.string.MachineType_air_conditioner),R.mipmap.icon_em_air_conditioning));
        mTypes.add( new RemoteInfoBean(6, getContext().getString(R.string.MachineType_projector),R.mipmap.icon_em_projector));
        mTypes.add( new RemoteInfoBean(100, getContext().getString(R.string.MachineType_other),R.mipmap.icon_em_box));
        adapter.setData(mTypes);
        adapter.setOnItemClickListener(this::leftListItemClick);

        // With 3 columns, the five types fill one full row and a second row of two.
        mBinding.rvLeft.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBinding.rvLeft.setAdapter(adapter);
    }

    /**
     * Reads the type id and name from the adapter's data at the tapped position, so the list built
     * in initLeftView decides what is reported.
     */
    private void leftListItemClick(BaseAdapter<ItemBrandBinding, RemoteInfoBean> adapter, int position) {
        BrandAdapter keyNameListAdapter = (BrandAdapter) mBinding.rvLeft.getAdapter();
        int applianceType = keyNameListAdapter.getData().get(position).getApplianceType();
        String name = keyNameListAdapter.getData().get(position).getName();
        // Without a callback, the tap simply closes the popup.
        if(mSelectCallback != null){
            mSelectCallback.onSelect(applianceType, name);
        }
        dismiss();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public SelectRemoteTypePopup setSelectCallback(SelectCallback selectCallback) {
        mSelectCallback = selectCallback;
        return this;
    }

    interface SelectCallback {
        /**
         * applianceType is one of 2, 1, 5, 6 or 100 from the fixed list, and name is that item's
         * localized label.
         */
        void onSelect(int applianceType,String name);
    }
}
