// Stand-in for the native library wrapper-lib behind com.mitalor.okux.utils.IRProtocol: its encoders, in Java.
package com.mitalor.okux.utils;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Computes the IR timing patterns (mark, space, mark, ... in µs, starting with a mark) that the
 * native encoders write into the caller's buffer. Register it in the Robolectric config: it also
 * makes Robolectric instrument IRProtocol, whose System.loadLibrary call then does nothing.
 */
@Implements(className = "com.mitalor.okux.utils.IRProtocol")
public class ShadowIRProtocol {

    /** NEC: 9000/4500 lead, each byte LSB first as 560 mark + 560 (0) or 1690 (1) space, 560 stop. */
    @Implementation
    protected void NEC_protocol(int[] input, int[] output, int size) {
        Pulses p = new Pulses().mark(9000).space(4500);
        for (int i = 0; i < size; i++) {
            for (int b = 0; b < 8; b++) {
                p.mark(560).space(((input[i] >> b) & 1) == 1 ? 1690 : 560);
            }
        }
        p.mark(560).gapToFrame(108000, 560).copyTo(output);
    }

    /**
     * Custom NEC: guide {mark, space}, logic 1 {mark, space}, logic 0 {mark, space}; lowFirst 1
     * sends each byte LSB first, 0 MSB first; div[i] (1..8) is how many bits of byte i are sent,
     * other values (the screen also accepts 50 and 100, meaning unknown) send all 8.
     */
    @Implementation
    protected int self_defined_NEC_protocol(int[] guide, int[] one, int[] zero, int lowFirst,
            int[] data, int[] output, int[] div, int size) {
        Pulses p = new Pulses().mark(guide[0]).space(guide[1]);
        for (int i = 0; i < size; i++) {
            int bits = i < div.length && div[i] >= 1 && div[i] <= 8 ? div[i] : 8;
            for (int k = 0; k < bits; k++) {
                int[] t = ((data[i] >> (lowFirst == 1 ? k : bits - 1 - k)) & 1) == 1 ? one : zero;
                p.mark(t[0]).space(t[1]);
            }
        }
        return p.mark(zero[0]).gapToFrame(108000, guide[0] + guide[1]).copyTo(output);
    }

    /** Sony SIRC, mode 1/2/3 = 12/15/20 bits: 7 command bits, then 5, 8 or 5+8 address bits. */
    @Implementation
    protected void SIRC_protocol(int[] input, int[] output, char mode) {
        int m = mode >= '0' ? mode - '0' : mode;
        int cmd = at(input, 0), addr = at(input, 1);
        long bits = cmd & 0x7F;
        int count;
        if (m == 2) {
            bits |= (long) (addr & 0xFF) << 7;
            count = 15;
        } else if (m == 3) {
            bits |= (long) (addr & 0x1F) << 7 | (long) (at(input, 2) & 0xFF) << 12;
            count = 20;
        } else {
            bits |= (long) (addr & 0x1F) << 7;
            count = 12;
        }
        Pulses p = new Pulses().mark(2400).space(600);
        for (int i = 0; i < count; i++) {
            p.mark(((bits >> i) & 1) == 1 ? 1200 : 600).space(600);
        }
        p.gapToFrame(45000, 600).copyTo(output);
    }

    /**
     * Sharp: "address, command" (decimal); 5 address + 8 command bits, expansion 1, check 0, LSB
     * first, 320 mark + 680 (0) or 1680 (1) space, 320 trail, 40 ms gap; then the same frame
     * with command, expansion and check inverted.
     */
    @Implementation
    protected void Sharp(String input, int[] output) {
        int[] n = numbers(input);
        int addr = at(n, 0) & 0x1F, cmd = at(n, 1) & 0xFF;
        Pulses p = new Pulses();
        for (int frame = 0; frame < 2; frame++) {
            int c = frame == 0 ? cmd : ~cmd & 0xFF;
            int bits = addr | c << 5 | (frame == 0 ? 1 : 2) << 13;
            for (int i = 0; i < 15; i++) {
                p.mark(320).space(((bits >> i) & 1) == 1 ? 1680 : 680);
            }
            p.mark(320).space(40000);
        }
        p.copyTo(output);
    }

