// Stand-in for the IR-code database SDK's UirUploadResult.
package com.seldeno.app.data;

public class UirUploadResult implements SerializableEx {
    public int uirId;
}
