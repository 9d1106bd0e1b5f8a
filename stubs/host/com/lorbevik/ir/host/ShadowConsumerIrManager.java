// Stand-in for the phone's IR emitter (android.hardware.ConsumerIrManager): Robolectric 4.18.1 has no shadow and no consumer_ir service for it.
package com.lorbevik.ir.host;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** An emitter (present unless setHasIrEmitter(false)) that keeps every transmitted pattern. */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    private static volatile boolean hasIrEmitter = true;
    private static final List<int[]> patterns = new CopyOnWriteArrayList<>();
    private static final List<Integer> frequencies = new CopyOnWriteArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
        // the real constructor throws when the system has no consumer_ir service
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return hasIrEmitter;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        frequencies.add(carrierFrequency);
        // Stores a copy of the pattern instead of sending it to an IR emitter, and does so even
        // after setHasIrEmitter(false).
        patterns.add(pattern.clone());
    }

    public static void setHasIrEmitter(boolean present) {
        hasIrEmitter = present;
    }

    /** Every pattern transmitted since the last reset, oldest first. */
    public static List<int[]> getTransmittedPatterns() {
        return patterns;
    }

    public static List<Integer> getTransmittedFrequencies() {
        return frequencies;
    }

    @Resetter
    public static void reset() {
        hasIrEmitter = true;
        patterns.clear();
        frequencies.clear();
    }
}
