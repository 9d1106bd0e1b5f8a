/*
 * Describes one step of a macro: which button to send (id, name, icon, IR key, brand and device
 * details), its position in the macro, and how long to wait before the next step. New actions get
 * a random id and an interval of 1.0. setIntervalTime clamps its input to the range 0.1 to 60. The
 * IR key is copied on set and on clone, the same way CustomButton does it.
 */
package com.mitalor.okux.view.remote.model;

import com.seldeno.app.data.IrData;
import com.seldeno.app.data.SerializableEx;

import java.util.UUID;

/**
 * 宏按钮中的单个动作
 */
public class MacroAction implements SerializableEx, Cloneable {
    private static final long serialVersionUID = -1234567890123456790L;

    private String actionId; // 动作ID
    private String buttonId; // 要执行的按钮ID
    private String buttonName; // 按钮名称
    private String buttonIcon; // 按钮图标
    private IrData.IrKey irKey; // 红外按键信息
    private Integer brandId; // 品牌ID
    private String brandName; // 品牌名称
    private Integer deviceType; // 设备类型
    private String applianceType; // 设备类型字符串
    /**
     * Starts at 1.0 from the constructor; every value passed through the setter is kept within 0.1
     * and 60.0.
     */
    private float intervalTime; // 与下个动作的时间间隔
    /**
     * Set by MacroButton to the action's index in its list, starting from 0.
     */
    private int order; // 排列顺序

    public MacroAction() {
        this.actionId = UUID.randomUUID().toString();
        this.intervalTime = 1.0f;
    }

    // Getters and Setters
    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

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

    public String getButtonIcon() {
        return buttonIcon;
    }

    public void setButtonIcon(String buttonIcon) {
        this.buttonIcon = buttonIcon;
    }

    public IrData.IrKey getIrKey() {
        return irKey;
    }

    /**
     * Keeps the result of irKey.shallowCopy(), or the original object if that throws; null clears
     * the key.
     */
    public void setIrKey(IrData.IrKey irKey) {
        // 保存IrKey的浅拷贝
        if (irKey != null) {
            try {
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

    public float getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(float intervalTime) {
        // 限制在0.1-60之间
        if (intervalTime < 0.1f) {
            this.intervalTime = 0.1f;
        } else if (intervalTime > 60.0f) {
            this.intervalTime = 60.0f;
        } else {
            this.intervalTime = intervalTime;
        }
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public MacroAction clone() throws CloneNotSupportedException {
        // The clone keeps the same actionId and order as the original; only irKey is copied
        // separately.
        MacroAction clone = (MacroAction) super.clone();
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
