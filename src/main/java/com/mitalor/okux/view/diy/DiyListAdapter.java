/*
 * Binds each DiyBean to a row and sends the user's actions back through two listeners. The item's
 * index and interval decide which views are shown, and isSet() switches between the add/learn pair
 * and the to-set button. The four action buttons report a type code through
 * OnItemChildClickListener. The interval editor updates the bean and reports through
 * OnEditChangeListener. Its TextWatcher is stored in the EditText's tag, so a recycled row can
 * drop the watcher from its previous bind before it gets a new one.
 */
package com.mitalor.okux.view.diy;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitalor.okux.databinding.ItemDiyListBinding;
import com.mitalor.okux.model.bean.DiyBean;
import com.mitalor.okux.view.base.BaseAdapter;

public class DiyListAdapter extends BaseAdapter<ItemDiyListBinding, DiyBean> {
    private final Context mContext;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnEditChangeListener mOnEditChangeListener;


    public DiyListAdapter(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    protected ItemDiyListBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemDiyListBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(final ItemDiyListBinding binding, final DiyBean item, final int position) {
        binding.tvState.setText(item.getDiyState());

        // A non-negative index shows both the delete button and the state label; a negative index
        // hides both.
        binding.tvDiyDelete.setVisibility(item.getIndex() >= 0 ? View.VISIBLE : View.GONE);
        binding.tvDiyState.setVisibility(item.getIndex() >= 0 ? View.VISIBLE : View.GONE);

        binding.tvAdd.setVisibility(item.isSet() ? View.GONE : View.VISIBLE);
        binding.tvLearn.setVisibility(item.isSet() ? View.GONE : View.VISIBLE);
        binding.tvToSet.setVisibility(item.isSet() ? View.VISIBLE : View.GONE);

        // A negative interval hides the divider, the label and the editor together, and the
        // watcher setup below is skipped.
        binding.vCenterLine.setVisibility(item.getInterval() >= 0 ? View.VISIBLE : View.GONE);
        binding.tvInterval.setVisibility(item.getInterval() >= 0 ? View.VISIBLE : View.GONE);
        binding.etInterval.setVisibility(item.getInterval() < 0 ? View.GONE : View.VISIBLE);


        // The tag holds the watcher added the last time this view was bound, possibly for another
        // item.
        Object tag = binding.etInterval.getTag();
        if (item.getInterval() >= 0) {
            if (tag instanceof TextWatcher) {
                // Removed before setText so that filling the field does not fire the old watcher,
                // which would write into the previous item and report its position.
                binding.etInterval.removeTextChangedListener((TextWatcher) tag);
            }
            // Set before the new watcher is attached, so showing the stored value does not call
            // onEditChange.
            binding.etInterval.setText(String.valueOf(item.getInterval()));
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text falls back to 1; for example, clearing the field calls
                    // onEditChange(position, 1). Non-empty text goes through Integer.parseInt,
                    // which throws NumberFormatException if the text is not a base-10 int.
                    if (!TextUtils.isEmpty(s)) {
                        item.setInterval(Integer.parseInt(s.toString()));
                    } else {
                        item.setInterval(1);
                    }

                    if (mOnEditChangeListener != null) {
                        mOnEditChangeListener.onEditChange(position, item.getInterval());
                    }
                }
            };
            binding.etInterval.addTextChangedListener(watcher);
            // Kept in the tag so the next bind of this view can find and remove it.
            binding.etInterval.setTag(watcher);
        }

        // Each lambda captures the position and item from this bind and reads the listener field
        // only when clicked.
        binding.tvAdd.setOnClickListener(v -> {
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onItemChildClick(position, item, 0);
            }
        });

        binding.tvLearn.setOnClickListener(v -> {
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onItemChildClick(position, item, 1);
            }
        });

        binding.tvToSet.setOnClickListener(v -> {
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onItemChildClick(position, item, 2);
            }
        });

        binding.tvDiyDelete.setOnClickListener(v -> {
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onItemChildClick(position, item, 3);
            }
        });

        // Runs after the isSet() check above, so the add button ends up INVISIBLE in every case
        // and still takes its layout space.
        binding.tvAdd.setVisibility(View.INVISIBLE);
    }


    /**
     * 设置单击事件
     *
     * @param mOnItemChildClickListener 单击事件监听
     */
    public void setOnItemChildClickListener(OnItemChildClickListener mOnItemChildClickListener) {
        // Read at click time, so it takes effect for rows that were already bound.
        this.mOnItemChildClickListener = mOnItemChildClickListener;
    }

    /**
     * 设置文本变化事件
     *
     * @param mOnEditChangeListener 文本变化事件
     */
    public void setOnEditChangeListener(OnEditChangeListener mOnEditChangeListener) {
        // Read inside the watcher when text changes, so it can be set after rows are bound.
        this.mOnEditChangeListener = mOnEditChangeListener;
    }

    public interface OnItemChildClickListener {
        /**
         * @param position 列表索引
         * @param holder   列表项数据
         * @param type     0: 添加 1: 学习 2: 设置 3: 删除
         */
        void onItemChildClick(int position, DiyBean holder, int type);
    }

    public interface OnEditChangeListener {
        void onEditChange(int position, int interval);
    }
}
