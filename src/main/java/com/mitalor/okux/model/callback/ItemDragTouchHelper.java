/*
 * A listener for row drags: DiyItemTouchHelperCallback calls onItemSelect when a drag starts and
 * onItemClear when it ends.
 */
package com.mitalor.okux.model.callback;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 列表拖动回调
 */
public interface ItemDragTouchHelper {
    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);
    void onItemSelect(RecyclerView.ViewHolder source);
    void onItemClear(RecyclerView.ViewHolder source);
}
