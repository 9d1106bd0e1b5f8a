/*
 * Lists languages, each row showing a name, a language name and a checkbox that marks the one
 * selected row. The selected index is kept in the adapter, and convert checks each row against it.
 * setSelected ignores positions outside the list and, on a real change, redraws only the old and
 * new rows.
 */
package com.mitalor.okux.view.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitalor.okux.databinding.ItemLanguageBinding;
import com.mitalor.okux.model.bean.MeBean;
import com.mitalor.okux.view.base.BaseAdapter;

public class LanguageAdapter extends BaseAdapter<ItemLanguageBinding, MeBean> {
    /**
     * Index of the checked row; it is taken from the constructor as given, without a range check.
     */
    private int mSelectedPosition;

    public LanguageAdapter(Context context, int selectedPosition) {
        super(context);
        mSelectedPosition = selectedPosition;
    }

    public void setSelected(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Selecting the row that is already selected does nothing.
        if (mSelectedPosition != position) {
            int preSelectedPosition = mSelectedPosition;
            mSelectedPosition = position;
            // The old row is redrawn so its checkbox clears, and the new row is redrawn so its
            // checkbox sets.
            notifyItemChanged(preSelectedPosition, 0);
            notifyItemChanged(position, 1);
        }
    }

    @Override
    protected ItemLanguageBinding initBinding(LayoutInflater layoutInflater, ViewGroup parent) {
        return ItemLanguageBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    protected void convert(ItemLanguageBinding binding, MeBean meBean, int position) {
        binding.tvName.setText(meBean.getName());
        binding.tvLanguagename.setText(meBean.getLanguageName());
        binding.cbSelect.setChecked(mSelectedPosition == position);
    }
}
