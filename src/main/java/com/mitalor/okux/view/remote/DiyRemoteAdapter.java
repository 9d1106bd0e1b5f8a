/*
 * Shows DiyIRData items as key tiles that the user can reorder by dragging. Each tile's label is
 * looked up in LocalDBIrLearn by the item's first diy key id and the adapter's language. Drag
 * callbacks from ItemDragTouchHelper move an item within mirData and enlarge the tile while it is
 * held.
 */
package com.mitalor.okux.view.remote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.databinding.ItemIrlearnDiyremoteKeyBinding;
import com.mitalor.okux.model.callback.ItemDragTouchHelper;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.irlearn.mode.DiyIRData;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;

import java.util.List;

public class DiyRemoteAdapter extends BaseAdapter<ItemIrlearnDiyremoteKeyBinding, DiyIRData> implements ItemDragTouchHelper {

    /**
     * The list given to the constructor; onItemMove reorders it in place.
     */
    private List<DiyIRData> mirData;
    private final String mLanguage;
    public boolean isAirTemp = false;

    public DiyRemoteAdapter(Context context, String mLanguage, List<DiyIRData> mirData) {
        super(context);
        this.mLanguage = mLanguage;
        this.mirData = mirData;

    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        // Removing and then inserting shifts the items in between. For example, moving A from 0 to
        // 2 in [A, B, C] gives [B, C, A], which matches notifyItemMoved.
        int fromPosition = srcHolder.getAdapterPosition();
        int toPosition = targetHolder.getAdapterPosition();
        DiyIRData recentlyUsedEntity = mirData.remove(fromPosition);
        mirData.add(toPosition, recentlyUsedEntity);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        // The held tile is drawn at 120 percent; onItemClear sets it back to 100.
        viewHolder.itemView.setScaleX(1.2f);
        viewHolder.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
    }

    @Override
    protected ItemIrlearnDiyremoteKeyBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemIrlearnDiyremoteKeyBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemIrlearnDiyremoteKeyBinding binding, DiyIRData item, int position) {
        // 名称
        int diyKeyId = item.getDiyKeyId1();
        // The name depends on the language passed to the constructor.
        String keyName = LocalDBIrLearn.getInstance().getKeyName(diyKeyId, mLanguage);
        binding.tvName.setText(keyName);

        if (!TextUtils.isEmpty(keyName))
            binding.tvName.setText(keyName);
    }
}
