// Stand-in for the IR-code database SDK's SpList (set-top-box operators of an area).
package com.seldeno.app.data;

import java.util.List;

public class SpList implements SerializableEx {
    public List<Sp> spList;

    public static class Sp implements SerializableEx {
        public int spId;
        public String spName;
        /** 0: cable/satellite set-top box, 1: IPTV. */
        public int type;
    }
}
