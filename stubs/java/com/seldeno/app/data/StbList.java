// Stand-in for the IR-code database SDK's StbList (IPTV boxes of an operator).
package com.seldeno.app.data;

import java.util.List;

public class StbList implements SerializableEx {
    public List<Stb> stbList;

    public static class Stb implements SerializableEx {
        public int bid;
        public String bname;
        public List<Remote> remotes;
    }

    public static class Remote implements SerializableEx {
        public int rid;
    }
}
