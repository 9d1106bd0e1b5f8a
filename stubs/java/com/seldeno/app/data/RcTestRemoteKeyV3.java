// Stand-in for the IR-code database SDK's RcTestRemoteKeyV3 (one test key of single-key matching).
package com.seldeno.app.data;

public class RcTestRemoteKeyV3 implements SerializableEx {
    public String displayName;
    public String pulseData;
    public int functionId;
    /** Comma separated ids of the remotes that send this code. */
    public String remoteIds;
    public int frequency;
}
