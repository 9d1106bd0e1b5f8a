/*
 * Shows the slots of one DIY list type and lets each be filled, edited or cleared. The list type
 * arrives as a sticky DiySetEvent once the activity registers with EventBus in onStart. Each row
 * is a DiyBean whose index is a device slot, and -1 marks an empty row. A row gets a slot from a
 * picked code sent to an idle slot, from DiyLearnActivity (request code 10), or from a 4-byte
 * ReceiveEvent. Deletes and interval edits resend the whole table with sendDiyManage. All async
 * callbacks write into the row at mClickPosition, so a row click must come first.
 */
package com.mitalor.okux.view.diy;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seldeno.app.data.IrData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.databinding.ActivityDiyAddBinding;
import com.mitalor.okux.model.DiyHelper;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.DiyBean;
import com.mitalor.okux.model.bean.DiyMoreBean;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.enu.DiyListType;
import com.mitalor.okux.model.event.DiySetEvent;
import com.mitalor.okux.model.event.ReceiveEvent;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiyAddActivity extends BaseActivity<ActivityDiyAddBinding> {
    private LoadingPopupView mLoading;
    private DiyListAdapter mAdapter;
    /**
     * Adapter position of the last clicked row; download, learn-result and receive callbacks all
     * update this row, so a later click before they return changes which row they touch.
     */
    private int mClickPosition;
    /**
     * Set only in onDiySetEvent and null until that sticky event is delivered, yet the edit, learn
     * and delete handlers read it.
     */
    private DiyListType mDiyListType;
    /**
     * Slot handed to DiyLearnActivity, kept so onActivityResult writes the same slot into the row.
     */
    private int mIdleIndex;

    @Override
    protected ActivityDiyAddBinding initBinding() {
        return ActivityDiyAddBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        mAdapter = new DiyListAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.rvDiy.setLayoutManager(manager);
        binding.rvDiy.setAdapter(mAdapter);
        // An interval edit updates the stored DiyMoreBean at the same position, saves the list in
        // Hawk under the key for the current type, then resends the full table. Positions past the
        // stored list are idle rows with no stored entry, so they are ignored.
        mAdapter.setOnEditChangeListener((position, interval) -> {
            List<DiyMoreBean> indexs = DiyHelper.getInstance().getIndex(mDiyListType);
            if (position >= indexs.size()) return;
            indexs.get(position).setInterval(interval);
            if (mDiyListType == DiyListType.DIY_INDEX_OPEN_ALL) {
                Hawk.put("diy_index_open_all", indexs);
            } else if (mDiyListType == DiyListType.DIY_INDEX_CLOSE_ALL) {
                Hawk.put("diy_index_close_all", indexs);
            } else if (mDiyListType == DiyListType.DIY_INDEX_ACTION) {
                Hawk.put("diy_index_action", indexs);
            }
            addDisposable(RemoteModel.getInstance().sendDiyManage().subscribe(aBoolean ->
                            showToast("设置成功")
                    , throwable -> showToast("设置失败")));
        });
        mAdapter.setOnItemChildClickListener((position, data, action) -> {
            mClickPosition = position;
            // Action 0 opens the code picker, 1 starts learning, 3 deletes; other values do
            // nothing here.
            if (action == 0) {
                new XPopup.Builder(DiyAddActivity.this)
                        .enableDrag(false)
                        .asCustom(new SelectDiyPopup(DiyAddActivity.this).setDownloadCallback(this::downloadDiy))
                        .show();
            } else if (action == 1) {
                mIdleIndex = data.getIndex();
                // An empty row has no slot yet, so learning takes the first idle one; a negative
                // result is passed on unchanged.
                if (mIdleIndex < 0) {
                    mIdleIndex = DiyHelper.getInstance().getIdleIndex();
                }
                DiyLearnActivity.toActivity(DiyAddActivity.this, 10, mDiyListType.getValue(), mIdleIndex, data.getInterval());
            } else if (action == 3) {
                int index = data.getIndex();
                // The slot is removed locally first; only if that succeeds is the table resent,
                // and the row turns empty (-1) once the device accepts it.
                boolean isDelete = DiyHelper.getInstance().remove(mDiyListType, index);
                if (isDelete) {
                        addDisposable(RemoteModel.getInstance().sendDiyManage().subscribe(aBoolean -> {
                            getLoading().dismiss();
                            mAdapter.getData().get(mClickPosition).setIndex(-1);
                            mAdapter.notifyItemChanged(mClickPosition);
                        }, throwable -> {
                            getLoading().dismiss();
                            showToast("删除失败");
                        }));
                } else showToast("删除失败");
            }
        });
    }

    /**
     * Reserves the first idle slot and sends the chosen key code there; onNext is ignored and the
     * slot is recorded in the clicked row only on completion. A negative idle index means no free
     * slot, so nothing is sent.
     */
    private void downloadDiy(KKRemote kkRemote, IrData.IrKey irKey) {
        getLoading().setTitle("正在下载，请稍等...").show();
        int idleIndex = DiyHelper.getInstance().getIdleIndex();
        if (idleIndex < 0) {
            getLoading().dismiss();
            showToast("无可用遥控码空间，您可以清除不需要的来腾出空间");
            return;
        }
        addDisposable(RemoteModel.getInstance().sendDiyKeyCode(kkRemote, irKey, idleIndex)
                .subscribe(aBoolean -> {
                }, throwable -> {
                    getLoading().dismiss();
                    showToast("下载失败");
                }, () -> {
                    getLoading().dismiss();
                    boolean flag = addData(mClickPosition, idleIndex);
                    showToast(flag ? "下载成功" : "下载失败");
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DiyLearnActivity already saved the slot, so only the row needs the index chosen at click
        // time.
        if (requestCode == 10 && resultCode == DiyLearnActivity.LEARN_RESULT_CODE) {//学习结果
            mAdapter.getData().get(mClickPosition).setIndex(mIdleIndex);
            mAdapter.notifyItemChanged(mClickPosition);
        }
    }

    private LoadingPopupView getLoading() {
        // One non-dismissible loading popup is created lazily and reused everywhere, so a title
        // set here stays for later shows.
        if (mLoading == null) {
            mLoading = new XPopup.Builder(this)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asLoading();
        }
        return mLoading;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sticky DiySetEvent posted before launch reaches onDiySetEvent once the activity
        // registers here.
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.registerEventBus(this, false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDiySetEvent(DiySetEvent event) {
        // Without removing it, the sticky event would be redelivered on the next registration,
        // such as after returning from DiyLearnActivity, and addAllData would run again.
        EventBus.getDefault().removeStickyEvent(event);
        mDiyListType = event.getDiyListType();
        List<DiyMoreBean> allIndex = DiyHelper.getInstance().getIndex(event.getDiyListType());
        int emptySize = DiyHelper.getInstance().getIdleIndex();
        // The empty hint shows only when there are no stored entries and no idle slot; otherwise
        // the list is built.
        if (allIndex == null || allIndex.isEmpty()) {
            if (emptySize < 0) {
                binding.tvShow.setVisibility(View.VISIBLE);
                return;
            }
        }
        binding.rvDiy.setVisibility(View.VISIBLE);
        // Stored slots come first and are numbered from 1, then one empty row (index -1, interval
        // 1) follows per element of getIdleAllIndex. For example, 2 stored and 3 idle give 遥控码1 to
        // 遥控码5, with the last three empty.
        List<DiyBean> beans = new ArrayList<>();
        int index = 0;
        if (allIndex != null) {
            for (DiyMoreBean bean : allIndex) {
                beans.add(new DiyBean("遥控码" + (++index), false, bean.getIndex(), bean.getInterval()));
            }
        }
        int[] idleAllIndex = DiyHelper.getInstance().getIdleAllIndex();
        for (int i : idleAllIndex) {
            beans.add(new DiyBean("遥控码" + (++index), false, -1, 1));
        }
        mAdapter.addAllData(beans);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ReceiveEvent event) {
        byte[] receiveData = event.getReceiveData();
        Log.e("tag", "onReceiveEvent: " + ArrayUtils.bytesToHexString(receiveData));
        // Only 4-byte replies are handled; other lengths are ignored and leave any loading popup
        // open.
        if (receiveData.length == 4) {
            // Bytes 2 and 3 form a little-endian value, e.g. 0x34, 0x12 give 0x1234; zero counts
            // as failure, and otherwise byte 1 is saved as the clicked row's slot.
            int addrOrCode = (receiveData[2] & 0xff) | (receiveData[3] & 0xff) << 8;
            if (addrOrCode != 0) {
                boolean diy = addData(mClickPosition, receiveData[1]);
                if (diy) {
                    addDisposable(RemoteModel.getInstance().sendDiyManage().subscribe(aBoolean -> {
                        dismissWithToast(true);
                    }, throwable -> {
                        dismissWithToast(false);
                    }));
                } else dismissWithToast(false);
            } else {
                dismissWithToast(false);
            }
        }
    }

    private void dismissWithToast(boolean success) {
        getLoading().dismiss();
        showToast(success ? "下载成功" : "下载失败");
    }

    /**
     * type is an adapter position, not a list type. The slot is saved with the row's interval
     * under the current list type, and the row shows it only if DiyHelper accepts.
     */
    private boolean addData(int type, int idleIndex) {
        DiyBean diyBean = mAdapter.getData().get(type);
        boolean save = DiyHelper.getInstance().saveIndex(mDiyListType, idleIndex, diyBean.getInterval());
        if (save) {
            diyBean.setIndex(idleIndex);
            mAdapter.notifyItemChanged(type);
        }
        return save;
    }
}
