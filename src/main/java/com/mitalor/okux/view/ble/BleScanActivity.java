/*
 * Drives one scan-then-connect flow through ELKBLEManager and the BLEStatusChangeEvent posts it
 * sends on EventBus. Discovery events add rows. A tap stores the row in pending, stops the scan,
 * and then either connects or, if a device is already connected, disconnects first and connects on
 * DISCONNECT_SUCCESS. pending gates everything: while it is null, connection events are ignored.
 * Once it is set, further taps are ignored until success finishes the screen or failure clears it
 * through startScan.
 */
package com.mitalor.okux.view.ble;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.Toaster;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityBleScanBinding;
import com.mitalor.okux.databinding.ItemBluetoothBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.bean.BleBean;
import com.mitalor.okux.model.bean.ScanBleBean;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.base.BaseAdapter;
import com.mitalor.okux.view.home.BlankDecoration;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;
import yc.bluetooth.androidble.event.BLEStatusChangeEvent;

/**
 * Adds a BLE product: scans (ELKBLEManager lists only the product names it accepts), and a tap
 * connects to the device. An E508 is paired on the way with a new user id. Once connected the
 * device is saved in Hawk "key_devices" and the screen returns RESULT_OK; a failed connection
 * restarts the scan.
 */
@SuppressLint("MissingPermission")
public class BleScanActivity extends BaseActivity<ActivityBleScanBinding> {
    private static final String TAG = "BleScanActivity";
    private ScanAdapter adapter;
    /** The row being connected, or null while scanning. */
    private ScanBleBean pending;

    @Override
    protected ActivityBleScanBinding initBinding() {
        return ActivityBleScanBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvTitle.setText(getString(R.string.smart_home_add));
        adapter = new ScanAdapter(this);
        // The row is read from the adapter's list by position at tap time.
        adapter.setOnItemClickListener((a, position) -> connect(adapter.getData().get(position)));
        binding.rvScanResults.setLayoutManager(new LinearLayoutManager(this));
        binding.rvScanResults.addItemDecoration(new BlankDecoration(this));
        binding.rvScanResults.setAdapter(adapter);
        binding.scanTips.setOnClickListener(v -> startScan());
        // Registered before the first scan starts, so its discovery events can be received.
        EventBusHelper.registerEventBus(this, true);
        startScan();
    }

    private void startScan() {
        // Clearing pending is what re-opens taps and connection handling after a failed attempt.
        pending = null;
        // The hint shows only while the list is empty; rows from earlier scans are kept.
        binding.scanTips.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        ELKBLEManager.getInstance().startScan();
    }

    private void connect(ScanBleBean bean) {
        // Taps are ignored while a connection is in progress.
        if (pending != null) {
            return;
        }
        pending = bean;
        // The scan stays stopped while connecting; a failure restarts it through startScan.
        ELKBLEManager.getInstance().stopScan();
        showLoading(getString(R.string.connecting));
        if (bean.getName().toUpperCase().contains(RxBleHelper.E508)) {
            // The E508 is bound to the id sent in the pairing request; it is kept with the device.
            byte[] userId = new byte[4];
            // Four random bytes from SecureRandom. The same array goes to the bean, so save stores
            // it with the device, and to the manager for pairing.
            new SecureRandom().nextBytes(userId);
            bean.setUerid(userId);
            ELKBLEManager.getInstance().setmUserID(userId);
            // Matching is set back to false on CONNECT_FAILURE.
            ELKBLEManager.getInstance().setMatching(true);
        } else if (bean.getUerid() != null) {
            ELKBLEManager.getInstance().setmUserID(bean.getUerid());
        }
        if (ELKBLEManager.getInstance().isCurConnState()) {
            // connectBLE does nothing while a device is connected: connect after the disconnect.
            ELKBLEManager.getInstance().disConnectBLE();
        } else {
            ELKBLEManager.getInstance().connectBLE(bean.getAddress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLEStatusChangeEvent(BLEStatusChangeEvent event) {
        // A device already listed under the same address is skipped, so each address appears once
        // however often it is discovered.
        if (event.status == ELKBLEManager.DISCOVERY_DEVICE && event.bluetoothDevice != null) {
            for (ScanBleBean bean : adapter.getData()) {
                if (bean.getAddress().equals(event.macAddress)) {
                    return;
                }
            }
            String name = event.bluetoothDevice.getName();
            // isAdd comes from whether the address is already in key_devices; the adapter then
            // labels the row with connect_device instead of smart_home_add.
            adapter.addData(new ScanBleBean(name, event.macAddress, 0, savedIndex(event.macAddress) >= 0, null));
            binding.scanTips.setVisibility(View.GONE);
        } else if (event.status == ELKBLEManager.DISCOVERY_OUT_TIME && pending == null) {
            binding.scanTips.setVisibility(View.VISIBLE);
        } else if (pending == null) {
            return;
        } else if (event.status == ELKBLEManager.DISCONNECT_SUCCESS) {
            // Second half of the reconnect started in connect: the old device has disconnected, so
            // the chosen one is connected now.
            ELKBLEManager.getInstance().connectBLE(pending.getAddress());
        } else if (event.status == ELKBLEManager.CONNECT_SUCCESS && pending.getAddress().equals(event.macAddress)) {
            save(pending);
            hideLoading();
            // RESULT_OK tells the caller that a device was connected and saved.
            setResult(RESULT_OK);
            finish();
        } else if (event.status == ELKBLEManager.CONNECT_FAILURE) {
            Log.e(TAG, "connect failed: " + pending.getAddress());
            // Clears the pairing mode that connect sets for an E508.
            ELKBLEManager.getInstance().setMatching(false);
            hideLoading();
            Toaster.showShort(R.string.connection_failed);
            startScan();
        }
    }

    private int savedIndex(String address) {
        // Hawk returns the empty default list when nothing is stored yet, so the first save
        // creates key_devices.
        List<BleBean> devices = Hawk.get("key_devices", new ArrayList<BleBean>());
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAddress().equals(address)) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the device, or replaces the saved entry of the same address (a new E508 user id). */
    private void save(ScanBleBean bean) {
        List<BleBean> devices = Hawk.get("key_devices", new ArrayList<BleBean>());
        BleBean device = new BleBean(bean.getName(), bean.getAddress(), 0, bean.getUerid());
        int index = savedIndex(bean.getAddress());
        // Replacing by index keeps the device's place in the list while updating its name and user
        // id.
        if (index >= 0) {
            devices.set(index, device);
        } else {
            devices.add(device);
        }
        Hawk.put("key_devices", devices);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching this screen once it is destroyed, and stopping
        // the scan ends the discovery started here.
        EventBusHelper.registerEventBus(this, false);
        ELKBLEManager.getInstance().stopScan();
        super.onDestroy();
    }

    /** Scan rows: picture, name, address, and whether the device is already in the list. */
    private static class ScanAdapter extends BaseAdapter<ItemBluetoothBinding, ScanBleBean> {
        ScanAdapter(android.content.Context context) {
            super(context);
        }

        @Override
        protected ItemBluetoothBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemBluetoothBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void convert(ItemBluetoothBinding binding, ScanBleBean item, int position) {
            binding.ivHead.setImageResource(item.getImageName());
            binding.tvName.setText(item.getName());
            binding.tvAddress.setText(item.getAddress());
            binding.tvAdd.setText(item.isAdd() ? getContext().getString(R.string.connect_device)
                    : getContext().getString(R.string.smart_home_add));
        }
    }
}
