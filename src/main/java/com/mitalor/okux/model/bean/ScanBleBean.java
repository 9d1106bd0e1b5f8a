/*
 * Bluetooth device found by a scan, adding an isAdd flag to BleBean; the four-argument constructor
 * sets the flag to false.
 */
package com.mitalor.okux.model.bean;

/**
 * 搜索到的对象
 */
public class ScanBleBean extends BleBean{

    private boolean isAdd;

    //新搜索到的
    public ScanBleBean(String name, String address, int battery,byte[] uerId) {
        this(name, address, battery,false,uerId);
    }

    public ScanBleBean(String name, String address, int battery,boolean isAdd,byte[] uerId) {
        super(name, address, battery,uerId);
        this.isAdd=isAdd;

    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }
}
