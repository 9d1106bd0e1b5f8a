/*
 * Lists the Bluetooth devices saved under the Hawk key "key_devices" and lets the user connect,
 * disconnect or delete one. It also opens the scan screen to add devices once Bluetooth
 * permissions are granted. Row taps go to clickConnect, which either connects through
 * ELKBLEManager or disconnects first and records what to do next in bleExcuteCmd and
 * handlerIndexRow. BLE status events arrive on the main thread through EventBus between onStart
 * and onStop, and the disconnect branch reads that recorded command to finish a pending switch or
 * a delayed dialog hide.
 */
package com.mitalor.okux.guide;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.Toaster;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.FragmentSmartHomeBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.bean.BleBean;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.view.base.BaseFragment;
import com.mitalor.okux.view.ble.BleScanActivity;
import com.mitalor.okux.view.function.SmartFunctionActivity;
import com.mitalor.okux.view.home.BlankDecoration;
import com.mitalor.okux.view.home.HomeActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.SmartHomeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;
import yc.bluetooth.androidble.event.BLEStatusChangeEvent;

public class SmartHomeGuideFragment extends BaseFragment<FragmentSmartHomeBinding> {
    protected static final String TAG = "SmartHomeGuideFragment";
    private static final String[] mPermissions = {Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN};
    /**
     * Action to finish when the next disconnect event arrives. clickConnect sets it, and the
     * disconnect branch of onBLEStatusChangeEvent resets it to none whenever CurrentPagePostion is
     * 1.
     */
    protected BleDisconnectedExcuteCmd bleExcuteCmd = BleDisconnectedExcuteCmd.none;
    enum BleDisconnectedExcuteCmd{
        none,
        disconnect,
        disconnectAndConnect
    }
    private static final int  MSG_WHAT_BLE_DISCONNECT    = 0;
    /**
     * Handler on the main looper, so the delayed message runs on the UI thread. It only acts on
     * MSG_WHAT_BLE_DISCONNECT, which is posted 1000 ms after a user-requested disconnect.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_BLE_DISCONNECT) {
                Log.i(TAG,"手动延迟断开蓝牙");
                hideLoadingForDisconnect();
            }
        }
    };

    public static SmartHomeGuideFragment newInstance() {
        return new SmartHomeGuideFragment();
    }

    public static final int          REQUEST_ADD_BLE           = 1;
    public static final int          GPS_REQUEST_CODE          = 5;
    SmartHomeAdapter adapter = null;
    /**
     * Row whose device is connected once the current connection drops; -1 when no switch is
     * pending.
     */
    private       int          handlerIndexRow      =      -1;

