/*
 * Serializable, cloneable base remote holding the brand, device type and infrared data in
 * package-private fields.
 */
package com.mitalor.okux.model.bean;

import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.SerializableEx;

public class KKRemoteV1 implements SerializableEx, Cloneable {

    private static final long serialVersionUID = -6672586172729965133L;


    BrandList.Brand brand;
    int deviceType;
    IrData remoteData;

    private final static String RENAME = "kk_remote_rename_v2_0";


    /**
     * Object.clone copies fields one level deep, so the copy shares the brand, the data and any
     * button lists; the cast throws ClassCastException when called on a plain KKRemoteV1.
     */
    public KKRemote shallowCopy() throws CloneNotSupportedException {
        return (KKRemote) super.clone();
    }

    public BrandList.Brand getBrand() {
        return brand;
    }

    public void setBrand(BrandList.Brand brand) {
        this.brand = brand;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public IrData getRemoteData() {
        return remoteData;
    }

    public void setRemoteData(IrData remoteData) {
        this.remoteData = remoteData;
    }
}
