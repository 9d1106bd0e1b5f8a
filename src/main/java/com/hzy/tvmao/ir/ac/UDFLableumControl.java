/*
 * Keeps the vertical swing-vane state of an air conditioner as a list of [state, direction] pairs
 * plus a current index, and drives the horizontal vane through the current model's UDFLableumMode.
 * initUDDirectState must run first: it fills the pairs, stores a weak reference to the ACStateV2
 * and sets the starting vertical and horizontal positions. After that, changeUDFlabellumState and
 * changeLRFlabellumDirectState step through the pairs and push the resulting direction into the
 * state or its expand key 21. The state reference is kept out of JSON by @JsonIgnore and
 * transient.
 */
package com.hzy.tvmao.ir.ac;

import android.text.TextUtils;

import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.utils.g;
import com.hzy.tvmao.utils.i;
import com.hzy.tvmao.utils.json.JsonIgnore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UDFLableumControl {
    //上下扫风档位解析的扫叶列表
    private List<int[]> udFlabellumList = new ArrayList<>();
    //记录上下扫风软件扫叶下标
    private int udFlabellum;

    @JsonIgnore
    private transient WeakReference<ACStateV2> acStateV2RC;

    /**
     * 获取空调状态实例
     */
    @JsonIgnore
    private ACStateV2 getAcStateV2() {
        // Null before initialization or once the state has been collected; the methods below use
        // the result directly, so they require a live state.
        return acStateV2RC != null ? acStateV2RC.get() : null;
    }



    /**
     * 上下左右扫叶状态机初始化
     *
     * @param uDFLabellum     上下扫叶下标
     * @param udDirect        上下风向
     */
    public void initUDDirectState(ACStateV2 acStateV2, String uDFLabellum, String udDirect) {
        // An empty vane string returns before the state reference is stored, leaving the list,
        // index and reference as they were.
        if (TextUtils.isEmpty(uDFLabellum)) {
            return;
        }
        acStateV2RC = new WeakReference<ACStateV2>(acStateV2);

        //UDF数据解析
        String UDFParse = i.d(uDFLabellum.trim());
        String[] strutdfList = i.b(UDFParse, ",");//上下扫风档位解析时使用的，

        if (strutdfList == null || strutdfList.length == 0) {
            return;
        }

        for (int index = 0; index < strutdfList.length; index++) {
            // An entry that yields one value v becomes [v, v]; one that yields two or more keeps
            // the first two, so values 1 and 3 give [1, 3].
            int[] udfSingleList = i.a(strutdfList[index], "&");
            int[] udfSingle = new int[2];
            udfSingle[0] = udfSingleList[0];
            udfSingle[1] = udfSingleList.length > 1 ? udfSingleList[1] : udfSingleList[0];
            udFlabellumList.add(udfSingle);
        }

        // The index starts at the first pair until the default below is read.
        udFlabellum = 0;

        //上下方向解析
        int udDirect_tmp = 0;
        int lrDirect_tmp = 0;

        //默认上下左右风向解析
        int[] wd_lable = initDefaultDirect(udDirect);
        if (wd_lable != null && wd_lable.length > 0) {
            udDirect_tmp = wd_lable[0];
            if (wd_lable.length == 2) {
                lrDirect_tmp = wd_lable[1];
            }

        }

        // The first default value is used as an index into udFlabellumList, not as a direction.
        udFlabellum = udDirect_tmp;
        // The vertical direction comes from the pair at the default index.
        updateUDDirectState();
        g.a("上下方向解析后的扇叶下标：" + udFlabellum + "风向扇叶：" + getUDFlabellumState());
        // Runs after the vertical step, so every model's horizontal index comes from the second
        // default value, or 0 when there is none.
        updateLRDirectState(lrDirect_tmp);
    }

    /**
     * 解析默认上下左右风向
     *
     * @param defaultDirect 默认风向
     */
    private int[] initDefaultDirect(String defaultDirect) {
        if (TextUtils.isEmpty(defaultDirect)) {
            return null;
        }
        String directParse = i.d(defaultDirect.trim());
        return i.a(directParse, ",");
    }

    /**
     * 更新上下风向状态
     */
    private void updateUDDirectState() {
        int wd_tmp = getUDFlabellumToDirect();
        // Only the fixed-only and full direction types take a value from the vanes; any other type
        // leaves the current vertical direction unchanged.
        switch (getAcStateV2().getCurUDDirectType()) {
            case UDDIRECT_ONLY_FIX:
                setUdDirectFixNoFid(wd_tmp);
                break;
            case UDDIRECT_FULL:
                setUdDirectFixNoFid(wd_tmp);
                break;
            default:
                break;
        }
    }

    /**
     * 更新上下方向-固定无风向
     *
     * @param wd_tmp 上下风向
     */
    private void setUdDirectFixNoFid(int wd_tmp) {
        // Direction 0 is written as is, without consulting the state's direction list.
        if (wd_tmp == 0) {
            getAcStateV2().setCurUDDirect(0);
        } else {
            List<Integer> directList = getAcStateV2().getUdWindDirectList();
            if (directList != null && directList.size() != 0) {
                // With a list [10, 20, 30], direction 20 selects index 1 and sets 20; a value not
                // in the list, including -1 from an unreadable pair, falls back to the first
                // entry, 10. A null or empty list sets nothing.
                int index = directList.indexOf(wd_tmp);
                index = index != -1 ? index : 0;
                getAcStateV2().setCurUDDirect(directList.get(index));
            }

        }

    }

    /**
     * 左右扫叶状态机初始化
     *
     * @param lable 左右扫叶初始下标
     */
    private void updateLRDirectState(int lable) {
        List<ACModelV2> modelList = getAcStateV2().getModelList();
        if (modelList == null || modelList.size() == 0) {
            return;
        }
        for (ACModelV2 model : modelList) {
            // Each model needs an expand key with fid 21 and a horizontal vane list; the first
            // model lacking either ends the whole loop and skips the log, so later models keep
            // their previous index.
            ACExpandKey expandKey = model.getExpandKeyByFid(21);
            if (expandKey == null) {
                return;
            }
            List<int[]> lrFlabellumList = model.getUdfLableumMode().getLrFlabellumList();
            if (lrFlabellumList == null || lrFlabellumList.size() == 0) {
                return;
            }
            // Every model gets the same index, and its key is moved straight to the direction held
            // by the pair at that index.
            model.getUdfLableumMode().setLrFlabellum(lable);
            int directState = model.getUdfLableumMode().getLRFlabellumToDirect();
            expandKey.changeToTargetState(directState);
        }

        g.a("左右风向初始扇叶的下标：" + lable);
    }

    /**
     * 当前风向状态改变
     */
    public void changeUDFlabellumState() {
        if (udFlabellumList != null && udFlabellumList.size() != 0) {
            // Pre-increment then wrap: with 3 pairs, index 2 becomes 3, which is >= 3, so it
            // resets to 0; index 0 becomes 1. An empty list leaves the index alone.
            udFlabellum = ++udFlabellum >= udFlabellumList.size() ? 0 : udFlabellum;
        }
    }

    /**
     * 当前扫叶的方向
     */
    @JsonIgnore
    public int getUDFlabellumToDirect() {
        if (udFlabellumList != null && udFlabellumList.size() != 0) {
            if (udFlabellum == -1) {
                //异常状态
                return -1;
            }
            // The index must lie within the list; only -1 is screened above.
            int[] singleLable = udFlabellumList.get(udFlabellum);

            if (singleLable != null && singleLable.length == 2) {
                return singleLable[1];
            }
        }

        return -1;
    }

    /**
     * 获取当前风向扫叶状态
     */
    @JsonIgnore
    public int getUDFlabellumState() {
        if (udFlabellumList != null && udFlabellumList.size() != 0) {
            if (udFlabellum == -1) {
                //异常状态
                return -1;
            }
            int[] singleLable = udFlabellumList.get(udFlabellum);

            if (singleLable != null && singleLable.length == 2) {
                return singleLable[0];
            }
        }

        return -1;
    }

    @JsonIgnore
    private UDFLableumMode getACCurModel() {
        // Reads the vane mode of whichever model the state currently reports, so the horizontal
        // vane position is kept per model.
        return getAcStateV2() != null ? getAcStateV2().getACCurModel().getUdfLableumMode() : null;
    }

    /**
     * 获取左右风向扫叶状态
     */
    @JsonIgnore
    public int getLRFlabellumDirectState() {
        UDFLableumMode curModel = getACCurModel();
        // Returns -1 when no state is available.
        return curModel != null ? curModel.getLRFlabellumState() : -1;
    }

    /**
     * 更改左右风向扫叶状态
     */
    public void changeLRFlabellumDirectState() {
        List<int[]> lrFlabellumList = getACCurModel().getLrFlabellumList();
        ACExpandKey expandKey = getAcStateV2().getExpandKeyById(21);
        // Without a horizontal vane list for the current model, the press is handed to the state's
        // changeExpandKeyState(21) instead of cycling vanes.
        if (lrFlabellumList == null || lrFlabellumList.size() == 0) {
            getAcStateV2().changeExpandKeyState(21);
            return;
        }
        if (expandKey == null) {
            return;
        }
        getACCurModel().changeLRFlabellumDirect();

        g.a("changeLRFlabellumDirectState左右风向扇叶下标：" + getACCurModel().getLrFlabellum() + "风向扇叶：" + getACCurModel().getLRFlabellumState());
        int directState = getACCurModel().getLRFlabellumToDirect();
        // The static function id is set to 21 before any of the key state changes below run.
        KKACManagerV2.functionId = 21;
        // Single-state keys and keys that cannot close always go through changeKeyStateByFunction;
        // a key that can close does so only when it is currently 0 and the new direction is not 0,
        // as when stepping from closed to direction 2.
        if (expandKey.keyIsSingleState()) {
            getAcStateV2().changeKeyStateByFunction(21);
        } else if (expandKey.keyIsSupportClose()) {
            //支持关
            if (expandKey.getCurState() == 0 && directState != 0) {
                getAcStateV2().changeKeyStateByFunction(21);
            }
        } else {
            getAcStateV2().changeKeyStateByFunction(21);
        }
        // Whichever branch ran, the key ends at the direction of the newly selected pair.
        expandKey.changeToTargetState(directState);
    }

    //gets sets

    public int getUdFlabellum() {
        return udFlabellum;
    }

    /**
     * No range check: -1 makes the readers return -1, while other values outside the list make
     * their get call throw IndexOutOfBoundsException.
     */
    public void setUdFlabellum(int udFlabellum) {
        this.udFlabellum = udFlabellum;
    }

    public List<int[]> getUdFlabellumList() {
        return udFlabellumList;
    }

    /**
     * Replaces the list without resetting udFlabellum.
     */
    public void setUdFlabellumList(List<int[]> udFlabellumList) {
        this.udFlabellumList = udFlabellumList;
    }
}
