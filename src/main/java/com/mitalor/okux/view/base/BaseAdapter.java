package com.mitalor.okux.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter 的基类
 * 封装了 Item ViewBinding 的 数据绑定逻辑
 *
 * <p>使用方式：
 * <ol>
 *     <li>子类需继承 BaseAdapter&lt;V, T&gt; 并实现 {@link #convert(ViewBinding, Object, int)} 方法，完成数据填充</li>
 * </ol>
 *
 * @param <V> Item ViewBinding
 * @param <T> Item数据类型
 * @see #setData(List)
 * @see #addAllData(List)
 * @see #addData(Object)
 * @see #setOnItemClickListener(OnItemClickListener)
 * @see #initBinding(LayoutInflater, ViewGroup)
 * @see #convert(ViewBinding, Object, int)
 */
public abstract class BaseAdapter<V extends ViewBinding, T> extends RecyclerView.Adapter<BaseAdapter.BaseHolder<V>> {

    // 数据泛型
    private final List<T> mData;

    protected Context mContext;
    // 点击事件回调
    private OnItemClickListener<V, T> mOnItemClickListener;

    /**
     * The adapter owns its list. Callers' lists are copied into it, never kept.
     */
    public BaseAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 设置列表数据
     */
    public void setData(List<T> data) {
        // Null input clears the list. Later changes to the passed list are not reflected.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 新增一组数据
     */
    public void addAllData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
            // Insertion starts at the old size. For example, 5 items plus 3 new gives an insert at
            // index 5 with count 3.
            notifyItemRangeInserted(mData.size() - data.size(), data.size());
        }
    }

    /**
     * 获取所有的列表数据
     */
    public List<T> getData() {
        return mData;
    }

    public void addData(T data) {
        if (data == null) {
            return;
        }
        mData.add(data);
        // The new item is always appended at the end.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 清空列表数据
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * 移除指定数据
     */
    public void remove(int position) {
        // Following rows are rebound so the positions captured by their click listeners are
        // refreshed.
        if (position >= 0 && position < getItemCount()) {
            mData.remove(position);
            notifyItemRemoved(position);
            if (position != mData.size()) {
                notifyItemRangeChanged(position, mData.size() - position);
            }
        }
    }

    /**
     * RecyclerView 创建 Holder 时会调用该方法
     */
    @NonNull
    @Override
    public BaseHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseHolder<>(initBinding(LayoutInflater.from(mContext), parent));
    }

    /**
     * RecyclerView Adapter 绑定到 Holder 中时会调用该方法
     */
    @Override
    public void onBindViewHolder(BaseHolder<V> holder, final int position) {
        T item = mData.get(position);
        // The click listener captures the position at bind time, not at click time.
        holder.binding.getRoot().setOnClickListener(v -> {
            // 位置点击事件
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(BaseAdapter.this, position);
            }
        });
        convert(holder.binding, item, position);
    }

    /**
     * 获取列表中数据条数
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 创建 ViewBinding 的回调
     */
    protected abstract V initBinding(LayoutInflater inflater, ViewGroup parent);

    /**
     * 数据填充到视图的回调
     *
     * @param binding  ViewBinding
     * @param item     数据
     * @param position 位置
     */
    protected abstract void convert(V binding, T item, int position);

    /**
     * 设置每一项的点击监听
     */
    public void setOnItemClickListener(OnItemClickListener<V, T> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Item 点击事件
     */
    public interface OnItemClickListener<V extends ViewBinding, T> {

        /**
         * 每一项点击回调
         */
        void onItemClick(BaseAdapter<V, T> adapter, int position);
    }



    /**
     * Holder that keeps the item binding for convert.
     */
    public static class BaseHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {

        private final T binding;

        public BaseHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