    @Override
    protected FragmentSmartHomeBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentSmartHomeBinding.inflate(inflater, parent, false);
    }

    @Override
    public void initView() {
        binding.addButton.setOnClickListener(v -> checkPermission(binding.addButton));
        binding.addLebel.setText(getString(R.string.smart_home_add));
        binding.titleLabel.setText(getString(R.string.smart_home));

        adapter = new SmartHomeAdapter(getContext());
        // A tap on the selected row opens a screen chosen by a case-insensitive prefix of the
        // connected device name. SMARTREMOTE opens SmartFunctionActivity with request code 2, and
        // OCSTAR switches the Kotlin home activity to view 0. Other names and unselected rows do
        // nothing.
        adapter.setOnItemClickListener((adapter, position) -> {
            if (this.adapter.isSelected(position)) {
                if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase()
                        .startsWith("SMARTREMOTE")) {
                    ActivityUtils.startActivityForResult(getActivity(), SmartFunctionActivity.class, 2);
                } else if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase()
                        .startsWith("OCSTAR")) {
                    if (getActivity() instanceof HomeActivityKotlin) {
                        ((HomeActivityKotlin) getActivity()).switchView(0);
                    }
                }
            }
        });

        adapter.setConnectCallback(this::clickConnect);
        adapter.setDeleteCallback(this::deleteItem);
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvDeviceList.addItemDecoration(new BlankDecoration(getContext()));
        binding.rvDeviceList.setAdapter(adapter);

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e(TAG,"onHiddenChanged: "+hidden);
    }

    /**
     * 点击设备
     *
     * @param i 位置索引
     */
    private void clickConnect(int i) {
        // Returns early when the list has no adapter, Bluetooth is off or a connection is already
        // in progress. In the last case it shows the connecting dialog instead of starting a
        // second connect.
        SmartHomeAdapter adapter = (SmartHomeAdapter) binding.rvDeviceList.getAdapter();
        if (adapter == null) {
            return;
        }
        if (!ELKBLEManager.getInstance().isEnableBle(getContext())) {
            return;
        }
        if(ELKBLEManager.getInstance().isConnectIng()){
            showLoadingAlways(getString(R.string.connecting_tips));
            return;
        }
        // Tapping the selected row disconnects it and clears the remembered connection. The
        // loading dialog stays up until the disconnect event arrives and one more second has
        // passed.
        if (adapter.isSelected(i)) {
            ELKBLEManager.getInstance().disConnectBLE();
            Hawk.delete("key_connected");
            showLoadingForDisconnect();
            Log.i(TAG,"断开设备");
            bleExcuteCmd = BleDisconnectedExcuteCmd.disconnect;
        } else {
            // When another device is still remembered as connected, the new row is only recorded
            // here, and onBLEStatusChangeEvent connects it once the disconnect event arrives. For
            // example, tapping row 2 while row 0 is connected stores handlerIndexRow = 2 and the
            // command disconnectAndConnect.
            if (Hawk.get("key_connected") != null) {
                Log.i(TAG,"先断开设备");
                ELKBLEManager.getInstance().disConnectBLE();
                this.handlerIndexRow = i;
                bleExcuteCmd = BleDisconnectedExcuteCmd.disconnectAndConnect;
            }else{
                Log.i(TAG,"无延迟执行");
                toConnect(adapter, i, adapter.getData().get(i).getAddress());
            }
        }
    }

    private void deleteItem(int i) {
        SmartHomeAdapter adapter = (SmartHomeAdapter) binding.rvDeviceList.getAdapter();
        if (adapter == null) {
            return;
        }
        Log.i("SmartHome", "删除的索引i=" + i);
        // 蓝牙断开
        if (adapter.isSelected(i)) {
            Log.i(TAG,"断开连接 i="+i);
            ELKBLEManager.getInstance().disConnectBLE();
            Hawk.delete("key_connected");
        }
        adapter.remove(i);
        // The adapter's remaining list is written back to storage and then reloaded by
        // refreshData, so the shown list matches key_devices.
        Hawk.put("key_devices", adapter.getData());
        refreshData();
    }

    private void toConnect(SmartHomeAdapter adapter, int i, String address) {
        showLoadingAlways(getString(R.string.connecting));
        ELKBLEManager.getInstance().connectBLE(address);
    }

    public void refreshData() {
        // A missing stored list defaults to an empty one, which hides the RecyclerView; the
        // adapter still receives the empty list.
        List<BleBean> devices = Hawk.get("key_devices", new ArrayList<>());
        boolean empty = devices.isEmpty();
        binding.rvDeviceList.setVisibility(empty ? View.GONE : View.VISIBLE);
        SmartHomeAdapter adapter = (SmartHomeAdapter) binding.rvDeviceList.getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.setData(devices);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("SmartHomeGuideFragment", "onActivityResult--requestCode:" + requestCode + "||resultCode:" + resultCode);

        // After returning from location settings, the location service is checked again, and the
        // scan screen opens only when it is on. A scan result counts only with RESULT_OK and
        // REQUEST_ADD_BLE, and then the list is reloaded.
        if (requestCode == GPS_REQUEST_CODE) {
            //再次检查定位是否打开
            if (ActivityUtils.checkLocationService(getActivity())) {
                jumpScan();
            } else {
                showToast(R.string.open_location);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ADD_BLE) {
            refreshData();
        }
    }

    private boolean isAndroid12(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
    private void jumpScan() {
        ActivityUtils.startActivityForResult(this, BleScanActivity.class, REQUEST_ADD_BLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG,"onResume()---isConnectIng:"+ELKBLEManager.getInstance().isConnectIng());
        refreshData();
        // The connecting dialog is restored on resume only when page position 1 is current, a
        // connection is still in progress and no dialog is already showing.
        if (HomeActivity.CurrentPagePostion == 1){
            if (ELKBLEManager.getInstance().isConnectIng() && !isShowLoading()){
                Log.i(TAG,"onResume()---showLoadigAlways");
                showLoadingAlways(getString(R.string.connecting));
            }
        }
    }

    /**
     * Same connecting-dialog check as onResume, without the page position test.
     */
    public void manualEnterSmartHome(){
        if (ELKBLEManager.getInstance().isConnectIng() && !isShowLoading()){
            Log.i(TAG,"manualEnterSmartHome()---showLoadigAlways");
            showLoadingAlways(getString(R.string.connecting));
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so status events sent while the fragment is
        // stopped do not reach it.
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.registerEventBus(this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLEStatusChangeEvent(BLEStatusChangeEvent event) {
        // The branch is chosen by the event status code. 13 retries the pending permission action,
        // and 1 and 2 close the dialog and toast success or failure. 3 reloads the list and
        // finishes whatever bleExcuteCmd recorded. Dialogs, toasts and the recorded command are
        // only handled when page position 1 is current.
        if (event.status == 13) {
            Log.e(TAG,"蓝牙已经打开");
            setBLEPermission(true);
        } else if (event.status == 1) {
            Log.e(TAG,"蓝牙已经连接成功");
            refreshData();
            if (HomeActivity.CurrentPagePostion == 1){
                hideLoading();
                Toaster.showShort(R.string.ble_connect_success);
            }
        }else if (event.status == 2) {
            Log.e(TAG,"蓝牙连接失败。。。");
            if (HomeActivity.CurrentPagePostion == 1){
                hideLoading();
                Toaster.showShort(R.string.connection_failed);
            }
        }else if (event.status == 3) {
            refreshData();
            if (HomeActivity.CurrentPagePostion == 1){
                // A plain disconnect hides its dialog through mHandler after 1000 ms, which keeps
                // a gap before the next manual connect.
                if (bleExcuteCmd == BleDisconnectedExcuteCmd.disconnect){
                    Log.i(TAG,"延迟1000ms执行断开操作,确保下一个手动连接有间隔");
                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_BLE_DISCONNECT,1000);
                    bleExcuteCmd = BleDisconnectedExcuteCmd.none;
                }
                else if (bleExcuteCmd == BleDisconnectedExcuteCmd.disconnectAndConnect){
                    bleExcuteCmd = BleDisconnectedExcuteCmd.none;
                    toConnect(adapter, handlerIndexRow, adapter.getData().get(handlerIndexRow).getAddress());
                    handlerIndexRow = -1;
                }else {
                    bleExcuteCmd = BleDisconnectedExcuteCmd.none;
                }
            }
            Log.e(TAG,"蓝牙已经断开连接");
        }
    }
    /**
     * View that started the permission check. It is kept until Bluetooth is confirmed enabled, so
     * its action can still run after the permission dialog or a Bluetooth-on event.
     */
    private View blePermissionCallbackView;
    /**
     * Null means there is no pending view. Only the add button leads to an action, which opens the
     * scan screen.
     */
    private void excuteRealBLEPermissionHanlder(View v) {
        if (v == null) {
            Log.e(TAG, "强制，连接、断开按钮");
            return;
        }

        if (v == binding.addButton) {
            Log.e(TAG, "是添加按钮");
            jumpScan();
        }
    }
    private void setBLEPermission(Boolean isOpen) {
        // With permission granted, the pending action runs only if Bluetooth is enabled. Otherwise
        // the view stays stored, and the Bluetooth-on status event retries it.
        if (isOpen) {
            if (ELKBLEManager.getInstance().isEnableBle(getContext())) {
                excuteRealBLEPermissionHanlder(blePermissionCallbackView);
                blePermissionCallbackView = null;
            }
        } else {
            Toaster.show("请先去设置打开蓝牙权限");
        }


    }
    private final int REQUEST_PERMISSION_CODE = 120;
    /**
     * Devices without BLE support return before the view is stored. Android 12 and up need the
     * scan, advertise and connect permissions, while older versions need coarse and fine location.
     * When all are held the action proceeds at once; otherwise the system dialog is shown and
     * onRequestPermissionsResult continues.
     */
    protected void checkPermission(View v) {
        if (!ELKBLEManager.getInstance().isSupportBle()) {
            //不支持蓝牙，根本就没法用蓝牙
            return;
        }

        blePermissionCallbackView = v;

        // Android 12+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (hasPermission(getActivity(), Manifest.permission.BLUETOOTH_SCAN) && hasPermission(getActivity(), Manifest.permission.BLUETOOTH_ADVERTISE) && hasPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
                Log.e("Tag", "onRequestPermissionsResult--了12");
                setBLEPermission(true);
            } else {
                requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_PERMISSION_CODE);
            }
        } else {
            if (hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) && hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Log.e("Tag", "onRequestPermissionsResult--了11");
                setBLEPermission(true);
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the actual permission state instead of grantResults, using the same
        // per-version sets as checkPermission. If any permission is missing, a toast asks the user
        // to turn on the Bluetooth permission in settings.
        if (requestCode == 120) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (hasPermission(getActivity(), Manifest.permission.BLUETOOTH_SCAN) && hasPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT) && hasPermission(getActivity(), Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    Log.e("Tag", "onRequestPermissionsResult--12");
                    setBLEPermission(true);
                }else {
                    Log.e("Tag", "onRequestPermissionsResult--12未授权");
                    setBLEPermission(false);
                }
            } else {
                if (hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) && hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Log.e("Tag", "onRequestPermissionsResult--11");
                    setBLEPermission(true);
                } else {
                    Log.e("Tag", "onRequestPermissionsResult--11未授权");
                    setBLEPermission(false);
                }

            }
        }
    }

    private void custmoH() {}
}
