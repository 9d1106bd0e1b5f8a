// Stand-in for the IR-code database SDK's LineupData (channel line-up; only Chnnum is used).
package com.seldeno.app.data.api;

import java.io.Serializable;

public class LineupData implements Serializable {
    public static class Chnnum implements Serializable {
        public int cid;
        public int hd;
        public String ctrid;
    }
}
