// Stand-in for the IR-code database SDK's minified string helper (com.hzy.tvmao.utils.i): splitting of AC swing specs.
package com.hzy.tvmao.utils;

public class i {
    /** Integers of s split by sep; empty parts are skipped. */
    public static int[] a(String s, String sep) {
        String[] parts = b(s, sep);
        int[] out = new int[parts.length];
        for (int k = 0; k < parts.length; k++) out[k] = Integer.parseInt(parts[k]);
        return out;
    }

    /** Non-empty trimmed parts of s split by sep (sep taken literally). */
    public static String[] b(String s, String sep) {
        if (s == null || s.isEmpty()) return new String[0];
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String p : s.split(java.util.regex.Pattern.quote(sep))) if (!p.trim().isEmpty()) out.add(p.trim());
        return out.toArray(new String[0]);
    }

    /** The spec as used here: plain text, with spaces removed (no decoding). */
    public static String d(String s) {
        return s == null ? "" : s.replace(" ", "");
    }
}
