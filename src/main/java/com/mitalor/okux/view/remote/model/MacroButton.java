/*
 * Holds a named macro: an ordered list of MacroAction steps plus loop settings, with creation and
 * update timestamps. addAction and removeAction keep each action's order equal to its list index
 * and set updateTime. clone deep-copies the list, calling each action's clone.
 */
package com.mitalor.okux.view.remote.model;

import com.seldeno.app.data.SerializableEx;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 宏按钮模型类，包含按顺序执行的动作列表
 */
public class MacroButton implements SerializableEx, Cloneable {
    private static final long serialVersionUID = -1234567890123456791L;

    private String macroId; // 宏按钮ID
    private String macroName; // 宏按钮名称
    private int loopType; // 循环类型
    /**
     * Defaults to 1; the setter does no range checking.
     */
    private int loopCount; // 循环次数
    private List<MacroAction> actionList; // 动作列表
    private long createTime; // 创建时间
    private long updateTime; // 更新时间

    public MacroButton() {
        this.macroId = UUID.randomUUID().toString();
        this.actionList = new ArrayList<>();
        this.loopType = 0;
        this.loopCount = 1;
        this.createTime = System.currentTimeMillis();
        this.updateTime = System.currentTimeMillis();
    }

    // Getters and Setters
    public String getMacroId() {
        return macroId;
    }

    public void setMacroId(String macroId) {
        this.macroId = macroId;
    }

    public String getMacroName() {
        return macroName;
    }

    public void setMacroName(String macroName) {
        this.macroName = macroName;
    }

    public int getLoopType() {
        return loopType;
    }

    public void setLoopType(int loopType) {
        this.loopType = loopType;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /**
     * Returns the live list, so changes made through it skip the order renumbering and do not
     * touch updateTime.
     */
    public List<MacroAction> getActionList() {
        return actionList;
    }

    /**
     * Stored as given, possibly null, and the actions' order values are not renumbered.
     */
    public void setActionList(List<MacroAction> actionList) {
        this.actionList = actionList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 添加动作
     */
    public void addAction(MacroAction action) {
        // Recreates the list if setActionList left it null.
        if (actionList == null) {
            actionList = new ArrayList<>();
        }
        // Order is the size before adding, e.g. a third action gets 2, keeping orders 0..n-1; a
        // null action throws here before anything is added.
        action.setOrder(actionList.size());
        actionList.add(action);
        updateTime = System.currentTimeMillis();
    }

    /**
     * 移除动作
     */
    public void removeAction(int index) {
        // Out-of-range indexes and a null list are ignored silently, with updateTime unchanged.
        if (actionList != null && index >= 0 && index < actionList.size()) {
            actionList.remove(index);
            // 重新排序
            for (int i = 0; i < actionList.size(); i++) {
                // Closes the gap, e.g. removing index 1 from orders 0,1,2 leaves 0,1.
                actionList.get(i).setOrder(i);
            }
            updateTime = System.currentTimeMillis();
        }
    }

    @Override
    public MacroButton clone() throws CloneNotSupportedException {
        // Has the same macroId as the original; each action is cloned so edits to the clone's
        // steps leave the original alone, and a null list stays null.
        MacroButton clone = (MacroButton) super.clone();
        if (actionList != null) {
            clone.actionList = new ArrayList<>();
            for (MacroAction action : actionList) {
                MacroAction actionClone = action.clone();
                clone.actionList.add(actionClone);
            }
        }
        return clone;
    }
}
