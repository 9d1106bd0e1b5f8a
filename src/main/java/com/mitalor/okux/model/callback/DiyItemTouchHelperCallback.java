/*
 * Lets the user long-press and drag RecyclerView rows to reorder a list of DiyIRData, then saves
 * that order in Realm under the given DiyRemote when the drag ends. Each onMove builds a reordered
 * copy of the list and reorders the adapter's own list the same way, and getnewData returns the
 * latest copy. The start and end of a drag go to the ItemDragTouchHelper passed to the
 * constructor, and clearView then rewrites the remote with the current list.
 */
package com.mitalor.okux.model.callback;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.irlearn.mode.DiyIRData;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 对数据列表长按状态下进行上下滑动进行位置互相交换
 */
public class DiyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemDragTouchHelper helper;
    private Context context;

    private String mid;
    private DiyRemote mdiyRemote;
    /**
     * After the first move this points to the copy built by onMove, not the list passed to the
     * constructor, and clearView saves whatever it holds.
     */
    private List<DiyIRData> mirData;
    private List<DiyIRData> tempData;
    public DiyItemTouchHelperCallback(ItemDragTouchHelper helper, List<DiyIRData> mirData, DiyRemote diyRemotet) {
        this.helper = helper;
        this.mirData = mirData;
        this.mdiyRemote = diyRemotet;

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }




    /**
     * Rows may be dragged in all four directions, so grid layouts work too; the UP swipe flag has
     * no effect on gestures because isItemViewSwipeEnabled returns false.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, ItemTouchHelper.UP);
    }



    /**
     * Moves by adjacent swaps: a move from 1 to 4 swaps 1↔2, 2↔3 and 3↔4, so the dragged item
     * lands at 4 and items 2 to 4 shift up by one. A move from 4 to 1 runs the same swaps
     * downward. Returning true tells ItemTouchHelper the move was applied.
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {

        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // 逐个与相邻元素交换，把元素移动到目标位置
        ArrayList<DiyIRData> newData = new ArrayList<>(mirData);
        // The adapter must be a BaseAdapter whose getData list is mutable and covers the same
        // positions as mirData, or the cast or the swaps throw.
        List<?> shown = ((BaseAdapter<?, ?>) recyclerView.getAdapter()).getData();
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(newData, i, i+1);
                Collections.swap(shown, i, i+1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(newData, i, i-1);
                Collections.swap(shown, i, i-1);
            }
        }
        mirData = newData;
        // The adapter's own list was reordered the same way, so rebound rows show the moved items.
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        Log.d("ItemMoveDebug", "From Position: " + fromPosition);
        Log.d("ItemMoveDebug", "To Position: " + toPosition);
        // Print the positions of all items after the move

        for (int i = 0; i < mirData.size(); i++) {
            Log.d("PositionDebug", "Item " + mirData.get(i).getDiyKeyId1() + " Position: " + i);
        }

        return true;
    }


    /**
     * Each move replaces this list rather than changing it, so a list returned earlier keeps the
     * order it had then.
     */
    public List<DiyIRData> getnewData() {
        return mirData;
    }

    /**
     * On release ItemTouchHelper reports ACTION_STATE_IDLE with a null holder, so only the start
     * of a drag reaches the helper.
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            helper.onItemSelect(viewHolder);
        }
    }

    /**
     * Runs when a drag ends, even if nothing moved, so every release rewrites the remote in Realm.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (!recyclerView.isComputingLayout()){
            helper.onItemClear(viewHolder);
        }

        // executeTransaction runs on this thread and commits before it returns, or cancels if
        // execute throws, so the instance can be closed right after.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // This is a fresh object, not the stored one. copyToRealmOrUpdate matches it by id
                // and overwrites the stored row, so any DiyRemote field not copied below is
                // written with this object's default value.
                DiyRemote modifiedDiyRemote = new DiyRemote(); // 修改后的 DiyRemote 对象
                modifiedDiyRemote.setId(mdiyRemote.getId());
                modifiedDiyRemote.setRemoteMode(mdiyRemote.getRemoteMode());
                modifiedDiyRemote.setUserAccount(mdiyRemote.getUserAccount());
                modifiedDiyRemote.setUpdateDate(mdiyRemote.getUpdateDate());
                modifiedDiyRemote.setBrandName(mdiyRemote.getBrandName());
                modifiedDiyRemote.setMachineType(mdiyRemote.getMachineType());
                modifiedDiyRemote.setBz(mdiyRemote.getBz());
                //修改位置
                RealmList<DiyIRData> diyIRData = new RealmList<>();
                // copyToRealmOrUpdate needs a primary key on DiyIRData and returns managed copies
                // in list order, which keeps the dragged order in the RealmList.
                diyIRData.addAll(realm.copyToRealmOrUpdate(mirData));
                modifiedDiyRemote.setIrDatas(diyIRData);
                realm.copyToRealmOrUpdate(modifiedDiyRemote);
            }
        });
        realm.close();

    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }


}
