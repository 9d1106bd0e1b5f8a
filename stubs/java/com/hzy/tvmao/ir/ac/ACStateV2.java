// Stand-in for the IR-code database SDK's ACStateV2 (the whole state of an AC remote).
package com.hzy.tvmao.ir.ac;

import java.util.List;

public class ACStateV2 {
    public enum UDWindDirectKey { UDDIRECT_KEY_FIX, UDDIRECT_KEY_SWING }

    public enum UDWindDirectType { UDDIRECT_ONLY_FIX, UDDIRECT_ONLY_SWING, UDDIRECT_FULL }

    /** 0 on, 1 off. */
    private int powerState = 1;
    private int curModel;
    private List<ACModelV2> modelList;
    /** Vertical directions: 0 is swing, 1.. are fixed positions. */
    private List<Integer> udWindDirectList;
    private int curUDDirect;
    /** Timer in minutes (0: none), the value being picked, and the end time in ms. */
    private int timer, pendingTimer = 30;
    private long timerEnd;

    public ACStateV2(List<ACModelV2> modelList, List<Integer> udWindDirectList) {
        this.modelList = modelList;
        this.udWindDirectList = udWindDirectList;
        this.curUDDirect = udWindDirectList.isEmpty() ? -1 : udWindDirectList.get(0);
    }

    public int getPowerState() { return powerState; }
    public void setPowerState(int powerState) { this.powerState = powerState; }
    public int getCurModel() { return curModel; }
    public void setCurModel(int curModel) { this.curModel = curModel; }
    public int getTimer() { return timer; }
    public long getTimerEnd() { return timerEnd; }
    public int getPendingTimer() { return pendingTimer; }
    public void setPendingTimer(int pendingTimer) { this.pendingTimer = pendingTimer; }

    public void setTimer(int minutes) {
        timer = minutes;
        timerEnd = minutes > 0 ? System.currentTimeMillis() + minutes * 60000L : 0;
    }

    public List<ACModelV2> getModelList() {
        return modelList;
    }

    public ACModelV2 getACCurModel() {
        return modelList.get(curModel);
    }

    public List<Integer> getUdWindDirectList() {
        return udWindDirectList;
    }

    public void setCurUDDirect(int direct) {
        curUDDirect = direct;
    }

    public int getCurUDDirect() {
        return curUDDirect;
    }

    public UDWindDirectType getCurUDDirectType() {
        boolean swing = udWindDirectList.contains(0);
        if (swing && udWindDirectList.size() == 1) return UDWindDirectType.UDDIRECT_ONLY_SWING;
        return swing ? UDWindDirectType.UDDIRECT_FULL : UDWindDirectType.UDDIRECT_ONLY_FIX;
    }

    public ACExpandKey getExpandKeyById(int fid) {
        return getACCurModel().getExpandKeyByFid(fid);
    }

    /** Moves the key to its next state; false when the current mode has no such key. */
    public boolean changeExpandKeyState(int fid) {
        ACExpandKey k = getExpandKeyById(fid);
        if (k == null) return false;
        k.changeState();
        return true;
    }

    public boolean changeKeyStateByFunction(int fid) {
        return changeExpandKeyState(fid);
    }
}
