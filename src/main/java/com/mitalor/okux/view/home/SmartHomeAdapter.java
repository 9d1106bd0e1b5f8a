/*
 * Renders Bluetooth devices as rows with name, ID, online state, battery text and a connect
 * button. A row counts as online only when its address equals that of the device `ELKBLEManager`
 * reports as currently connected. These singletons are read during binding, so a row reflects
 * connection or battery changes only when it is rebound. convert first decides selection through
 * `isSelected`, then asks `getBattery` for both the battery text and the battery icon's state.
 * Connect, delete-check, delete and row taps each go to their own callback with the bound
 * position.
 */
package com.mitalor.okux.view.home;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ItemSmartHomeBinding;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.bean.BleBean;
import com.mitalor.okux.model.callback.DeleteCallback;
import com.mitalor.okux.utils.SizeUtils;
import com.mitalor.okux.view.base.BaseAdapter;

import yc.bluetooth.androidble.ELKBLEManager;

public class SmartHomeAdapter extends BaseAdapter<ItemSmartHomeBinding, BleBean> {
    private DeleteCallback mDeleteCallback;
    private ConnectCallback mConnectCallback;
    private CheckDeleteCallback mCheckDeleteCallback;
    private int mSelectedPosition = -1;
    private OnItemClickListener<ItemSmartHomeBinding, BleBean> mOnItemClickListener;
    /**
     * Kept in addition to the base adapter's context; the battery and name lookups read strings
     * and dp sizes from it.
     */
    private Context mcontext;

    public SmartHomeAdapter(Context context) {
        super(context);
        mcontext = context;
    }