    /**
     * Philips RC5 (RC5X for commands over 63): "address, command" (decimal), half bit of 32
     * carrier cycles (frequency 1 = 36 kHz, 2 = 38 kHz); start 1, field (inverted command bit 6),
     * toggle, 5 address and 6 command bits MSB first; 1 = space then mark; 114 ms frame.
     */
    @Implementation
    protected void RC_5(char frequency, char signal, String cmd, int[] output) {
        int t = Math.round(32e6f / carrier(frequency));
        int[] n = numbers(cmd);
        int addr = at(n, 0) & 0x1F, c = at(n, 1) & 0x7F;
        int bits = 1 << 13 | (c < 64 ? 1 : 0) << 12 | (toggle(signal) << 11) | addr << 6 | (c & 0x3F);
        Pulses p = new Pulses();
        for (int i = 13; i >= 0; i--) {
            if (((bits >> i) & 1) == 1) {
                p.space(t).mark(t);
            } else {
                p.mark(t).space(t);
            }
        }
        p.gapToFrame(64 * 2 * t, t).copyTo(output);
    }

    /**
     * Philips RC6 mode 0: "address, command" (decimal), unit of 16 carrier cycles; 6t mark, 2t
     * space, start 1, mode 000, toggle of 2t, 8 address and 8 command bits MSB first; 1 = mark
     * then space; 6t signal-free time.
     */
    @Implementation
    protected void RC_6(char frequency, char signal, String cmd, int[] output) {
        int t = Math.round(16e6f / carrier(frequency));
        int[] n = numbers(cmd);
        Pulses p = new Pulses().mark(6 * t).space(2 * t);
        p.mark(t).space(t);
        for (int i = 0; i < 3; i++) {
            p.space(t).mark(t);
        }
        if (toggle(signal) == 1) {
            p.mark(2 * t).space(2 * t);
        } else {
            p.space(2 * t).mark(2 * t);
        }
        int bits = (at(n, 0) & 0xFF) << 8 | (at(n, 1) & 0xFF);
        for (int i = 15; i >= 0; i--) {
            if (((bits >> i) & 1) == 1) {
                p.mark(t).space(t);
            } else {
                p.space(t).mark(t);
            }
        }
        p.space(6 * t).copyTo(output);
    }

    private static int carrier(char frequency) {
        return frequency == 2 || frequency == '2' ? 38000 : 36000;
    }

    private static int toggle(char signal) {
        return signal == 1 || signal == '1' ? 1 : 0;
    }

    private static int at(int[] a, int i) {
        return i < a.length ? a[i] : 0;
    }

    /** The decimal numbers in text such as "12, 34" (the callers pass IntArray.joinToString()). */
    private static int[] numbers(String s) {
        List<Integer> out = new ArrayList<>();
        for (String part : s.split("[^0-9]+")) {
            if (!part.isEmpty()) {
                out.add(Integer.parseInt(part));
            }
        }
        int[] a = new int[out.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = out.get(i);
        }
        return a;
    }

    /** Alternating durations that start with a mark; adjacent halves of one level merge. */
    private static final class Pulses {
        private final List<Integer> d = new ArrayList<>();
        private int sum;

        Pulses mark(int us) {
            return add(true, us);
        }

        Pulses space(int us) {
            return add(false, us);
        }

        private Pulses add(boolean mark, int us) {
            if (d.isEmpty() && !mark) {
                return this; // a leading space is idle line
            }
            sum += us;
            boolean lastIsMark = d.size() % 2 == 1;
            if (!d.isEmpty() && lastIsMark == mark) {
                d.set(d.size() - 1, d.get(d.size() - 1) + us);
            } else {
                d.add(us);
            }
            return this;
        }

        /** Ends with a space that fills the frame period, and is at least minGap. */
        Pulses gapToFrame(int period, int minGap) {
            return space(Math.max(period - sum, minGap));
        }

        /** Writes what fits into out and returns how many ints were written. */
        int copyTo(int[] out) {
            int n = Math.min(d.size(), out.length);
            for (int i = 0; i < n; i++) {
                out[i] = d.get(i);
            }
            return n;
        }
    }
}
