// Stand-in for the IR-code database SDK's ACExpandKey (an AC extra function key and its states).
package com.hzy.tvmao.ir.ac;

import java.util.List;

public class ACExpandKey {
    private int fid;
    /** States the key cycles through; 0 means off. A single state is a key that only sends its function. */
    private List<Integer> states;
    private int curState;

    public ACExpandKey(int fid, List<Integer> states) {
        this.fid = fid;
        this.states = states;
        this.curState = states.get(0);
    }

    public int getFid() {
        return fid;
    }

    public int getCurState() {
        return curState;
    }

    public boolean keyIsSingleState() {
        return states.size() == 1;
    }

    public boolean keyIsSupportClose() {
        return states.contains(0);
    }

    public void changeState() {
        curState = states.get((states.indexOf(curState) + 1) % states.size());
    }

    public boolean changeToTargetState(int state) {
        if (!states.contains(state)) return false;
        curState = state;
        return true;
    }
}
