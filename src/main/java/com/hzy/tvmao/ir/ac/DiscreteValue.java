/*
 * Serializable holder for a current value and its list of allowed discrete values; nothing checks
 * that cur appears in valList, and valList stays null after the no-argument constructor.
 */
package com.hzy.tvmao.ir.ac;

import java.io.Serializable;
import java.util.List;

public class DiscreteValue implements Serializable {
    private static final long serialVersionUID = 1L;
    private int cur;
    private List<Integer> valList;

    public int getCur() {
        return cur;
    }

    public List<Integer> getValList() {
        return valList;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }

    public void setValList(List<Integer> valList) {
        this.valList = valList;
    }

    @Override
    public String toString() {
        return "DiscreteValue [cur=" + cur + ", valList=" + valList + "]";
    }

    /**
     * Stores both arguments as given, without copying the list.
     */
    public DiscreteValue(int currVal, List<Integer> discreteVal) {
        this.cur = currVal;
        this.valList = discreteVal;
    }

    public DiscreteValue() {

    }

}
