/*
 * Shows the saved Bluetooth LE devices from the Hawk "key_devices" list and lets the user add,
 * connect, disconnect, delete and open a control screen for each one. Adding goes through
 * checkPermission, which stores the clicked view until setBLEPermission(true) finds Bluetooth
 * enabled and then opens BleScanActivity. Connection results arrive as BLEStatusChangeEvent on the
 * main thread between onStart and onStop. The handler stores the reported address and battery, and
 * refreshData writes them into the stored list. clickConnect sets bleExcuteCmd and
 * handlerIndexRow, and the disconnect event reads them to either hide the loading view after a
 * delay or connect the queued row.
 */
package com.mitalor.okux.view.home;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.FragmentSmartHomeBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.bean.BleBean;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.view.base.BaseFragment;
import com.mitalor.okux.view.ble.BleScanActivity;
import com.mitalor.okux.view.function.SmartFunctionActivity;
import com.mitalor.okux.view.product.e508.CustomVoiceActivity;
import com.mitalor.okux.view.product.e508.E508FuncListActivity;
import com.mitalor.okux.view.product.e508.E508ProtocolForBLE;
import com.mitalor.okux.view.widget.dialog.BleConnectionDialog;
import com.mitalor.okux.view.widget.dialog.ConnectionDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;
import yc.bluetooth.androidble.event.BLEStatusChangeEvent;

public class SmartHomeFragment extends BaseFragment<FragmentSmartHomeBinding> {
    protected static final String TAG = "SmartHomeFragment";

    /**
     * The single request code used by both permission popups; onRequestPermissionsResult acts only
     * on this code and then checks the grants again itself.
     */
    private final int REQUEST_PERMISSION_CODE = 120;
    private static final String[] mPermissions = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
    /**
     * Request code for BleScanActivity; on RESULT_OK, onActivityResult reloads the list and may
     * switch to the device view for an E236.
     */
    public static final int REQUEST_ADD_BLE = 1;
    /**
     * Equals the literal 5 that onActivityResult tests before checking the location service and
     * opening the scan.
     */
    public static final int GPS_REQUEST_CODE = 5;
    /**
     * The view that started the current permission check; setBLEPermission(true) dispatches it and
     * clears it only when Bluetooth is enabled, so while Bluetooth is off it stays set for the
     * status-13 event.
     */
    private View blePermissionCallbackView = null;
    /**
     * Created in initView; toConnect shows this one for devices whose real name starts with "E312"
     * and bledialog for all others, and both are dismissed on connect, failure, disconnect and
     * battery events.
     */
    private ConnectionDialog e312dialog;
    private BleConnectionDialog bledialog;

    /**
     * The action to run when the next disconnect event (status 3) arrives; clickConnect sets it
     * and the event handler resets it to none.
     */
    static enum BleDisconnectedExcuteCmd {
        none,
        disconnect,
        disconnectAndConnect
    }

    /**
     * User id bytes of the last clicked row, handed to ELKBLEManager before any connect or
     * disconnect.
     */
    private byte[] mUersId;
    private int originalOrientation = -1;
    protected BleDisconnectedExcuteCmd bleExcuteCmd = BleDisconnectedExcuteCmd.none;
    private static final int MSG_WHAT_BLE_DISCONNECT = 0;

    /**
     * Main-looper handler whose only message is the delayed disconnect, sent 1000 ms after a
     * user-requested disconnect finishes; it hides the disconnect loading view.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_BLE_DISCONNECT) {
                Log.i(TAG, "手动延迟断开蓝牙");
                hideLoadingForDisconnect();
            }
        }
    };
    /**
     * Same instance as the RecyclerView's adapter; the disconnect event reads its rows to connect
     * the queued device.
     */
    SmartHomeAdapter adapter = null;
    /**
     * Row waiting to be connected once the current device has disconnected, or -1 when none is
     * queued.
     */
    private int handlerIndexRow = -1;

    public SmartHomeFragment() {
        // Required empty public constructor
    }

    public static SmartHomeFragment newInstance() {
        return new SmartHomeFragment();
    }


