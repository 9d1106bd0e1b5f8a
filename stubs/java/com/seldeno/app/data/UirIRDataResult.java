// Stand-in for the IR-code database SDK's UirIRDataResult (keys of one user-uploaded remote).
package com.seldeno.app.data;

import java.util.List;

public class UirIRDataResult implements SerializableEx {
    public int uirId;
    public int fre;
    public int type;
    public List<UirKey> irkeys;

    public static class UirKey implements SerializableEx {
        public int fid;
        public String fname;
        public String pulse;
    }
}
