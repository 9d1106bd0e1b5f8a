/*
 * Three list item kinds, numbered 5 to 7, with a lookup from int.
 */
package com.mitalor.okux.model.enu;

/**
 * Description: 列表 diy 类型
 */
public enum  DiyListType {
    DIY_INDEX_OPEN_ALL(5),
    DIY_INDEX_CLOSE_ALL(6),
    DIY_INDEX_ACTION(7);

    private final int value;

    DiyListType(int value) {
        this.value = value;
    }



    public int getValue() {
        return value;
    }

    /**
     * Overloads the generated valueOf(String): 5 and 6 map to their constants, and every other
     * int, including 7 and unknown codes such as 0, gives DIY_INDEX_ACTION without throwing.
     */
    public static DiyListType valueOf(int value) {
        switch (value) {
            case 5:
                return DIY_INDEX_OPEN_ALL;
            case 6:
                return DIY_INDEX_CLOSE_ALL;
            default:
                return DIY_INDEX_ACTION;
        }
    }
}