    @Override
    protected FragmentSmartHomeBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSmartHomeBinding.inflate(inflater, container, false);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void initView() {
        // Passes the button itself as the callback view, so once permissions and Bluetooth are in
        // place excuteRealBLEPermissionHanlder opens the scan.
        binding.addButton.setOnClickListener(v -> {
            checkPermission(binding.addButton);
        });
        binding.addLebel.setText(getString(R.string.smart_home_add));
        binding.titleLabel.setText(getString(R.string.smart_home));
        adapter = new SmartHomeAdapter(getContext());
        // Only the selected (connected) row reacts; the upper-cased connected name's prefix picks
        // the target, checked in the order SMARTREMOTE, OCSTAR, E236, E312, E508. The first match
        // wins, and a name matching none does nothing.
        adapter.setOnItemClickListener((adapter1, i) -> {
            if (adapter.isSelected(i)) {
                String name = RxBleHelper.getInstance().getConnectedBLEName();
                if (name.toUpperCase().startsWith(RxBleHelper.getInstance().SMARTREMOTE)) {
                    ActivityUtils.startActivityForResult(getActivity(), SmartFunctionActivity.class, 2);
                } else if (name.toUpperCase().startsWith(RxBleHelper.getInstance().OCSTAR)) {
                    // OCSTAR devices stay in this activity and switch it to view 0, but only when
                    // the host is a HomeActivityKotlin.
                    if (getActivity() instanceof HomeActivityKotlin) {
                        ((HomeActivityKotlin) getActivity()).switchView(0);
                    }
                } else if (name.toUpperCase().startsWith(RxBleHelper.getInstance().E236)) {
                    //已经连接了，直接进控制页
                    ActivityUtils.startActivityForResult(getActivity(), SmartFunctionActivity.class, 2);
                } else if (name.toUpperCase().startsWith(RxBleHelper.getInstance().E312)) {
                    ActivityUtils.startActivityForResult(getActivity(), SmartFunctionActivity.class, 2);
                } else if (name.toUpperCase().startsWith(RxBleHelper.getInstance().E508)) {
                    ActivityUtils.startActivityForResult(getActivity(), E508FuncListActivity.class, 2);
                }
            }
        });
        //连接事件
        adapter.setConnectCallback(this::clickConnect);
        //删除事件
        adapter.setDeleteCallback(this::checkdelet);
        // Both the delete callback and the check-delete callback open the same bottom list.
        adapter.setCheckDeleteCallback(this::checkdelet);
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvDeviceList.addItemDecoration(new BlankDecoration(getContext()));
        binding.rvDeviceList.setAdapter(adapter);

        // Needs the fragment to be attached, because both dialogs are built from getActivity().
        e312dialog = new ConnectionDialog(getActivity());
        bledialog = new BleConnectionDialog(getActivity());

    }

    /**
     * 指定索引的设备进行页面跳转
     */
    protected void processE236Jump() {
        // Does nothing when the host activity is not a HomeActivityKotlin.
        if (getActivity() instanceof HomeActivityKotlin) {
            ((HomeActivityKotlin) getActivity()).switchView(0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e(TAG, "onHiddenChanged: " + hidden);
    }

    /**
     * check long click
     *
     * @param position
     */
    private void checkdelet(int position) {
        //page cahse null ,broken app
        SmartHomeAdapter mAdapter = (SmartHomeAdapter) binding.rvDeviceList.getAdapter();
        // Returns without a popup when the list has no adapter yet.
        if (mAdapter == null) return;
        String[] items = {getString(R.string.delete)};
        // A bottom list with a single Delete entry that leads to the confirmation dialog; the
        // popup is destroyed when dismissed.
        new XPopup.Builder(getActivity()).isDestroyOnDismiss(true)
                .asBottomList(null, items,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int handlerIndexRow, String text) {
                                if (handlerIndexRow == 0) {//delete
                                    showDeleteDialog(position);
                                } else {
                                    showDeleteDialog(position);
                                }
                            }
                        })
                .show();
    }

    private void showDeleteDialog(int position) {
        // The message joins the delete tip, the row's name and a full-width question mark; only
        // the confirm button calls deleteItem, and cancel does nothing.
        new XPopup.Builder(getContext()).asConfirm(getString(R.string.tip_title), getString(R.string.ble_device_delete_tips) + adapter.getData().get(position).getName() + "？",
                        getString(R.string.cancel), getString(R.string.xpopup_ok),
                        () -> {
                            deleteItem(position);
                        }, () -> {
                        }, false)
                .show();
    }

