/*
 * Holds one response outcome: status code, message, optional typed payload and raw bytes. It is
 * built from an ApiResponse or from explicit values, and constructors that receive data pass it
 * through applyData.
 */
package com.seldeno.sdk.ir;

import java.util.List;

public class ModelBean<T> {

    private String taskKey;
    private int    respCode;
    private String respMsg;
    private byte[] rawBytes = null;
    private T      data     = null;
    private List<?> itemList = null;

    public ModelBean(int errCode) {
        this.respCode = errCode;
    }

    /**
     * Code 0 makes isSuccess false and isUnknownStatus true.
     */
    public static ModelBean withMessage(String msg) {
        return new ModelBean<>(
                0,
                msg,
                null
        );
    }

    public int getRespCode() {
        return respCode;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public boolean isSpecialFailure() {
        return respCode == -2;
    }

    /**
     * Codes 1 and -1 are the known outcomes. Any other code, such as 0 or -2, counts as unknown.
     */
    public boolean isUnknownStatus() {
        return !(respCode == 1 || respCode == -1);
    }

    public boolean isSuccess() {
        return respCode == 1;
    }

    public String toString() {
        return "ModelBean [ taskKey=" + taskKey + ", respCode=" + respCode + ", respMsg=" + respMsg
                + ", data=" + data + "]";
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getRespMsg() {
        return respMsg;
    }

    /**
     * serialize returns null in this class, so this does nothing unless a subclass overrides
     * serialize. A non-null result replaces respMsg, forces respCode to 0 and is logged at error
     * level.
     */
    private void applyData(T data) {
        if (null == data) {
            return;
        }

        String serializedStr = serialize(data);

        if (null != serializedStr) {
            this.respCode = 0;
            respMsg = serializedStr;
            Logger.error(serializedStr);
        }
    }

    public Object getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        applyData(data);
    }

    public ModelBean(ApiResponse<T> response) {
        if (null != response) {
            this.respCode = response.code;
            this.respMsg = response.message;
            this.data = response.body;
            this.rawBytes = response.data;

            applyData(this.data);
        } else {
            // A null response becomes code 0 with a fixed message, so isSuccess is false.
            this.respCode = 0;
            this.respMsg = "null was responsed";
        }
    }

    public ModelBean(int respCode, String respMsg, T data) {
        this.respCode = respCode;
        this.respMsg = respMsg;
        this.data = data;

        applyData(data);
    }

    public String serialize(T data) {
        return null;
    }
}
