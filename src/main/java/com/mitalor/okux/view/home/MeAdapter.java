/*
 * Binds MeBean items to ItemMeBinding rows: BaseAdapter inflates each row through initBinding and
 * fills it through convert for its position.
 */
package com.mitalor.okux.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitalor.okux.databinding.ItemMeBinding;
import com.mitalor.okux.model.bean.MeBean;
import com.mitalor.okux.view.base.BaseAdapter;

/**
 * Rows of the Me tab and the settings list: the row name, then an arrow, or for a switch row
 * (isShowSwitch) a switch showing isSwitchOn. The switch only shows the state: a tap on the row,
 * switch included, goes to the item click listener, so the owner keeps its own checks.
 */
public class MeAdapter extends BaseAdapter<ItemMeBinding, MeBean> {

    public MeAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemMeBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToParent false, so the parent list adds the row itself.
        return ItemMeBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemMeBinding binding, MeBean item, int position) {
        binding.tvName.setText(item.getName());
        // The switch and the arrow are set as a pair with exactly one visible, so each bind
        // overwrites whatever an earlier item left in the row.
        binding.sw.setVisibility(item.isShowSwitch() ? View.VISIBLE : View.GONE);
        binding.sw.setChecked(item.isSwitchOn());
        // Not clickable or focusable, so the switch never toggles itself; its checked state comes
        // only from isSwitchOn when the row is bound.
        binding.sw.setClickable(false);
        binding.sw.setFocusable(false);
        binding.ivRightArrow.setVisibility(item.isShowSwitch() ? View.GONE : View.VISIBLE);
        // no divider under the last row
        binding.vLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }
}