    /**
     * 蓝牙连接事件
     *
     * @param handlerIndexRow
     */
    private void clickConnect(int handlerIndexRow) {

        // Clears the battery so a value from the previous device is not written into another row
        // by refreshData.
        mBattery = 0;
        SmartHomeAdapter mAdapter = (SmartHomeAdapter) binding.rvDeviceList.getAdapter();
        if (mAdapter == null) return;

        // Returns silently when Bluetooth is disabled.
        if (!ELKBLEManager.getInstance().isEnableBle(getContext())) return;
        // Ignores the click while a connection is still running and only shows the connecting
        // loading view.
        if (ELKBLEManager.getInstance().isConnectIng()) {
            showLoadingAlways(getString(R.string.connecting_tips));
            return;
        }
        // The user id must be set on the manager before toConnect, because the connection is made
        // with whatever id the manager holds.
        mUersId = mAdapter.getData().get(handlerIndexRow).getUerid();
        if (mUersId != null) {
            ELKBLEManager.getInstance().setmUserID(mUersId);
            Log.e("BLEManager", "UserID:" + ArrayUtils.bytesToHexString(mUersId));
        }
        // An unselected row means connect and a selected row means disconnect.
        if (!mAdapter.isSelected(handlerIndexRow)) {

            //如果已经连接其他的，先断开，断开后再连接
            if (Hawk.get("key_connected") != null) {
                // Another device is still recorded as connected, so it is disconnected first and
                // the row is queued. For example, if A is connected and row 2 is tapped,
                // handlerIndexRow becomes 2 and the status-3 event calls toConnect for row 2.
                Log.i(TAG, "先断开设备");
                ELKBLEManager.getInstance().disConnectBLE();
                Hawk.delete("key_connected");
                this.handlerIndexRow = handlerIndexRow;
                bleExcuteCmd = BleDisconnectedExcuteCmd.disconnectAndConnect;
            } else {
                Log.i(TAG, "无延迟执行");
                // No device is recorded as connected, so the connection starts at once without
                // waiting for a disconnect event.
                toConnect(mAdapter, handlerIndexRow, mAdapter.getData().get(handlerIndexRow).getAddress());
            }

        } else {//check disconnect
            // The loading view shown here is hidden by mHandler 1000 ms after the disconnect
            // event, which spaces out the next manual connect.
            ELKBLEManager.getInstance().disConnectBLE();
            Hawk.delete("key_connected");
            showLoadingForDisconnect();
            Log.i(TAG, "断开设备");
            bleExcuteCmd = BleDisconnectedExcuteCmd.disconnect;
        }
    }

    /**
     * 删除选择的item
     *
     * @param i 需要删除的item索引
     */
    private void deleteItem(int i) {
        SmartHomeAdapter mAdapter = (SmartHomeAdapter) binding.rvDeviceList.getAdapter();
        if (mAdapter == null) return;

        Log.i("SmartHome", "删除的索引i=" + i);

        // The match is case-sensitive on the display name. E508 rows first send the delete-match
        // command when a user id exists, then clear the saved voice slots "voice_index1" to
        // "voice_indexN", where N is the CustomVoiceActivity item count; with 3 items that is
        // voice_index1 to voice_index3.
        if (mAdapter.getData().get(i).getName().startsWith("E508")) {
            if (mAdapter.getData().get(i).getUerid() != null)
                ELKBLEManager.getInstance().sendData(E508ProtocolForBLE.Companion.getInstance().getDeleteMatchMcu(mAdapter.getData().get(i).getUerid()));
            for (int j = 1; j <= CustomVoiceActivity.Companion.getItemsName().size(); j++) {
                Hawk.delete("voice_index" + j);
            }
            if (mAdapter.isSelected(i)) {//已连接
                Log.i(TAG, "断开连接 i=" + i);
                // Removes the device from the manager, drops the connected marker and the Hawk
                // entry stored under this address.
                ELKBLEManager.getInstance().deleteDevice(mAdapter.getData().get(i).getAddress());
                Hawk.delete("key_connected");
                Log.e("BLEManager", "Address:" + mAdapter.getData().get(i).getAddress());
                Hawk.delete(mAdapter.getData().get(i).getAddress());
            } else {
                ELKBLEManager.getInstance().deleteDevice(mAdapter.getData().get(i).getAddress());
                Hawk.delete("key_connected");
                Log.e("BLEManager", "Address:" + mAdapter.getData().get(i).getAddress());

                Hawk.delete(mAdapter.getData().get(i).getAddress());
            }
        } else {
            if (mAdapter.isSelected(i)) {//已连接
                Log.i(TAG, "断开连接 i=" + i);
                ELKBLEManager.getInstance().deleteDevice(mAdapter.getData().get(i).getAddress());
                Hawk.delete("key_connected");
                Log.e("BLEManager", "Address:" + mAdapter.getData().get(i).getAddress());

                Hawk.delete(mAdapter.getData().get(i).getAddress());
            } else {
                ELKBLEManager.getInstance().deleteDevice(mAdapter.getData().get(i).getAddress());
                Hawk.delete("key_connected");
                Log.e("BLEManager", "Address:" + mAdapter.getData().get(i).getAddress());

                Hawk.delete(mAdapter.getData().get(i).getAddress());
            }
        }
        // The row is removed before the list is saved, so "key_devices" no longer holds it when
        // refreshData reloads from Hawk.
        mAdapter.remove(i);
        Hawk.put("key_devices", mAdapter.getData());

        refreshData();
    }

