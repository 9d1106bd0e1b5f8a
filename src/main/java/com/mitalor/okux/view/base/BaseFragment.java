/*
 * Base fragment for ViewBinding remote-control screens that turns key presses into infrared send
 * requests. pressKey checks the editing flag and whether any IR hardware is reachable. It then
 * looks the key up by fid in arrayList and converts it with KKIRData using the remote's rid.
 * Finally it posts a KeyTypeEvent on the default EventBus carrying the codes, the carrier
 * frequency and the connected device type; without hardware it shows a NoInfraredView popup
 * instead. Subclasses must fill mRemote and arrayList before keys are pressed. It also owns two
 * independent loading popups, toasts and RxJava disposables released in onDestroy.
 */
package com.mitalor.okux.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.seldeno.app.data.IrData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RemoteSettingsModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.event.KeyTypeEvent;
import com.mitalor.okux.utils.KKIRData;
import com.mitalor.okux.view.home.NoInfraredView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import yc.bluetooth.androidble.ELKBLEManager;

public abstract class BaseFragment<V extends ViewBinding> extends Fragment {

    protected V binding;
    protected KKRemote mRemote;

    private List<Disposable> mDisposables;
    private LoadingPopupView mLoading;
    private LoadingPopupView mLoadingForDisconnect;

    protected static final String REMOTE = "REMOTE";


    protected ArrayList<IrData.IrKey> arrayList; //存储一个遥控器的按键的名称、fId、码值等信息

