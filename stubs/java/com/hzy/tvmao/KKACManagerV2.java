// Stand-in for the IR-code database SDK's AC manager (com.hzy.tvmao.KKACManagerV2): keeps an AC's state and encodes it to an IR frame.
package com.hzy.tvmao;

import com.google.gson.Gson;
import com.hzy.tvmao.db.IrDatabase;
import com.hzy.tvmao.ir.ac.ACExpandKey;
import com.hzy.tvmao.ir.ac.ACModelV2;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Frame (7 bytes, LSB first, NEC-like timing at 38 kHz): address; on bit + mode<<1 + wind<<4;
 * temperature-16 + swing<<4 + fixed direction<<5; expand key bits; timer half-hours (bit 7: set);
 * last function id; checksum (sum of the others).
 */
public class KKACManagerV2 {
    /** IrData.exts keys of an AC remote: modes, "min,max" temperature, wind speeds, vertical directions, frame address. */
    public static final int EXT_MODES = 1, EXT_TEMP = 2, EXT_WIND = 3, EXT_UD = 4, EXT_ADDR = 5;
    /** Function of the last change, sent in the frame. */
    public static int functionId;
    private static final int[] BASIC_FIDS = {1, 2, 3, 4, 5, 6, 7, 9, 10};
    private static final int TIMER_STEP = 30, TIMER_MAX = 24 * 60;

    private int address;
    private Map<Integer, String> exts;
    private List<IrData.IrKey> keys;
    private ACStateV2 state;

    public void initIRData(int rid, Map<Integer, String> exts, List<IrData.IrKey> keys) {
        this.exts = exts;
        this.keys = keys != null ? keys : new ArrayList<>();
        String addr = exts != null ? exts.get(EXT_ADDR) : null;
        address = addr != null ? Integer.parseInt(addr) : rid & 0xFF;
        state = newState();
    }

    private List<Integer> ints(int key, String def) {
        String s = exts != null && exts.get(key) != null ? exts.get(key) : def;
        List<Integer> out = new ArrayList<>();
        for (String v : s.split(",")) out.add(Integer.parseInt(v.trim()));
        return out;
    }

    private ACStateV2 newState() {
        List<Integer> temp = ints(EXT_TEMP, "16,30");
        List<Integer> winds = ints(EXT_WIND, "0,1,2,3");
        List<ACModelV2> modes = new ArrayList<>();
        for (int m : ints(EXT_MODES, "0,1,2,3,4")) {
            List<ACExpandKey> expand = new ArrayList<>();
            for (IrData.IrKey k : keys) {
                if (Arrays.binarySearch(BASIC_FIDS, k.fid) >= 0) continue;
                // the light key toggles the display each press; the others are on/off
                expand.add(new ACExpandKey(k.fid, k.fid == 11 ? Arrays.asList(1) : Arrays.asList(0, 1)));
            }
            // cool and heat set a temperature; dry runs at low speed only
            modes.add(new ACModelV2(m, m == 1 ? 20 : 26, temp.get(0), temp.get(1), m == 0 || m == 1,
                    m == 4 ? Arrays.asList(1) : winds, expand));
        }
        List<Integer> ud = ints(EXT_UD, "0");
        return new ACStateV2(modes, ud);
    }

    public void setACStateV2FromString(String s) {
        ACStateV2 st = null;
        try {
            if (s != null && !s.isEmpty()) st = new Gson().fromJson(s, ACStateV2.class);
        } catch (RuntimeException e) {
            st = null;
        }
        state = st != null && st.getModelList() != null && !st.getModelList().isEmpty() ? st : newState();
    }

    public String getACStateV2InString() {
        return new Gson().toJson(state);
    }

    private ACModelV2 mode() {
        return state.getACCurModel();
    }

    // power: 0 on, 1 off
    public int getPowerState() {
        return state.getPowerState();
    }

    public void changePowerState() {
        changePowerState(getPowerState() == 0 ? 1 : 0);
    }

    public void changePowerState(int power) {
        functionId = 1;
        state.setPowerState(power == 0 ? 0 : 1);
    }

    public int getCurModelType() {
        return mode().getModelType();
    }

