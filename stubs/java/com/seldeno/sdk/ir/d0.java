// Stand-in for the IR-code database SDK's minified pulse parser (com.seldeno.sdk.ir.d0).
package com.seldeno.sdk.ir;

public class d0 {
    /** "9000,4500,560,..." (microseconds) to an int array; null for an empty string. */
    public static int[] d(String pulse) {
        if (pulse == null || pulse.trim().isEmpty()) return null;
        String[] parts = pulse.split(",");
        int[] out = new int[parts.length];
        for (int k = 0; k < parts.length; k++) out[k] = Integer.parseInt(parts[k].trim());
        return out;
    }
}
