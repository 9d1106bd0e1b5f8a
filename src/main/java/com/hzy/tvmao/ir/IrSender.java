/*
 * Turns an IR frequency plus a pulse string or int array into a timing pattern and transmits it,
 * through a caller-supplied Sender or else the system ConsumerIrManager. setIr resets all cached
 * state. sendIr calls buildIr, which gets the pattern for the current isReverse flag from
 * getPattern, parsing and caching it on first use, then flips the flag when the pulse holds "&".
 * Successive sends of a two-part pulse therefore alternate between the parts before and after the
 * "&".
 */
package com.hzy.tvmao.ir;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.sdk.ir.d0;
import com.seldeno.sdk.ir.u;

/**
 * 特殊处理:
 * 发送的ir码是可逆的：脉冲串含"&"时，isReverse=false使用第一段(pattern0)，isReverse=true使用第二段(pattern1)，每次构建后对调isReverse；
 */
@Deprecated
public class IrSender {

    private String strPattern;
    private int freqence;

    private int[] patterns0;
    private int[] patterns1;

    /**
     * True only for a string pulse containing "&", and it decides whether buildIr toggles
     * isReverse.
     */
    private boolean isReverseCode;
    private boolean isReverse;

    private Sender sender;
    private int[] curPattern;

    private void log(String msg) {
        u.a(msg);
    }

    public interface Sender {
        void sendIr(int freqence, int[] intArray);
    }

    public IrSender(int freqence, String pulse) {
        setIr(freqence, pulse);
    }

    public IrSender() {
    }

    /**
     * Both fields are stored before the empty check, so a rejected empty pulse still overwrites
     * the frequency and string; the caches are cleared so the next send parses afresh from the
     * first segment.
     */
    public void setIr(int freqence, String pulse) {
        this.freqence = freqence;
        strPattern = pulse;

        if (TextUtils.isEmpty(pulse)) {
            throw new RuntimeException("pulse can not be null.");
        }
        isReverseCode = pulse.contains("&");

        patterns0 = null;
        patterns1 = null;
        curPattern = null;
        isReverse = false;
    }

    /**
     * The array becomes patterns0 directly with no parsing, and because isReverseCode is false no
     * toggling happens.
     */
    public void setIr(int freqence, int[] pattern0) {
        this.freqence = freqence;
        strPattern = null;
        isReverseCode = false;

        patterns0 = pattern0;
        patterns1 = null;
        curPattern = null;
        isReverse = false;
    }

    public IrSender setSender(Sender sender) {
        this.sender = sender;
        return this;
    }

    public void buildIr() {
        // Example: with "A&B" the first call uses A and sets isReverse true, the second uses B and
        // sets it back, so calls go A, B, A.
        curPattern = getPattern(isReverse);
        if (isReverseCode) {
            isReverse = !isReverse;
        }
    }

    public int[] getCurrentPattern() {
        return curPattern;
    }

    public void sendIr() {
        buildIr();
        sendIrInner(freqence, curPattern);
    }

    public int getFreqence() {
        return freqence;
    }

    private int[] getPattern(boolean isRevers) {
        int[] patt = null;
        if (isReverseCode) {
            // Each half is parsed lazily on first request and then reused until the next setIr.
            if ((isRevers && patterns1 == null) || (!isRevers && patterns0 == null)) {
                // 不存在：分割后解析
                log("不存在：解析");
                parseIntArrayByPulse(isRevers);
            } else {
                log("有缓存：isReverse:" + isRevers);
            }

            patt = isRevers ? patterns1 : patterns0;
        } else {
            if (patterns0 == null) {
                log("不存在：解析");
                parseIntArrayByPulse(isRevers);
            } else {
                log("有缓存：isReverse:" + isRevers);
            }
            patt = patterns0;
        }
        return patt;
    }

    private void parseIntArrayByPulse(boolean needRevers) {
        String pulse = null;
        int index = -1;

        if (isReverseCode) {
            // Only the first two segments are read, and index picks which cache receives the d0.d
            // result.
            String[] split = strPattern.split("&");
            if (split.length > 1) {
                if (needRevers) {
                    pulse = split[1];
                    index = 1;
                } else {
                    pulse = split[0];
                    index = 0;
                }
            }
        } else {
            pulse = strPattern;
            index = 0;
        }
        if (index == 0) {
            patterns0 = d0.d(pulse);
        } else {
            patterns1 = d0.d(pulse);
        }
    }

    private void sendIrInner(int frequency, int[] pattern) {
        // Without a Sender, it falls back to the platform IR service taken from the SDK context.
        if (sender != null) {
            sender.sendIr(frequency, pattern);
        } else {
            ConsumerIrManager mCIR = (ConsumerIrManager) KookongSDK.getContext().getSystemService(
                    Context.CONSUMER_IR_SERVICE);
            mCIR.transmit(frequency, pattern);
        }
    }
}
