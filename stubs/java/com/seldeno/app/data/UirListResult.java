// Stand-in for the IR-code database SDK's UirListResult (user-uploaded remotes of a brand).
package com.seldeno.app.data;

import java.util.List;

public class UirListResult implements SerializableEx {
    public List<Uir> uirs;

    public static class Uir implements SerializableEx {
        public int uirId;
        public String deviceTypeName;
        public String brandName;
        public String model;
    }
}
