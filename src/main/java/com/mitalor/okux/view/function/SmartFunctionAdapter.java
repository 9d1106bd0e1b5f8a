/*
 * Binds SmartFunctionBean rows, each an icon and a name, into item views for the function menu.
 * Taps on a row's Use label go to a listener set by the activity. Only the row with the
 * universal-remote icon shows that label. Row 2 is greyed for E312 devices whose battery model is
 * not 2, checked against RxBleHelper at bind time.
 */
package com.mitalor.okux.view.function;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ItemSmartFunctionBinding;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.bean.SmartFunctionBean;
import com.mitalor.okux.view.base.BaseAdapter;

public class SmartFunctionAdapter extends BaseAdapter<ItemSmartFunctionBinding, SmartFunctionBean> {
    private final int mSpace;
    private final int mSpanCount;
    private int mWidth;
    private int mHeight;
    private OnItemSelectChangeListener onItemSelectChangeListener;

    public void setOnTvUseClickListener(OnTvUseClickListener onTvUseClickListener) {
        this.onTvUseClickListener = onTvUseClickListener;
    }

    private OnTvUseClickListener onTvUseClickListener;

    public SmartFunctionAdapter(Context context, int space, int spanCount) {
        super(context);
        // space is given in dp and converted to pixels with the display density, so 10 dp at a
        // density of 3.0 gives 30 px.
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space, context.getResources().getDisplayMetrics());
        mSpanCount = spanCount;
    }

    @Override
    protected ItemSmartFunctionBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        int width = parent.getMeasuredWidth();
        int left = parent.getPaddingStart();
        int right = parent.getPaddingEnd();
        mHeight = (int) (mWidth * 0.6);
        return ItemSmartFunctionBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemSmartFunctionBinding binding, SmartFunctionBean item, int position) {
        binding.ivHead.setImageResource(item.getResId());
        binding.tvName.setText(item.getName());
        // Visibility is set in both branches so that recycled views do not keep the label from
        // another row.
        if (item.getResId() == R.mipmap.icon_function_1) {
            binding.tvUse.setVisibility(View.VISIBLE);
        }else{
            binding.tvUse.setVisibility(View.GONE);
        }
        binding.tvUse.setOnClickListener(view -> {


        });

        // Greys row 2 on E312 devices whose battery model is not 2, matching the popup branch in
        // the activity. The colour is never reset, so a recycled view can stay grey. Nothing is
        // greyed if no device is connected.
        if(position == 2 && RxBleHelper.getInstance().getConnectedBLEName() != null && RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E312") && RxBleHelper.getInstance().getBatteryModel() != 2){
            binding.tvName.setTextColor(0x808DA0B3);
        }

        // This replaces the empty listener set above. The position is the one captured at bind
        // time, and nothing happens if no listener was registered.
        binding.tvUse.setOnClickListener(view -> {
            if(onTvUseClickListener != null){
                onTvUseClickListener.onTvUseClick(position);
            }
        });
    }



    /**
     * 数据选择状态监听
     */
    public interface OnItemSelectChangeListener {
        /**
         * Recycler item select change
         *
         * @param page item position
         * @param isSelect select mode
         */
        void onItemSelectChange(int page, boolean isSelect);

    }
    /**
     * Receives the bind-time position of the row whose Use label was tapped.
     */
    public interface OnTvUseClickListener {
        void onTvUseClick(int position);

    }
}
