/*
 * Process-wide singleton that holds shared device state as public fields: connection and plug-in
 * flags, a version string, a connected-device type, two frequency values, a UserPhoneMode string
 * and a UsbHostManager reference. Any class may read or write these fields directly, and the
 * getters return the same values.
 */
package com.mitalor.okux.model;

import com.lorbevik.ir.codec.UsbHostManager;
import com.mitalor.okux.App;
import com.mitalor.okux.model.bean.KeyBean;

import java.util.ArrayList;
import java.util.List;

public class OtgModel {
    private static final boolean DEBUG = false;
    private static final String TAG = "OtgModel";
    private static final int TIMEOUT = 20000;
    private static volatile OtgModel instance = null;

    public int keyIRFreq = 38000;
    public int innerFreq = 68000;
    public boolean isDeviceConnected = false;
    public String DeviceVersion = "";
    public boolean isDevicePlugin = false;
    public boolean hasInnerDevice = false;
    public int ConnectedDeviceType = 0;
    public String UserPhoneMode = "";
    /**
     * This stays null until some caller assigns it; nothing in this class creates one.
     */
    public UsbHostManager mUsbHostManager;

    public String getUserPhoneMode() {
        return UserPhoneMode;
    }

    public void setUserPhoneMode(String userPhoneMode) {
        UserPhoneMode = userPhoneMode;
    }

    private OtgModel() {
        App.getContext();
    }

    public static OtgModel getInstance() {
        if (instance == null) {
            // Shares the RxBleHelper class monitor with KeyLearnModel. The volatile field makes
            // this double-checked creation publish a fully built instance.
            synchronized (RxBleHelper.class) {
                if (instance == null) {
                    instance = new OtgModel();
                }
            }
        }
        return instance;
    }

    /**
     * @return true connected
     */
    public boolean getOTGSwitch() {
        // Returns isDeviceConnected as it was last assigned elsewhere; nothing in this class sets
        // it, so it is false until then.
        return isDeviceConnected;
    }

    /**
     * 获取版本
     */
    public String getDeviceVersion() {
        return DeviceVersion;
    }

    public List<KeyBean> getKeyNames(int index) {
        List<KeyBean> dataSet = new ArrayList<>();
        return dataSet;
    }

}
