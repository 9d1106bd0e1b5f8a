/*
 * Holds the list of KKRemote objects it is given, keeping that same reference rather than building
 * a new list.
 */
package com.mitalor.okux.model.event;

import com.mitalor.okux.model.bean.KKRemote;

import java.util.List;

public class ReadBleDataEvent {
    private List<KKRemote> mRemoteList;

    public ReadBleDataEvent(List<KKRemote> list) {
        this.mRemoteList = list;
    }

    public List<KKRemote> getRemoteList() {
        return mRemoteList;
    }
}