    /**
     * Fetched in onCreateView after initView has already run, so initView cannot rely on it.
     */
    ConsumerIrManager irManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = initBinding(inflater, container);
        initView();
        irManager = (ConsumerIrManager) requireContext().getSystemService(Context.CONSUMER_IR_SERVICE);
        // Every fragment root gets this fixed opaque light background, which replaces any
        // background set in the layout.
        binding.getRoot().setBackgroundColor(0xFFE9F2F9);
        return binding.getRoot();

    }

    protected abstract V initBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * 界面逻辑
     */
    public abstract void initView();


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposables != null) {
            for (Disposable d : mDisposables) {
                d.dispose();
            }
        }
    }

    public void addDisposable(Disposable d) {
        if (mDisposables == null) {
            mDisposables = new ArrayList<>();
        }
        mDisposables.add(d);
    }



    /**
     * 按下按键：检测到红外硬件时发送该按键的红外码，否则提示无设备
     *
     * @param keyId 按键的ID
     */
    protected void pressKey(int keyId) {
        // Presses are ignored while the remote is being edited, so no event is posted and no tip
        // is shown.
        boolean isEdit = RemoteSettingsModel.getInstance().getEditing();
        if (isEdit) {
            //正在编辑
            return;
        }
        if (isDetectHardware()){
            // mRemote must be non-null here. The code is looked up twice, once to send and once
            // for the log, and a key with no match sends null, which sendKey only logs.
            sendKey(getIrDataByKeyId(keyId), mRemote.getRemoteData().fre, keyId);
            Log.d("BaseFrag", "按键ID："+keyId+"   红外码值频率：" +mRemote.getRemoteData().fre +
                    "红外码值： " + Arrays.toString(getIrDataByKeyId(keyId)));
        } else {
            Log.d("测试自有红外功能","没有自有的红外功能");
            showNoHardwareTip();
        }
    }

    public void pressDiyKey(Integer[] data) {
        // Custom keys send raw codes at a fixed 38000 Hz carrier, with no fid and without the
        // editing and hardware checks that pressKey performs.
        sendKey(data, 38000);
    }

    /**
     * 获取红外数据
     */

    private Integer[] getIrDataByKeyId(int keyId) {
        // Returns the converted code of the first entry whose fid matches, or null when arrayList
        // is unset or no entry matches.
        if (arrayList == null) {
            return null;
        }
        int i;
        for (i=0; i<arrayList.size(); i++) {
            if (arrayList.get(i).fid == keyId) {
                return KKIRData.getInt32IR(mRemote.getRemoteData().rid, arrayList.get(i));
            }
        }
        return null;
    }

    private int[] getIrDataByKeyId_int(int keyId) {
        if (arrayList == null) {
            return null;
        }
        int i;
        for (i=0; i<arrayList.size(); i++) {
            if (arrayList.get(i).fid == keyId) {
                Integer[] integerList = KKIRData.getInt32IR(mRemote.getRemoteData().rid, arrayList.get(i));
                // Unlike the boxed variant, a match that converts to null does not end the search;
                // later entries with the same fid are tried.
                if (integerList != null) {
                    int[] intList = new int[integerList.length];
                    for(int j=0;j<integerList.length;j++) {
                        intList[j] = integerList[j];
                    }
                    return intList;
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private boolean sendKey(Integer[] data, int fre) {
        if (data != null) {
            KeyTypeEvent irEvent = new KeyTypeEvent(data, fre,OtgModel.getInstance().ConnectedDeviceType);
            EventBus.getDefault().post(irEvent);
        } else {
            Log.e("BaseFrag", "红外码为空");
        }
        // The result reflects only RemoteModel's connection state, whether or not an event was
        // posted.
        return RemoteModel.getInstance().isConnected();
    }

    protected boolean sendKey(Integer[] data, int fre, int fid) {
        if (data != null) {
            KeyTypeEvent irEvent = new KeyTypeEvent(data, fre, OtgModel.getInstance().ConnectedDeviceType);
            //加入按键的FID
            irEvent.setFid(fid);
            // Unlike the two-argument variant, the event also carries the key's fid.
            EventBus.getDefault().post(irEvent);
        } else {
            Log.e("BaseFrag", "红外码为空");
        }
        return RemoteModel.getInstance().isConnected();
    }

    /**
     * 显示 loading 加载框
     */
    protected void showLoading() {
        if (mLoading == null) {
            // Built once and reused until hideLoading clears it; showLoading, showLoadingAlways
            // and isShowLoading all share this one popup.
            mLoading = new XPopup.Builder(getContext()).asLoading();
        }
        mLoading.show();
    }

    /**
     * 显示 loading 加载框
     */
    protected void showLoading(String msg) {
        if (mLoading == null) {
            // A cached popup is reused as it is, so msg only applies when none exists yet.
            mLoading = new XPopup.Builder(getContext()).hasShadowBg(false).asLoading(msg);
        }
        mLoading.show();
    }

    /**
     * 隐藏 loading 加载框
     */
    protected void hideLoading() {
        if (mLoading != null && mLoading.isShow()) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    protected void showToast(String msg) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
        }
    }

    protected void showToast(int strId) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, getString(strId), Toast.LENGTH_SHORT).show());
        }
    }

    protected void showLoadingAlways(String msg) {
        if (mLoading == null) {
            // A null or empty message builds a popup without text. As with showLoading, an
            // existing popup keeps its earlier message and options.
            if (msg != null && !msg.isEmpty()) {
                mLoading = new XPopup.Builder(getContext()).hasShadowBg(false).dismissOnTouchOutside(false).asLoading(msg);
            } else {
                mLoading = new XPopup.Builder(getContext()).hasShadowBg(false).dismissOnTouchOutside(false).asLoading();
            }
        }
        mLoading.show();
    }

    public Boolean isShowLoading() {
        // True only when the shared popup exists and is on screen; the disconnect popup is not
        // considered.
        if (mLoading != null && mLoading.isShow()) {
            return true;
        }

        return false;
    }

    /**
     * 显示
     */

    protected void showLoadingForDisconnect() {

        // Kept apart from mLoading, so hideLoading never dismisses this popup.
        if (mLoadingForDisconnect == null) {
            mLoadingForDisconnect = new XPopup.Builder(getContext()).hasShadowBg(false).dismissOnTouchOutside(false).asLoading();
        }
        mLoadingForDisconnect.show();
    }

    /**
     * 消失
     */
    protected void hideLoadingForDisconnect() {
        if (mLoadingForDisconnect != null && mLoadingForDisconnect.isShow()) {
            mLoadingForDisconnect.dismiss();
            mLoadingForDisconnect = null;
        }
    }

    protected boolean isDetectHardware() {
        //是否连接OTG设备、是否连接ELK蓝牙、是否有内置红外设备
        if (OtgModel.getInstance().isDeviceConnected || ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().hasInnerDevice) {
            return true;
        }
        return false;
    }

    protected boolean isElkDetectHardware() {
        //是否连接OTG设备、是否连接ELK蓝牙
        if (OtgModel.getInstance().isDeviceConnected || ELKBLEManager.getInstance().isCurConnState()) {
            return true;
        }
        return false;
    }

    protected void showNoHardwareTip() {
        // A new popup is built on every call, with dragging disabled.
        new XPopup.Builder(getContext())
                .enableDrag(false)
                .asCustom(new NoInfraredView(getContext(), getActivity()))
                .show();
        Log.i("BaseFragment", "无设备");
    }

    protected boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
