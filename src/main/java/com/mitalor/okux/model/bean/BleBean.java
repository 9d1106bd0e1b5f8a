/*
 * Serializable record of a bound Bluetooth device, with helpers that map its name to a display
 * name, an image resource and an authorization model code. The static lookups read the list that
 * Hawk stores under "key_devices" and match entries by exact address.
 */
package com.mitalor.okux.model.bean;

import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定蓝牙
 */
public class BleBean implements Serializable {

    private String name;
    private String address;
    private int battery;
    /**
     * The constructor leaves this at 0 until setBatterylevel is called.
     */
    private int batterylevel;
    private byte[] uerid;

    public BleBean(String name, String address, int battery, byte[] uerid) {
        this.name = name;
        this.address = address;
        this.battery = battery;
        this.uerid = uerid;
    }

    public int getBatterylevel() {
        return batterylevel;
    }

    public void setBatterylevel(int batterylevel) {
        this.batterylevel = batterylevel;
    }

    public byte[] getUerid() {
        return uerid;
    }

    public void setUerid(byte[] uerid) {
        this.uerid = uerid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 获取真实的蓝牙名字
     */
    public String getRealName() {
        // Keeps the first hyphen segment and appends "_" plus the second segment only when there
        // are three or more segments, so "E211-AB-01" gives "E211_AB" and "E211-AB" gives "E211".
        String[] names = name.split("-");
        StringBuilder stringBuilder = new StringBuilder();
        if (names.length > 0) {
            stringBuilder.append(names[0]);
        }

        if (names.length > 2) {
            stringBuilder.append("_");
            stringBuilder.append(names[1]);
        }
        return stringBuilder.toString();
    }

    /**
     * 根据名字获取对应的图片id
     */
    public int getImageName() {
        // The first match in this order wins, so a name holding both E211 and E312 gets the E211
        // image; only the SMART test ignores case, and a name matching none of these gets the
        // unknown-device image.
        if (name.contains("E211")) {
            return R.mipmap.ocstar_211;
        } else if (name.contains("E210")) {
            return R.mipmap.ocstar_210;
        } else if (name.toUpperCase().contains("SMART")) {
            return R.mipmap.ic_device_style_large;
        } else if (name.contains("E312")) {
            return R.mipmap.ocustart_312;
        } else if (name.contains("MO511")) {
            return R.mipmap.m0511;
        } else if (name.contains("E236")) {
            return R.mipmap.e236;
        } else if (name.contains("E508")) {
            return R.mipmap.ic_switch_bot;
        }
        return R.mipmap.unknown_device;
    }

    public static String getAuthMappedName(String name) {
        // Null, empty or unknown names map to "old". MO511 and E236 names have their own images
        // but also map to "old" here, and SMART in any case maps to E209.
        if (name == null || name.isEmpty()) return "old";

        if (name.contains("E211")) {
            return "E211";
        } else if (name.contains("E210")) {
            return "E210";
        } else if (name.toUpperCase().contains("SMART")) {
            return "E209";
        } else if (name.contains("E312")) {
            return "E312";
        } else if (name.contains("E508")) {
            return "E508";
        } else {
            return "old";
        }
    }

    /**
     * 根据地址获取已保存设备的授权映射名
     */
    public static String getAuthMappedNameByAddress(String address) {
        String realName = "";
        // The stored list is loaded before the address check; when nothing is saved, the empty
        // default means the loop finds nothing.
        List<BleBean> bleBeans = Hawk.get("key_devices", new ArrayList<BleBean>());

        // An empty address, or one with no saved match, returns "". A saved device with an unknown
        // model returns "old" through getAuthMappedName.
        if (address == null || address.isEmpty()) return "";

        for (int i = 0; i < bleBeans.size(); i++) {
            if (bleBeans.get(i).getAddress().equals(address)) {
                realName = bleBeans.get(i).getName();
                realName = getAuthMappedName(realName);
                break;
            }
        }
        return realName;
    }

    public static String getNameByAddress(String address) {
        String realName = "";
        List<BleBean> bleBeans = Hawk.get("key_devices", new ArrayList<BleBean>());

        if (address == null || address.isEmpty()) return "";

        for (int i = 0; i < bleBeans.size(); i++) {
            // Returns the raw saved name of the first entry with this address, or "" when no entry
            // matches.
            if (bleBeans.get(i).getAddress().equals(address)) {
                realName = bleBeans.get(i).getName();
                break;
            }
        }
        return realName;
    }

}
