/*
 * Parses one semantic understanding response into public fields for ProcessCmd and other readers.
 * The constructor picks one of three paths by the rc code. Only the path for codes other than 1
 * and 4 fills semantic, operation and data, and any exception during parsing turns the result into
 * code 4 with the unknown service. For responses with an operation field, it rewrites the semantic
 * slots from an object into an array of name/value objects and sets intent from operation, so both
 * response shapes reach readers as a semantic object with a slots array and an intent.
 */
package com.mitalor.okux.model.aiui;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语义结果实体类。
 */
public class SemanticResult {

    // 返回码
    public int rc = -1;
    // 服务类型
    public String service;
    // 应答文本
    public String answer = "";
    public String emotion = "";
    public String text = "";
    // 会话ID
    public String sid;
    // json数据
    public JSONObject json;
    /**
     * Set from the operation field when present, otherwise from the semantic intent, and empty
     * when neither exists.
     */
    public String operation;

    private static final String KEY_DATA = "data";
    private static final String KEY_SEMANTIC = "semantic";
    private static final String KEY_INTENT = "intent";
    private static final String KEY_OPERATION = "operation";

    //EMOTION的枚举值
    public static final String EMOTION_DEFAULT="default";
    public static final String EMOTION_ANGRY="angry";
    public static final String EMOTION_NEUTRAL="neutral";
    //emotion end

    public static final String KEY_RC = "rc";
    public static final String KEY_ANSWER = "answer";
    public static final String KEY_SERVICE = "service";
    public static final String KEY_DIALOG_STAT = "dialog_stat";
    public static final String KEY_PROMPT = "prompt";
    public static final String KEY_HISTORY = "history";
    public static final String KEY_RESULT = "result";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_SLOTS = "slots";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_SID = "sid";
    public static final String KEY_TEXT = "text";
    public static final String KEY_EMOTION = "emotion";

    /**
     * Stays null unless parsing took the general path and found a semantic object or array.
     */
    public JSONObject semantic = null;
    /**
     * After the general path this holds at least an empty object; it stays null for codes 1 and 4.
     */
    public JSONObject data = null;

    public static final String SERVICE_UNKNOWN = "fake.unknown";

    public String uuid;

    public SemanticResult(JSONObject result) {
        try {
            json = result;
            rc = json.optInt("rc");
            text = json.optString("text");
            // Code 4 is mapped straight to the unknown service, and only rc and text are read from
            // the response.
            if (rc == 4) {
                service = SERVICE_UNKNOWN;
            } else if (rc == 1){  //语义不理解
                service = json.optString(KEY_SERVICE);
                answer = "语义错误";
            } else {
                service = json.optString(KEY_SERVICE);
                if (json.optJSONObject(KEY_ANSWER) == null) {
                    answer = "已为您完成操作";
                }else{
                    answer = json.optJSONObject(KEY_ANSWER).optString(KEY_TEXT);
                }

                boolean hasOperation = json.has(KEY_OPERATION);
                if (hasOperation) {
                    JSONObject semantic = json.optJSONObject(KEY_SEMANTIC);
                    if (semantic != null) {
                        JSONObject slots = semantic.optJSONObject("slots");
                        JSONArray arraySlots = new JSONArray();
                        // Without a slots object the slots become an empty array.
                        Iterator<String> keys = (slots != null ? slots : new JSONObject()).keys();
                        while (keys.hasNext()) {
                            JSONObject slot = new JSONObject();
                            String key = keys.next();
                            slot.put("name", key);
                            // slots cannot be null inside the loop, because keys from the empty
                            // substitute object yield nothing.
                            slot.put("value", slots.optString(key, ""));
                            arraySlots.put(slot);
                        }
                        semantic.put("slots", arraySlots);
                        semantic.put("intent", json.optString("operation"));
                        this.semantic = semantic;
                    }
                } else {
                    // Without an operation field, semantic may arrive as an array, of which only
                    // the first element is used, or as a single object.
                    this.semantic = json.optJSONArray(KEY_SEMANTIC) == null ? json.optJSONObject(KEY_SEMANTIC) : json.optJSONArray(KEY_SEMANTIC).optJSONObject(0);
                }
                // The semantic named here is the field, since the local of the same name is scoped
                // to the operation branch.
                operation = hasOperation ? json.optString(KEY_OPERATION, "") : semantic != null ? semantic.optString(KEY_INTENT, "") : "";
                // Removes bracketed two-character alphanumeric tags, e.g. an answer [k3]好的 becomes
                // 好的.
                answer=answer.replaceAll("\\[[a-zA-Z0-9]{2}\\]", "");
                data = json.optJSONObject(KEY_DATA);
                if (data == null) {
                    data = new JSONObject();
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including one from a null argument, ends parsing and marks the result
            // unknown; fields set before the failure keep their values.
            e.printStackTrace();
            rc = 4;
            service = SERVICE_UNKNOWN;
        }
    }

    /**
     * 获取服务类型
     *
     * @return String 服务类型
     */
    public String getService() {
        return service;
    }

    /**
     * 获取应答内容
     *
     * @return String 应答内容
     */
    public String getAnswer() {
        return answer;
    }

    public String getEmotion(){
        return emotion;
    }


    /**
     * 获取语义结果
     *
     * @return JSONObject 语义JSON
     */
    public JSONObject getSemantic() {
        return semantic;
    }

    /**
     * 获取数据结果
     *
     * @return JSONArray 数据JSON
     */
    public JSONArray getResult() {
        // Returns null for codes 1 and 4, where data is not set, and also when data has no result
        // array.
        if (null == data) {
            return null;
        }
        return data.optJSONArray(KEY_RESULT);
    }

    public String getSid() {
        return sid;
    }

    public String getUUID() {
        return uuid;
    }

    /**
     * 获取operation字段信息
     */
    public String getOperation() {
        return operation;
    }

    /**
     * 获取返回码
     */
    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }
}
