/*
 * Holds the horizontal swing-vane positions of one AC model as [state, direction] pairs and a
 * current index. initLRFlabellum fills the pairs and resets the index to 0,
 * changeLRFlabellumDirect steps it cyclically, and the two getters read the current pair.
 * UDFLableumControl drives these through the model it reads from ACStateV2.
 */
package com.hzy.tvmao.ir.ac;

import android.text.TextUtils;

import com.hzy.tvmao.utils.i;
import com.hzy.tvmao.utils.json.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class UDFLableumMode {
    //左右风向扫描解析
    private List<int[]> lrFlabellumList = new ArrayList<>();
    //记录左右风向扫叶当前的下标
    private int lrFlabellum;

    /**
     * 左右扫叶状态机初始化
     *
     * @param lreFlabellum        左右扫叶软件扫叶下标列表
     */
    public void initLRFlabellum(String lreFlabellum) {
        // Empty input leaves both the list and the index unchanged.
        if (TextUtils.isEmpty(lreFlabellum)) {
            return;
        }

        //LRF数据解析
        String LRFParse = i.d(lreFlabellum.trim());
        String[] strLRFList = i.b(LRFParse, ",");
        if (strLRFList == null || strLRFList.length == 0) {
            return;
        }

        for (int index = 0; index < strLRFList.length; index++) {
            // As on the vertical side, one value v gives [v, v] and two or more keep the first
            // two.
            int[] lrfSingleList = i.a(strLRFList[index], "&");
            int[] lrfSingle = new int[2];
            lrfSingle[0] = lrfSingleList[0];
            lrfSingle[1] = lrfSingleList.length > 1 ? lrfSingleList[1] : lrfSingleList[0];
            lrFlabellumList.add(lrfSingle);
        }


        // Index 0 selects the first pair in the list, which is an older pair if an earlier call
        // already filled it.
        lrFlabellum = 0;
    }


    /**
     * 当前风向状态改变
     */
    public void changeLRFlabellumDirect() {
        if (lrFlabellumList != null && lrFlabellumList.size() != 0) {
            // With 4 pairs, index 3 becomes 4 and wraps to 0; an empty list leaves the index
            // alone.
            lrFlabellum = ++lrFlabellum >= lrFlabellumList.size() ? 0 : lrFlabellum;
        }

    }

    /**
     * 获取当前扫叶状态
     */
    @JsonIgnore
    public int getLRFlabellumState() {
        if (lrFlabellumList != null && lrFlabellumList.size() != 0) {
            if (lrFlabellum == -1) {
                //异常状态
                return -1;
            }
            // Only -1 is screened; any other index outside the list makes get throw.
            int[] singleLable = lrFlabellumList.get(lrFlabellum);
            if (singleLable != null && singleLable.length == 2) {
                return singleLable[0];
            }
        }

        return -1;
    }

    /**
     * 当前扫叶的方向
     */
    @JsonIgnore
    public int getLRFlabellumToDirect() {

        if (lrFlabellumList != null && lrFlabellumList.size() != 0) {
            if (lrFlabellum == -1) {
                //异常状态
                return -1;
            }
            int[] singleLable = lrFlabellumList.get(lrFlabellum);

            if (singleLable != null && singleLable.length == 2) {
                return singleLable[1];
            }
        }

        return -1;
    }

    //gets sets

    public int getLrFlabellum() {
        return lrFlabellum;
    }

    /**
     * No range check; UDFLableumControl sets this from the default string without comparing it to
     * the list size.
     */
    public void setLrFlabellum(int lrFlabellum) {
        this.lrFlabellum = lrFlabellum;
    }

    public List<int[]> getLrFlabellumList() {
        return lrFlabellumList;
    }

    public void setLrFlabellumList(List<int[]> lrFlabellumList) {
        this.lrFlabellumList = lrFlabellumList;
    }
}