    /**
     * 连接设备
     *
     * @param mAdapter
     * @param i
     */
    private void toConnect(SmartHomeAdapter mAdapter, int i, String address) {
        // The choice of dialog uses the real name, matched case-sensitively, unlike the
        // upper-cased match in the item click.
        Log.e("BLEManager", "开始连接：" + mAdapter.getData().get(i).getRealName() + " 结果：" + mAdapter.getData().get(i).getRealName().startsWith("E312"));

        if (mAdapter.getData().get(i).getRealName().startsWith("E312")) {
            e312dialog.show();
        } else {
            bledialog.show();
        }

        // Returns before the connection completes; success, failure and disconnect arrive later as
        // BLEStatusChangeEvent.
        ELKBLEManager.getInstance().connectBLE(address);
    }

    /**
     * 刷新UI
     */
    public void refreshData() {
        // Defaults to an empty list when nothing is stored. The battery goes into the first entry
        // whose address equals mAddress, and the list is saved again. Since mAddress starts as "",
        // no row changes until an event sets it; for example, a status-15 event with Power 80 for
        // address X stores 80 in X's row.
        List<BleBean> deviceList = Hawk.get("key_devices", new ArrayList<BleBean>());
        boolean isEmptyList = deviceList.isEmpty();
        if (!isEmptyList) {
            for (BleBean device : deviceList) {
                if (device.getAddress().equals(mAddress)) {
                    device.setBattery(mBattery);
                    Log.e("BLEManager", "修改电量1：" + mBattery + "-->" + mAddress);
                    break;
                }
            }
            Hawk.put("key_devices", deviceList);
        }
        // Hides the list entirely when no devices are stored.
        binding.rvDeviceList.setVisibility(isEmptyList ? View.GONE : View.VISIBLE);
        SmartHomeAdapter mAdapter = (SmartHomeAdapter) binding.rvDeviceList.getAdapter();
        if (mAdapter == null) return;
        // Runs only after the stored list has been updated, so the adapter shows the saved battery
        // values.
        mAdapter.setData(deviceList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("SmartHomeFragment", "onActivityResult--requestCode:" + requestCode + "||resultCode:" + resultCode);
        // Opens the scan only if location services are now on; otherwise it shows a toast asking
        // for them.
        if (requestCode == 5) {
            if (ActivityUtils.checkLocationService(getActivity())) {
                jumpScan();
            } else {
                showToast(R.string.open_location);
            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_BLE) {
                refreshData();


                // After a successful add, a connected device whose upper-cased name contains
                // "E236" goes straight to view 0 through processE236Jump.
                BluetoothDevice device = ELKBLEManager.getInstance().getCurrentConnectedDevice();
                if (device != null) {
                    //如果添加的设备是E236，添加完成后进入设备控制页面
                    if (device.getName().toUpperCase().contains("E236")) {
                        processE236Jump();
                    }
                }
            }
        }
    }

    /**
     * API 31 and higher use the runtime BLUETOOTH_* permissions for scanning; lower versions use
     * the location permissions checked in checkPermission.
     */
    private boolean isAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    private void jumpScan() {
        // Started from the fragment, so the result returns to this fragment's onActivityResult
        // with REQUEST_ADD_BLE.
        ActivityUtils.startActivityForResult(this, BleScanActivity.class, REQUEST_ADD_BLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume()---isConnectIng:" + ELKBLEManager.getInstance().isConnectIng());
        // Reloads the stored list on every resume, so changes saved by other screens while this
        // one was in the background appear.
        refreshData();
        if (HomeActivity.CurrentPagePostion == 1 && ELKBLEManager.getInstance().isConnectIng()) {
            if (!isShowLoading()) {
                Log.i(TAG, "onResume()---showLoadigAlways");
            }
        }
    }

    /**
     * 手动进入智能家居页面，点击进入当前设备->如果当前设备正在连接
     */
    public void manualEnterSmartHome() {
        //如果当前设备正在连接且未显示加载框，则显示加载框
        if (ELKBLEManager.getInstance().isConnectIng()) {
            // Shows the connecting loading view only when a connection is running and no loading
            // view is on screen yet, so no second one is stacked.
            if (!isShowLoading()) {
                Log.i(TAG, "manualEnterSmartHome()---showLoadigAlways");
                showLoadingAlways(getString(R.string.connecting));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only from start to stop, so events sent while stopped are missed; the refresh
        // in onResume reloads the stored state afterwards.
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.registerEventBus(this, false);
    }

    private String mAddress = "";
    private int mBattery = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLEStatusChangeEvent(BLEStatusChangeEvent event) {

        // Bluetooth becoming enabled resumes a pending permission action, such as the add button
        // pressed while Bluetooth was off.
        if (event.status == 13) {//蓝牙打开
            Log.e(TAG, "蓝牙已经打开");
            setBLEPermission(true);
        } else if (event.status == 1) {//蓝牙成功
            // Keeps the connected address so refreshData can match its row.
            mAddress = event.macAddress;
            refreshData();
            Log.e(TAG, "蓝牙已经连接成功");
            e312dialog.dismiss();
            bledialog.dismiss();
            // Toasts and the loading view are handled only when the home page position is 1.
            if (HomeActivity.CurrentPagePostion == 1) {
                hideLoading();
                Toaster.setGravity(Gravity.TOP, 0, 20);
                Toaster.showShort(R.string.ble_connect_success);
            }
            // Requests the light status after every successful connection, whatever the device
            // type.
            E508ProtocolForBLE.Companion.getInstance().getLightStatus();
        } else if (event.status == 2) {//连接失败
            // A failed connection clears the battery so it is not written into any row.
            mBattery = 0;
            Log.e(TAG, "蓝牙连接失败。。。");
            e312dialog.dismiss();
            bledialog.dismiss();
            if (HomeActivity.CurrentPagePostion == 1) {
                hideLoading();
                Toaster.setGravity(Gravity.TOP, 0, 20);
                Toaster.showShort(R.string.connection_failed);
                Hawk.delete("key_connected");
            }

        } else if (event.status == 3) {//断开连接
            // Reloads the list first, so the disconnected row is no longer shown as connected.
            refreshData();
            if (HomeActivity.CurrentPagePostion == 1) {
                // The queued command is read and reset only while the home page position is 1.
                if (bleExcuteCmd == BleDisconnectedExcuteCmd.disconnect) {
                    Log.i(TAG, "延迟1000ms执行断开操作,确保下一个手动连接有间隔");
                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_BLE_DISCONNECT, 1000);
                    bleExcuteCmd = BleDisconnectedExcuteCmd.none;
                } else if (bleExcuteCmd == BleDisconnectedExcuteCmd.disconnectAndConnect) {
                    bleExcuteCmd = BleDisconnectedExcuteCmd.none;
                    // Connects the row queued by clickConnect, then clears the queue back to -1.
                    toConnect(adapter, handlerIndexRow, adapter.getData().get(handlerIndexRow).getAddress());
                    handlerIndexRow = -1;
                } else {
                    bleExcuteCmd = BleDisconnectedExcuteCmd.none;
                }
            }
            Log.e(TAG, "蓝牙已经断开连接");
            mBattery = 0;
            // The dialogs and loading view are hidden on every disconnect, whichever command was
            // queued.
            hideLoading();
            if (e312dialog != null) {
                e312dialog.dismiss();
            }
            if (bledialog != null) {
                bledialog.dismiss();
            }
        } else if (event.status == 17) {

        } else if (event.status == 15) {//上报电量
            // Battery reports carry their own address, so the value lands in the matching row even
            // if this screen did not start the connection.
            mBattery = event.Power;
            mAddress = event.macAddress;
            Log.e(TAG, "蓝牙已经连接成功");
            Log.e("BLEManager", "修改电量：" + mBattery + "-->" + mAddress);
            refreshData();
            e312dialog.dismiss();
            bledialog.dismiss();
            if (HomeActivity.CurrentPagePostion == 1) {
                hideLoading();
            }
        }
    }

    /**
     * 第二次执行蓝牙权限回调
     *
     * @param view
     */
    private void excuteRealBLEPermissionHanlder(View view) {
        // Only the add button leads to an action (jumpScan); a null view only logs.
        if (view == null) {
            //强制，连接、断开按钮
            Log.e(TAG, "强制，连接、断开按钮");

        } else if (view == binding.addButton) {
            Log.e(TAG, "是添加按钮");
            jumpScan();
        }
    }

    /**
     * 蓝牙扫描+断开连接相关操作
     *
     * @param enable
     */
    private void setBLEPermission(Boolean enable) {
        if (enable) {
            // When Bluetooth is disabled, nothing runs and the stored view is kept, so the
            // status-13 event can finish the action later.
            if (ELKBLEManager.getInstance().isEnableBle(getContext())) {
                //执行相关操作
                excuteRealBLEPermissionHanlder(blePermissionCallbackView);
                // Cleared after dispatch so a later Bluetooth-on event does not open the scan
                // again.
                blePermissionCallbackView = null;
            }
        } else {
            //防止程序无法继续下去，主动弹出个toast提示
            Toaster.show("请先去设置打开蓝牙权限");
        }
    }


    protected void checkPermission(View view) {
        // Returns silently on devices without Bluetooth LE support, before the view is stored.
        if (!ELKBLEManager.getInstance().isSupportBle()) return;
        blePermissionCallbackView = view;
        if (isAndroid12()) {
            // On API 31 and higher, SCAN, ADVERTISE and CONNECT must all be granted. Otherwise a
            // popup explains the request, only its confirm button asks for the permissions, and
            // cancel leaves the view stored with nothing run.
            if (hasPermission(getActivity(), Manifest.permission.BLUETOOTH_SCAN) && hasPermission(getActivity(), Manifest.permission.BLUETOOTH_ADVERTISE) && hasPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
                Log.e("Tag", "onRequestPermissionsResult--了12");
                setBLEPermission(true);
            } else {
                new XPopup.Builder(getActivity()).asConfirm(getString(R.string.alert_dialog_title), getString(R.string.get_record_blelocation_permission_tips),
                                getString(R.string.cancel), getString(R.string.confirm),
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_PERMISSION_CODE);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                }, false)
                        .show();
            }
        } else {
            // Below API 31, both coarse and fine location are required, with the same popup flow.
            if (hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) && hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Log.e("Tag", "onRequestPermissionsResult--了11");
                setBLEPermission(true);
            } else {
                new XPopup.Builder(getActivity()).asConfirm(getString(R.string.alert_dialog_title), getString(R.string.get_record_blelocation_permission_tips),
                                getString(R.string.cancel), getString(R.string.confirm),
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_CODE);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false)
                        .show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores grantResults and checks the permissions again with hasPermission; any missing
        // grant leads to setBLEPermission(false), which shows a toast.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (isAndroid12()) {
                if (hasPermission(getActivity(), Manifest.permission.BLUETOOTH_SCAN) && hasPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT) && hasPermission(getActivity(), Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    Log.e("Tag", "onRequestPermissionsResult--12");
                    setBLEPermission(true);
                } else {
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

    private void custmoH() {
    }
}
