/*
 * Supplies ViewPager pages from a list of feature beans, inflating one item layout per position.
 * instantiateItem builds and binds a page, adds it to the container and returns its root view as
 * the page key. isViewFromObject therefore compares by identity, and destroyItem casts the key
 * back to a view to remove it.
 */
package com.mitalor.okux.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitalor.okux.databinding.ItemNewFeatureBinding;
import com.mitalor.okux.model.bean.NewFeatureBean;

import java.util.List;

/**
 * 新特性页面的适配器
 */
public class NewFeatureAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<NewFeatureBean> mList;
    private final LayoutInflater mInflater;
    /**
     * Built once in the constructor and shared by every image load on every page.
     */
    private final RequestOptions mRequestOptions;

    public NewFeatureAdapter(Context context, List<NewFeatureBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing and never asks for an item.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        // The key is the root view returned by instantiateItem, so this cast holds.
        container.removeView((View) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 使用ViewBinding, 去掉findViewById步骤
        ItemNewFeatureBinding binding = ItemNewFeatureBinding.inflate(mInflater);

        if (mList != null) {
            // Positions come from getCount, so they stay inside the list's bounds.
            NewFeatureBean bean = mList.get(position);

            // 使用Glide加载图片，不做磁盘缓存
            Glide.with(mContext).load(bean.getBgId()).apply(mRequestOptions).into(binding.ivBg);
            Glide.with(mContext).load(bean.getImageId()).apply(mRequestOptions).into(binding.ivShow);
            binding.tvTitle.setText(bean.getTitle());
            binding.tvContent.setText(bean.getDetail());
        }

        container.addView(binding.getRoot(), 0);
        // The root view is returned both as the displayed page and as the key later passed to
        // isViewFromObject and destroyItem.
        return binding.getRoot();
    }

    @Override
    public int getItemPosition(Object object) {
        // 返回值为POSITION_NONE时，调用notifyDataSetChanged()方法时会刷新视图
        return PagerAdapter.POSITION_NONE;
    }
}