    /**
     * Positions outside 0..getItemCount()-1 return false without touching the data list. The
     * current device may be null when nothing is connected.
     */
    public boolean isSelected(int position) {
        if (position >= 0 && position < getItemCount()) {
            BleBean item = getData().get(position);
            BluetoothDevice currentDevice = ELKBLEManager.getInstance().getCurrentConnectedDevice();

            if (currentDevice != null && currentDevice.getAddress().equals(item.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "--" and leaves the icon untouched for an out-of-range position. It hides the icon
     * (GONE) for a device that is not the connected one. Otherwise it derives text and icon from
     * the item's battery value and the battery model held by `RxBleHelper`.
     */
    public String getBattery(int position, View elkIvBattery) {
        if (position >= 0 && position < getItemCount()) {
            BleBean item = getData().get(position);
            BluetoothDevice currentDevice = ELKBLEManager.getInstance().getCurrentConnectedDevice();

            if (currentDevice != null && currentDevice.getAddress().equals(item.getAddress())) {
                int battery = item.getBattery();
                Log.e("BLEManager", "修改电量3：" + battery + "-->");

                int batteryModel = RxBleHelper.getInstance().getBatteryModel();
                String batteryString = battery + "";

                // The branch is chosen by the connected device name reported by `RxBleHelper`,
                // upper-cased, not by this item's name; only this branch shows the icon.
                if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E508")){
                    String ElkChargingStatu = battery + "";
                    elkIvBattery.setVisibility(View.VISIBLE);

                    // Battery model 3 shows the charging icon and returns the fixed charging text
                    // when a context exists; with no context it returns the plain number, e.g.
                    // "80".
                    if (batteryModel == 3){
                        if (mcontext != null){
                            elkIvBattery.setBackgroundResource(R.mipmap.ic_charging);
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) elkIvBattery.getLayoutParams();
                            params.width = SizeUtils.dp2px(mcontext, 15);
                            params.height = SizeUtils.dp2px(mcontext, 25);
                            params.setMarginStart(SizeUtils.dp2px(mcontext, 10));
                            elkIvBattery.requestLayout();
                            elkIvBattery.setRotation(90);
                            ElkChargingStatu = "充电中";
                        }
                        return ElkChargingStatu;
                    }else {
                        // Level icons use thresholds 70 and 30: a value of 85 gets the full icon,
                        // 45 the middle icon and 12 the low icon. Each is sized 15×25 dp with a 10
                        // dp start margin and rotated 90 degrees.
                        if (battery >= 70 || battery == 100) {
                            elkIvBattery.setBackgroundResource(R.mipmap.ic_chargingmax);
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) elkIvBattery.getLayoutParams();
                            params.width = SizeUtils.dp2px(mcontext, 15);
                            params.height = SizeUtils.dp2px(mcontext, 25);
                            params.setMarginStart(SizeUtils.dp2px(mcontext, 10));
                            elkIvBattery.requestLayout();
                            elkIvBattery.setRotation(90);
                        }else if (battery >= 30) {
                            elkIvBattery.setBackgroundResource(R.mipmap.ic_chargingmiddle);
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) elkIvBattery.getLayoutParams();
                            params.width = SizeUtils.dp2px(mcontext, 15);
                            params.height = SizeUtils.dp2px(mcontext, 25);
                            params.setMarginStart(SizeUtils.dp2px(mcontext, 10));
                            elkIvBattery.requestLayout();
                            elkIvBattery.setRotation(90);
                        }  else {
                            elkIvBattery.setBackgroundResource(R.mipmap.ic_charginglow);
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) elkIvBattery.getLayoutParams();
                            params.width = SizeUtils.dp2px(mcontext, 15);
                            params.height = SizeUtils.dp2px(mcontext, 25);
                            params.setMarginStart(SizeUtils.dp2px(mcontext, 10));
                            elkIvBattery.requestLayout();
                            elkIvBattery.setRotation(90);
                        }
                    }

                    // Non-charging levels return the number with a percent sign, e.g. 45 becomes
                    // "45%".
                    batteryString = ElkChargingStatu+"%";
                }else {
                    elkIvBattery.setVisibility(View.GONE);
                    // For other devices, model 2 returns the USB-power string and model 3 the
                    // charging text, before the level is even read.
                    if (batteryModel == 2) {
                        if (mcontext != null)
                            batteryString = mcontext.getString(R.string.elk_usb_power);
                        return batteryString;
                    } else if (batteryModel == 3) {
                        if (mcontext != null)
                            batteryString = "充电中";
                        return batteryString;
                    } else {
                        // With neither model, a level above 40 ends as the normal-state string, 1
                        // to 40 gives the low-battery string, and 0 or below gives "--". For
                        // example, 55 yields elk_normal and 25 yields elk_low_battery.
                        if (battery > 70) {
                            if (mcontext != null) {
                                batteryString = mcontext.getString(R.string.elk_high_battery);
                                batteryString = mcontext.getString(R.string.elk_normal);
                            }
                        } else if (battery > 40) {
                            if (mcontext != null) {
                                batteryString = mcontext.getString(R.string.elk_middle_battery);
                                batteryString = mcontext.getString(R.string.elk_normal);
                            }
                        } else if (battery > 0) {
                            if (mcontext != null)
                                batteryString = mcontext.getString(R.string.elk_low_battery);
                        } else {
                            batteryString = "--";
                        }

                    }

                    if (batteryModel == 2) {
                        if (mcontext != null)
                            batteryString = mcontext.getString(R.string.elk_usb_power);
                    }
                    // A zero reading also makes the icon INVISIBLE, so it keeps its space but
                    // shows nothing.
                    if (battery == 0) {
                        elkIvBattery.setVisibility(View.INVISIBLE);
                        return "--";
                    } else
                        return batteryString;
                }

                return batteryString;
            }else {
                elkIvBattery.setVisibility(View.GONE);
            }
        }
        return "--";
    }

    @Override
    protected ItemSmartHomeBinding initBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemSmartHomeBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void convert(ItemSmartHomeBinding binding, BleBean item, int position) {

        // `getImageName` must hold a numeric string such as a resource id, because
        // `Integer.valueOf` runs outside the try block and throws on anything else.
        Glide.with(getContext()).load(Integer.valueOf(item.getImageName())).into(binding.ivHead);

        try {
            // Names starting with E312 get a localized display name. The exact name "E312" shows
            // the address without colons, so "AA:BB:CC:DD:EE:FF" becomes "ID:AABBCCDDEEFF", while
            // longer E312 names show the name itself as the ID.
            if (item.getRealName().startsWith("E312")) {
                binding.tvName.setText(mcontext.getString(R.string.ble_e312name));
                if (item.getRealName().equals("E312")) {
                    binding.tvAddress.setText(String.format("ID:%s", item.getAddress().replace(":", "")));
                } else {
                    binding.tvAddress.setText("ID:" + item.getRealName());
                }
            } else if (item.getRealName().startsWith("E508")){
                // E508 devices get a fixed Chinese label and the colon-free address.
                binding.tvName.setText("小酷开关超人");
                binding.tvAddress.setText(String.format("ID:%s", item.getAddress().replace(":", "")));
            } else {
                binding.tvName.setText(item.getRealName());
                binding.tvAddress.setText(String.format("ID:%s", item.getAddress().replace(":", "")));
            }
            Log.d("blename", "blename : " + item.getRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One connection check drives the status text, the selected state of status, battery and
        // connect views, and the connect/disconnect label.
        boolean isSelected = isSelected(position);
        binding.tvStatus.setText(isSelected ? R.string.device_online  : R.string.device_offline);
        // Besides returning text, `getBattery` changes the battery icon's visibility, size,
        // background and rotation.
        binding.tvBattery.setText(getBattery(position, binding.ivBattery));
        binding.tvStatus.setSelected(isSelected);
        binding.tvBattery.setSelected(isSelected);
        binding.tvConnect.setText(isSelected  ? R.string.disconnect: R.string.connect_device);
        binding.tvConnect.setSelected(isSelected);
        binding.tvConnect.setOnClickListener(v->{
            if (mConnectCallback!=null){
                mConnectCallback.onConnect(position);
            }
        });
        // The icon and the text delete control go to different callbacks, onCheckDelete and
        // onDelete, so a host can confirm before removing.
        binding.ivDelete.setOnClickListener(v->{
            if(mCheckDeleteCallback!=null){
                mCheckDeleteCallback.onCheckDelete(position);
            }
        });

        binding.tvDelete.setOnClickListener(v->{
            if (mDeleteCallback!=null){
                mDeleteCallback.onDelete(position);
            }
        });

        binding.clLeftParent.setOnClickListener(v->{
            if (mOnItemClickListener!=null)
                mOnItemClickListener.onItemClick(this,position);
        });
    }
    public void setDeleteCallback(DeleteCallback deleteCallback) {
        mDeleteCallback = deleteCallback;
    }
    public void setConnectCallback(ConnectCallback connectCallback) {
        mConnectCallback = connectCallback;
    }
    public void setCheckDeleteCallback(CheckDeleteCallback checkDeleteCallback){
        mCheckDeleteCallback = checkDeleteCallback;
    }
    @Override
    public void setOnItemClickListener(OnItemClickListener<ItemSmartHomeBinding, BleBean> itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    /**
     * Receives the position of the row whose connect or disconnect button was tapped; the adapter
     * does not decide which action to take.
     */
    public interface ConnectCallback{
        void onConnect(int position);
    }
    /**
     * Receives the position when the row's delete icon is tapped, separate from the delete text's
     * DeleteCallback.
     */
    public interface CheckDeleteCallback{
        void onCheckDelete(int position);
    }
}
