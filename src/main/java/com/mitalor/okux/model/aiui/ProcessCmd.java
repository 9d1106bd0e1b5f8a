/*
 * Turns recognised voice commands and dictation results into actions. process reads the intent and
 * the first slot of a parsed semantic result and picks a handler by the slot's name. That handler
 * maps the slot's normalised value to one call on whichever callback interface the caller passed
 * in, and a callback that lacks the needed interface is skipped. processIATResult is separate: it
 * folds streamed dictation fragments into running text, keeping fragment slots, the last returned
 * text and finished sentences in fields across calls, so one instance serves one dictation stream.
 */
package com.mitalor.okux.model.aiui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.model.aiui.callback.AIUICallback;
import com.mitalor.okux.model.aiui.callback.AirCallback;
import com.mitalor.okux.model.aiui.callback.MenuCallback;
import com.mitalor.okux.model.aiui.callback.PlayCallback;
import com.mitalor.okux.model.aiui.callback.ProgramCallback;
import com.mitalor.okux.model.aiui.callback.ShakeCallback;
import com.mitalor.okux.model.aiui.callback.VolumeCallback;
import com.mitalor.okux.model.aiui.callback.WindCallback;
import com.mitalor.okux.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessCmd {
    /**
     * Last non-empty text returned by processIATResult; results without the pgs field are appended
     * to it.
     */
    private String mLastIATText = "";
    /**
     * Fragment slots indexed by the result's sn field, so sn must lie in 0..255; they are joined
     * in index order and emptied once a result marks the sentence ended.
     */
    private String[] mIATPGSStack = new String[256];
    /**
     * Each finished sentence, added when a pgs result carries ls=true; nothing in this class
     * removes entries.
     */
    private List<String> mInterResultStack = new ArrayList<>();
    /**
     * Bound to the main looper, so the delayed temperature call runs on the UI thread whichever
     * thread called process.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns true only when the result has a semantic object, its first slot name matches a case,
     * and Hawk holds a value under the intent name. The slot action runs whenever the name
     * matches, even if the method then returns false. Example: intent X with slot power and value
     * 打开 calls remoteOn(X) but returns false if Hawk has no entry for X.
     */
    public boolean process(SemanticResult semanticResult, AIUICallback callback) throws JSONException {
        //1.语义理解
        String operation = "";
        JSONObject semantic = semanticResult.semantic;
        boolean isResult = semantic != null;
        if (semantic != null) {
            operation = semanticResult.semantic.optString("intent");
            JSONArray slotsArray = semanticResult.semantic.optJSONArray("slots");
            String slotName = "";
            String normValue = "";
            // Only the first slot is read. A slot missing name or normValue makes getString throw
            // JSONException out of process, while no slots leaves slotName empty and lands in the
            // default case.
            if (slotsArray != null && slotsArray.length() > 0) {
                JSONObject slotsObject = slotsArray.getJSONObject(0);
                slotName = slotsObject.getString("name");
                normValue = slotsObject.getString("normValue");
            }
            switch (slotName) {
                // Power accepts any non-null callback because remoteOn and remoteOff are on the
                // base AIUICallback, and they receive the intent name as well as the action.
                case "power":
                    if (callback!=null){
                        processPower(operation, normValue, callback);
                    }
                    break;
                case "temperature":
                    if (callback instanceof AirCallback) {
                        final String finalNormValue = normValue;
                        // Posted 50 ms later on the main thread instead of called directly; the
                        // value is copied into a final local for the anonymous class, converted to
                        // an int and mapped through AirTemp.getAirTemp.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((AirCallback) callback).airTemperature(AirTemp.getAirTemp(DeviceUtils.str2Int(finalNormValue)));
                            }
                        }, 50);
                    }
                    break;
                case "model":
                    if (callback instanceof AirCallback) {
                        processAirMode(normValue, (AirCallback) callback);
                    }
                    break;
                case "windLevel":
                    if (callback instanceof WindCallback) {
                        processWind(normValue, (WindCallback) callback);
                    }
                    break;
                case "volume":
                    if (callback instanceof VolumeCallback) {
                        processVolume(normValue, (VolumeCallback) callback);
                    }
                    break;
                case "menu":
                    if (callback instanceof MenuCallback) {
                        processMenu(normValue, (MenuCallback) callback);
                    }
                    break;
                case "channel":
                    if (callback instanceof ProgramCallback) {
                        processChannel(normValue, (ProgramCallback) callback);
                    }
                    break;
                case "playMenu":
                    if (callback instanceof PlayCallback) {
                        processPlay(normValue, (PlayCallback) callback);
                    }
                    break;
                case "shake":
                    if (callback instanceof ShakeCallback) {
                        processShake(normValue, (ShakeCallback) callback);
                    }
                    break;
                default:
                    // unknown or missing slot
                    return false;
            }
        }
        // Reached for recognised slots or when semantic is null; operation is still empty in the
        // latter case, but isResult short-circuits first.
        if (!isResult || Hawk.get(operation) == null) {
            return false;
        } else {
            return true;
        }

    }


    private void processPlay(String noraValue, PlayCallback callback) {
        switch (noraValue) {
            case "暂停":
                callback.playPause();
                break;
            case "下一首":
                callback.playNext();
                // falls through to play
            case "播放":
                callback.play();
                break;
            case "上一首":
                callback.playPrevious();
                break;
        }
    }

    private void processShake(String noraValue, ShakeCallback callback) {
        if (noraValue.equals("打开")) {
            callback.shakeOn();
        } else if (noraValue.equals("关闭")) {
            callback.shakeOff();
        }
    }


    /**
     * Values other than 打开 and 关闭 are ignored.
     */
    private void processPower(String operation, String noraValue, AIUICallback callback) {
        if (noraValue.equals("打开")) {
            callback.remoteOn(operation);
        } else if (noraValue.equals("关闭")) {
            callback.remoteOff(operation);
        }
    }

    /**
     * Like processWind and unlike the other handlers, any unmatched value, including an empty one,
     * selects a default (AirMode.AUTO) rather than doing nothing.
     */
    private void processAirMode(String noraValue, AirCallback callback) {
        switch (noraValue) {
            case "制冷":
                callback.airMode(AirMode.COOL);
                break;
            case "加热":
                callback.airMode(AirMode.HOT);
                break;
            case "除湿":
                callback.airMode(AirMode.DRY);
                break;
            case "送风":
                callback.airMode(AirMode.WIND);
                break;
            default:
                callback.airMode(AirMode.AUTO);
                break;
        }
    }

    private void processWind(String noraValue, WindCallback callback) {
        switch (noraValue) {
            case "低速":
                callback.windLow();
                break;
            case "中速":
                callback.windMiddle();
                break;
            case "高速":
                callback.windHigh();
                break;
            default:
                callback.windAuto();
                break;
        }
    }

    private void processVolume(String noraValue, VolumeCallback callback) {
        switch (noraValue) {
            case "加":
                callback.volumeUp();
                break;
            case "减":
                callback.volumeDown();
                break;
        }
    }

    private void processMenu(String noraValue, MenuCallback callback) {
        switch (noraValue) {
            case "主菜单":
                callback.menu();
                break;
            case "确定":
                callback.menuConfirm();
                break;
            case "返回":
                callback.menuReturn();
                break;
            case "主页":
                callback.menuHome();
                break;
            case "上":
                callback.menuUp();
                break;
            case "下":
                callback.menuDown();
                break;
            case "左":
                callback.menuLeft();
                break;
            case "右":
                callback.menuRight();
                break;
        }
    }

    private void processChannel(String noraValue, ProgramCallback callback) {
        switch (noraValue) {
            case "节目加":
                callback.programUp();
                break;
            case "节目减":
                callback.programDown();
                break;
        }
    }

    /**
     * Works in two modes depending on pgs. With pgs, each fragment is stored at slot sn and the
     * returned text is the join of all filled slots; without it, the fragment is appended to the
     * last text. Example: sn=1 with 今天 returns 今天, and sn=2 with 天气 returns 今天天气. Then sn=3 with
     * pgs=rpl, rg=[1,2] and 今天天气好 clears slots 1 and 2 and returns 今天天气好.
     */
    public String processIATResult(JSONObject joResult) throws JSONException {
        JSONObject textObj = joResult.optJSONObject("text");
        StringBuilder resultBuffer = new StringBuilder();
        JSONArray words = textObj.optJSONArray("ws");
        boolean lastResult = textObj.optBoolean("ls");
        // Concatenates the w field of every candidate in every word, so when a word has several
        // candidates all of them end up in the text.
        for (int i = 0; i < words.length(); i++) {
            JSONArray items = words.optJSONObject(i).optJSONArray("cw");
            for (int j = 0; j < items.length(); j++) {
                JSONObject obj = items.optJSONObject(j);
                resultBuffer.append(obj.opt("w"));
            }
        }
        String resultString = "";
        String pgs = textObj.optString("pgs");
        if (!TextUtils.isEmpty(pgs)) {
            int sn = textObj.optInt("sn");
            mIATPGSStack[sn] = resultBuffer.toString();
            // 替换范围内的旧结果
            if ("rpl".equals(pgs)) {
                JSONArray replaceRange = textObj.optJSONArray("rg");
                int start = replaceRange.getInt(0);
                int end = replaceRange.getInt(1);
                // The range is inclusive at both ends, and its bounds must also lie within the 256
                // slots.
                for (int i = start; i <= end; i++) {
                    mIATPGSStack[i] = null;
                }
            }
            StringBuilder acculateResultBuffer = new StringBuilder(); // after accumulate
            for (int i = 0; i < mIATPGSStack.length; ++i) {
                if (!TextUtils.isEmpty(mIATPGSStack[i])) {
                    acculateResultBuffer.append(mIATPGSStack[i]);
                    // 当前句已经结束，则清空缓存
                    if (lastResult) {
                        mIATPGSStack[i] = null;
                    }
                }
            }
            resultString = acculateResultBuffer.toString();
            // The full sentence is kept in mInterResultStack before the slots start over for the
            // next one.
            if (lastResult) {
                mInterResultStack.add(acculateResultBuffer.toString());
            }
        } else {
            // An empty non-pgs fragment returns "" and leaves mLastIATText as it was.
            if (TextUtils.isEmpty(resultBuffer)) {
                return "";
            }
            resultString = (TextUtils.isEmpty(mLastIATText) ? "" : mLastIATText) + resultBuffer;
        }
        // Empty results do not overwrite the last text, so a later non-pgs fragment still appends
        // to the previous text.
        if (!TextUtils.isEmpty(resultString)) {
            mLastIATText = resultString;
        }
        return resultString;
    }

    /**
     * Concatenates the entries with no separator; an empty list gives an empty string.
     */
    private String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