    public boolean changeACTargetModel(int modelType) {
        List<ACModelV2> models = state.getModelList();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getModelType() == modelType) {
                functionId = 2;
                state.setCurModel(i);
                return true;
            }
        }
        return false;
    }

    /** Next mode in the remote's list; returns the new mode. */
    public int changeACModel() {
        functionId = 2;
        state.setCurModel((state.getCurModel() + 1) % state.getModelList().size());
        return getCurModelType();
    }

    public boolean isTempCanControl() {
        return mode().isTempCanControl();
    }

    public int getCurTemp() {
        return mode().getTemp();
    }

    public boolean setTargetTemp(int t) {
        ACModelV2 m = mode();
        if (!m.isTempCanControl() || t < m.getMinTemp() || t > m.getMaxTemp()) return false;
        m.setTemp(t);
        return true;
    }

    /** New temperature, or -1 when it cannot go up. */
    public int increaseTmp() {
        functionId = 3;
        return setTargetTemp(getCurTemp() + 1) ? getCurTemp() : -1;
    }

    /** New temperature, or -1 when it cannot go down. */
    public int decreaseTmp() {
        functionId = 4;
        return setTargetTemp(getCurTemp() - 1) ? getCurTemp() : -1;
    }

    public int getCurWindSpeed() {
        return mode().getWindSpeed();
    }

    public boolean setTargetWindSpeed(int speed) {
        if (!mode().getWindSpeeds().contains(speed)) return false;
        functionId = 5;
        mode().setWindSpeed(speed);
        return true;
    }

    /** Next wind speed of the current mode, or -1 when the mode has only one. */
    public int changeWindSpeed() {
        List<Integer> speeds = mode().getWindSpeeds();
        if (speeds.size() < 2) return -1;
        functionId = 5;
        mode().setWindSpeed(speeds.get((speeds.indexOf(getCurWindSpeed()) + 1) % speeds.size()));
        return getCurWindSpeed();
    }

    public ACStateV2.UDWindDirectType getCurUDDirectType() {
        return state.getCurUDDirectType();
    }

    public List<Integer> getUDWindDirectList() {
        return state.getUdWindDirectList();
    }

    /** 0 swing, 1.. fixed positions, -1 when the AC has no vertical direction. */
    public int getCurUDDirect() {
        return state.getCurUDDirect();
    }

    /** SWING starts swinging or stops it at the first fixed position; FIX steps through the fixed positions. */
    public void changeUDWindDirect(ACStateV2.UDWindDirectKey key) {
        List<Integer> list = getUDWindDirectList();
        List<Integer> fixed = new ArrayList<>(list);
        fixed.remove(Integer.valueOf(0));
        int cur = getCurUDDirect();
        if (key == ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING) {
            functionId = 6;
            if (cur != 0 && list.contains(0)) state.setCurUDDirect(0);
            else if (!fixed.isEmpty()) state.setCurUDDirect(fixed.get(0));
        } else if (!fixed.isEmpty()) {
            functionId = 7;
            state.setCurUDDirect(fixed.get((fixed.indexOf(cur) + 1) % fixed.size()));
        }
    }

    public boolean isExpandCanUse(int fid) {
        for (IrData.IrKey k : keys) if (k.fid == fid) return fid == 9 || fid == 10 || state.getExpandKeyById(fid) != null;
        return false;
    }

    public void changeExpandKeyState(int fid) {
        if (state.changeExpandKeyState(fid)) functionId = fid;
    }

    // timer, in minutes
    public void timeingCheck() {
        state.setPendingTimer(TIMER_STEP);
    }

    public int increaseTime(int fid) {
        int m = Math.min(state.getPendingTimer() + TIMER_STEP, TIMER_MAX);
        state.setPendingTimer(m);
        return m;
    }

    public int decreaseTime(int fid) {
        int m = Math.max(state.getPendingTimer() - TIMER_STEP, TIMER_STEP);
        state.setPendingTimer(m);
        return m;
    }

    /** Sets the pending timer, or clears the timer when one is set. */
    public void operateTimeing(int fid) {
        functionId = getPowerState() == 0 ? 9 : 10;
        state.setTimer(isTimingBeenSet() ? 0 : state.getPendingTimer());
    }

    public boolean isTimingBeenSet() {
        return state.getTimer() > 0;
    }

    /** End time in ms of the set timer, 0 when none is set. */
    public long getTimeingEndTime(int fid) {
        return state.getTimerEnd();
    }

    /**
     * Every remote gets the same seven-byte layout here, whatever brand its IR data is for, unlike
     * the SDK, which encodes the state in the protocol of the chosen remote's own code data.
     */
    public int[] getACIRPatternIntArray() {
        ACModelV2 m = mode();
        int dir = Math.max(getCurUDDirect(), 0);
        int expand = 0;
        List<ACExpandKey> ek = m.getExpandKeys();
        for (int i = 0; i < ek.size() && i < 8; i++) if (ek.get(i).getCurState() != 0) expand |= 1 << i;
        int timer = state.getTimer();
        int[] b = {address & 0xFF,
                (getPowerState() == 0 ? 1 : 0) | (m.getModelType() & 7) << 1 | (getCurWindSpeed() & 0xF) << 4,
                (m.getTemp() - 16) & 0xF | (dir == 0 ? 1 << 4 : 0) | (dir & 7) << 5,
                expand,
                timer > 0 ? 0x80 | Math.min(timer / 30, 48) : 0,
                functionId & 0xFF, 0};
        long bits = 0;
        for (int i = 0; i < 6; i++) {
            b[6] += b[i];
            bits |= (long) b[i] << (8 * i);
        }
        bits |= (long) (b[6] & 0xFF) << 48;
        return IrDatabase.pulseDistance(9000, 4500, bits, 56);
    }
}
