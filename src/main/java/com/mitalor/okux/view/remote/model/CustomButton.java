/*
 * Holds one user-defined remote button: its identity (a random UUID and a creation timestamp set
 * when it is constructed), its display name and icon, a source type, links to a remote control and
 * one of its buttons, an IR key, brand and device details, and learned IR data. The IR key is the
 * only field that gets its own copy, both when it is set and when the button is cloned. All other
 * fields are stored and returned as given.
 */
package com.mitalor.okux.view.remote.model;

import com.seldeno.app.data.IrData;
import com.seldeno.app.data.SerializableEx;

import java.util.UUID;

/**
 * 自定义按钮模型类
 */
public class CustomButton implements SerializableEx, Cloneable {
    private static final long serialVersionUID = -1234567890123456789L;

    private String buttonId; // 自定义按钮ID
    private String buttonName; // 按钮名称
    private String buttonIcon; // 按钮图标
    private long createTime; // 创建时间

    // 数据来源类型
    private int sourceType;

    // 遥控器信息
    private String remoteControlId; // 遥控器ID
    private String remoteButtonId; // 遥控器原按钮ID
    private IrData.IrKey irKey; // 红外按键信息

    // 品牌信息
    private Integer brandId; // 品牌ID
    private String brandName; // 品牌名称
    private Integer deviceType; // 设备类型
    private String applianceType; // 设备类型字符串
    private IrData learnedIrData; // 学习的红外数据

    /**
     * Every new instance gets a distinct id and the current time in milliseconds, and setters can
     * overwrite both later.
     */
    public CustomButton() {
        this.buttonId = UUID.randomUUID().toString();
        this.createTime = System.currentTimeMillis();
    }

    // Getters and Setters
    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getRemoteControlId() {
        return remoteControlId;
    }

    public void setRemoteControlId(String remoteControlId) {
        this.remoteControlId = remoteControlId;
    }

    public String getRemoteButtonId() {
        return remoteButtonId;
    }

    public void setRemoteButtonId(String remoteButtonId) {
        this.remoteButtonId = remoteButtonId;
    }

    public IrData.IrKey getIrKey() {
        return irKey;
    }

    /**
     * Stores whatever irKey.shallowCopy() returns, so replacing fields on the caller's key object
     * later does not change this button; null clears the key.
     */
    public void setIrKey(IrData.IrKey irKey) {
        // 保存IrKey的浅拷贝
        if (irKey != null) {
            try {
                // If copying throws CloneNotSupportedException, the caller's object is kept and
                // shared.
                this.irKey = irKey.shallowCopy();
            } catch (CloneNotSupportedException e) {
                // 如果浅拷贝失败，直接使用原对象
                this.irKey = irKey;
            }
        } else {
            this.irKey = null;
        }
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public String getApplianceType() {
        return applianceType;
    }

    public void setApplianceType(String applianceType) {
        this.applianceType = applianceType;
    }

    public IrData getLearnedIrData() {
        return learnedIrData;
    }

    /**
     * Stored by reference, unlike setIrKey, so the caller and this button share one IrData.
     */
    public void setLearnedIrData(IrData learnedIrData) {
        this.learnedIrData = learnedIrData;
    }

    public String getButtonIcon() {
        return buttonIcon;
    }

    public void setButtonIcon(String buttonIcon) {
        this.buttonIcon = buttonIcon;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public CustomButton clone() throws CloneNotSupportedException {
        // super.clone copies every field, so the clone has the same buttonId and createTime and
        // shares learnedIrData; only irKey is replaced with a copy.
        CustomButton clone = (CustomButton) super.clone();
        // IrKey只做浅拷贝
        if (irKey != null) {
            try {
                clone.irKey = irKey.shallowCopy();
            } catch (CloneNotSupportedException e) {
                // 如果浅拷贝失败，直接使用原对象
                clone.irKey = this.irKey;
            }
        }
        return clone;
    }
}
