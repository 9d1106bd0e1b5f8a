/*
 * Lists five single-key functions, each tied to one DiyType slot, then three group rows that open
 * DiyAddActivity for a DiyListType. The adapter position is turned into the enum with
 * DiyType.valueOf or DiyListType.valueOf, so row order is tied to the values those lookups expect.
 * Picking a code, learning and device replies fill the clicked row, tracked through
 * mClickPosition. Deletes resend the full table with sendDiyManage.
 */
package com.mitalor.okux.view.diy;

import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seldeno.app.data.IrData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.mitalor.okux.databinding.ActivityDiyFunctionBinding;
import com.mitalor.okux.model.DiyHelper;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.DiyBean;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.enu.DiyListType;
import com.mitalor.okux.model.enu.DiyType;
import com.mitalor.okux.model.event.DiySetEvent;
import com.mitalor.okux.model.event.ReceiveEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiyFunctionActivity extends BaseActivity<ActivityDiyFunctionBinding> {
    private LoadingPopupView mLoading;
    private int mClickPosition;
    private int mIdleIndex;

    @Override
    protected ActivityDiyFunctionBinding initBinding() {
        return ActivityDiyFunctionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        DiyHelper instance = DiyHelper.getInstance();
        DiyListAdapter adapter = new DiyListAdapter(this);
        List<DiyBean> beans = new ArrayList<>();
        // The first five rows start with the slot each DiyType holds now.
        beans.add(new DiyBean("设备打开", false, instance.getIndex(DiyType.DIY_INDEX_OPEN)));
        beans.add(new DiyBean("设备关闭", false, instance.getIndex(DiyType.DIY_INDEX_CLOSE)));
        beans.add(new DiyBean("设备下一个", false, instance.getIndex(DiyType.DIY_INDEX_NEXT)));
        beans.add(new DiyBean("设备上一个", false, instance.getIndex(DiyType.DIY_INDEX_PREV)));
        beans.add(new DiyBean("设备确认", false, instance.getIndex(DiyType.DIY_INDEX_SURE)));
        // The three group rows take the true flag and start at -1; they hold no slot of their own.
        beans.add(new DiyBean("打开所有设备", true, -1));
        beans.add(new DiyBean("关闭所有设备", true, -1));
        beans.add(new DiyBean("设备动起来", true, -1));
        adapter.addAllData(beans);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.rvDiy.setLayoutManager(manager);
        binding.rvDiy.setAdapter(adapter);
        adapter.setOnItemChildClickListener((position, data, action) -> {
            mClickPosition = position;
            if (action == 0) {
                new XPopup.Builder(DiyFunctionActivity.this)
                        .enableDrag(false)
                        .asCustom(new SelectDiyPopup(DiyFunctionActivity.this).setDownloadCallback(this::downloadDiy))
                        .show();
            } else if (action == 1) {
                mIdleIndex = data.getIndex();
                if (mIdleIndex < 0) {
                    mIdleIndex = DiyHelper.getInstance().getIdleIndex();
                }
                // The row position is passed as diyType, and DiyLearnActivity treats values up to
                // 4 as a DiyType and larger ones as a DiyListType.
                DiyLearnActivity.toActivity(DiyFunctionActivity.this, 10, mClickPosition, mIdleIndex, data.getInterval());
            } else if (action == 2) {
                // Rows 5 to 7 map to a DiyListType. The sticky post still reaches DiyAddActivity
                // although it follows startActivity, because DiyAddActivity's handler accepts
                // sticky events when it registers.
                DiyListType diyListType = DiyListType.valueOf(mClickPosition);
                ActivityUtils.startActivity(this, DiyAddActivity.class);
                EventBus.getDefault().postSticky(new DiySetEvent(diyListType));
            } else if (action == 3) {
                // Clears this row's DiyType slot locally; the row turns empty only after the
                // device accepts the resent table.
                boolean isDelete = instance.remove(DiyType.valueOf(mClickPosition));
                if (isDelete) {
                    addDisposable(RemoteModel.getInstance().sendDiyManage().subscribe(aBoolean -> {
                        getLoading().dismiss();
                        adapter.getData().get(mClickPosition).setIndex(-1);
                        adapter.notifyItemChanged(mClickPosition);
                    }, throwable -> {
                        getLoading().dismiss();
                        showToast("删除失败");
                    }));
                } else {
                    showToast("删除失败");
                }
            }
        });
    }

    private LoadingPopupView getLoading() {
        if (mLoading == null) {
            mLoading = new XPopup.Builder(this)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asLoading();
        }
        return mLoading;
    }

    /**
     * Sends the picked code into the first idle slot. Here only an error closes the loading popup,
     * and the row changes only through onReceiveEvent.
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
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DiyLearnActivity already saved the slot, so only the row is updated with mIdleIndex.
        if (requestCode == 10 && resultCode == DiyLearnActivity.LEARN_RESULT_CODE) {//学习结果
            DiyListAdapter adapter = (DiyListAdapter) binding.rvDiy.getAdapter();
            if (adapter != null) {
                adapter.getData().get(mClickPosition).setIndex(mIdleIndex);
                adapter.notifyItemChanged(mClickPosition);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.registerEventBus(this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ReceiveEvent event) {
        byte[] receiveData = event.getReceiveData();
        Log.e("tag", "onReceiveEvent==: " + ArrayUtils.bytesToHexString(receiveData));
        // A 4-byte reply with nonzero bytes 2 and 3 (little-endian) saves byte 1 as the slot for
        // the clicked row's DiyType, then resends the table. Other lengths are ignored.
        if (receiveData.length == 4) {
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
     * The row position doubles as the DiyType value; the row shows the slot only if the save
     * succeeds.
     */
    private boolean addData(int type, int idleIndex) {
        DiyType diyType = DiyType.valueOf(type);
        boolean save = DiyHelper.getInstance().saveIndex(diyType, idleIndex);
        if (save) {
            DiyListAdapter adapter = (DiyListAdapter) binding.rvDiy.getAdapter();
            if (adapter != null) {
                adapter.getData().get(type).setIndex(idleIndex);
                adapter.notifyItemChanged(type);
            }
        }
        return save;
    }
}
