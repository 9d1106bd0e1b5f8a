// Stand-in for the IR-code database SDK's IrData (one remote: carrier, kind, keys with pulse strings).
package com.seldeno.app.data;

import java.util.HashMap;
import java.util.ArrayList;

public class IrData implements SerializableEx {
    private static final long serialVersionUID = 1L;
    public int rid;
    /** Carrier frequency in Hz. */
    public int fre;
    /** 1: keys carry pulses; 2 (with device type 5): AC whose codes KKACManagerV2 builds. */
    public short type;
    /** AC capabilities, keyed as in KKACManagerV2.EXT_*. */
    public HashMap<Integer, String> exts;
    public String extJSON;
    public String mt;
    public String uiUrl;
    public ArrayList<IrKey> keys;

    public static class IrKey implements SerializableEx, Cloneable {
        private static final long serialVersionUID = 1L;
        public int fid;
        public String fname;
        public String fkey;
        public String dcode;
        public String scode;
        /** Mark/space durations in microseconds, comma separated; two alternates may be joined by "&". */
        public String pulse;
        public int format;
        public HashMap<Integer, String> exts;

        public IrKey shallowCopy() throws CloneNotSupportedException {
            return (IrKey) clone();
        }

        @Override
        public String toString() {
            return "IrKey{fid=" + fid + ", fname=" + fname + "}";
        }
    }

    @Override
    public String toString() {
        return "IrData{rid=" + rid + ", fre=" + fre + ", type=" + type + ", keys=" + (keys == null ? 0 : keys.size()) + "}";
    }
}
