/*
 * An interface that takes the adapter position of the row to delete.
 */
package com.mitalor.okux.model.callback;

/**
 * Description: 滚动列表条目删除回调
 */
public interface DeleteCallback {
    /**
     * The position is an int index into the list that shows the rows.
     */
    void onDelete(int position);
}
