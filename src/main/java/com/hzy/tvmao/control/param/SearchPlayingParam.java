/*
 * Builds a comma-separated list of channel entries, each "cid|hd" with "|ctrid" appended when
 * ctrid is non-empty; toString returns the text built so far.
 */
package com.hzy.tvmao.control.param;

import android.text.TextUtils;

import com.seldeno.app.data.api.LineupData;

public class SearchPlayingParam {

    StringBuilder sb = new StringBuilder();

    public void addChannel(int cid, int hd, String ctrid) {
        if (sb.length() > 0) {
            sb.append(",");
        }

        // Example: addChannel(5, 1, null) then addChannel(7, 0, "a") yields "5|1,7|0|a".
        sb.append(cid)//
                .append("|")//
                .append(hd)//
                .append(TextUtils.isEmpty(ctrid) ? "" : "|" + ctrid)//
        ;

    }

    @Override
    public String toString() {
        return sb.toString();
    }

    public void addChannel(LineupData.Chnnum ch) {
        this.addChannel(ch.cid, ch.hd, ch.ctrid);
    }
}
