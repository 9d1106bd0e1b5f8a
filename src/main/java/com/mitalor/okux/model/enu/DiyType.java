/*
 * Numbers the DIY learning window states from 0 to 4 and maps ints back to them.
 */
package com.mitalor.okux.model.enu;

/**
 * Description: Diy 学习窗口状态类型
 */
public enum DiyType{

    DIY_INDEX_OPEN(0), //打开
    DIY_INDEX_CLOSE(1),//关闭
    DIY_INDEX_NEXT(2), //下一步
    DIY_INDEX_PREV(3),  //上一步
    DIY_INDEX_SURE(4);

    private final int value;

    DiyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Overloads the generated valueOf(String): 0 to 3 map directly, and any other int, for example
     * 9 or -1, falls through to DIY_INDEX_SURE, so unknown codes never throw.
     */
    public static DiyType valueOf(int value) {
        switch (value) {
            case 0:
                return DIY_INDEX_OPEN;
            case 1:
                return DIY_INDEX_CLOSE;
            case 2:
                return DIY_INDEX_NEXT;
            case 3:
                return DIY_INDEX_PREV;
            default:
                return DIY_INDEX_SURE;
        }
    }
}
