/*
 * Turns a key's comma-separated pulse string into Integer values, for example "9000,4500,560"
 * becomes [9000, 4500, 560]. When the string holds '&'-separated sections, successive calls for
 * the same remote and function take sections 0 and 1 in turn. The turn is kept in a static map
 * shared by both overloads.
 */
package com.mitalor.okux.utils;

import com.seldeno.app.data.IrData;
import com.seldeno.app.data.RcTestRemoteKeyV3;

import java.util.HashMap;
import java.util.Map;

public class KKIRData {
    /**
     * Maps "rid_functionId" to the section index used last. Entries are never removed.
     */
    private static Map<String, Integer> mapKey=new HashMap<>();
    public static Integer[] getInt32IR(int rid,IrData.IrKey btn){
        String[] pulses;
        if(btn.pulse.contains("&")){//多段红外码时，按fid轮流取其中一段
            String[] courseS = btn.pulse.split("&");
            // The first call for a key gets 0, the next 1, then 0 again. Sections after the second
            // are never chosen. Example: "1,2&3,4" gives [1,2], then [3,4], then [1,2].
            Integer courseNum = mapKey.get(String.valueOf(rid) + "_" + String.valueOf(btn.fid));
            if (courseNum != null) {
                courseNum=Integer.valueOf(courseNum+1);
                courseNum=courseNum % 2;
            } else {
                courseNum=0;
            }

            mapKey.put(String.valueOf(rid) + "_" + String.valueOf(btn.fid), courseNum);
            pulses=courseS[courseNum].split(",");
        }else{
            pulses= btn.pulse.split(",");
        }
        Integer[] codes = new Integer[pulses.length];

        for (int i = 0; i < pulses.length; i++) {
            // parseInt throws NumberFormatException on any token that is not a plain integer,
            // including an empty one.
            codes[i] = Integer.parseInt(pulses[i]);
        }
        return codes;
    }

    public static Integer[] getInt32IR(String rid,RcTestRemoteKeyV3 btn){
        String[] pulses;
        // Same alternation as the IrKey overload, keyed by rid and functionId, and it reads
        // pulseData instead of pulse.
        if(btn.pulseData.contains("&")){//多段红外码时，按functionId轮流取其中一段
            String[] courseS = btn.pulseData.split("&");
            Integer courseNum = mapKey.get(rid + "_" + String.valueOf(btn.functionId));
            if (courseNum != null) {
                courseNum=Integer.valueOf(courseNum+1);
                courseNum=courseNum % 2;
            } else {
                courseNum=0;
            }

            mapKey.put(rid + "_" + String.valueOf(btn.functionId), courseNum);
            pulses=courseS[courseNum].split(",");
        }else{
            pulses= btn.pulseData.split(",");
        }
        Integer[] codes = new Integer[pulses.length];

        for (int i = 0; i < pulses.length; i++) {
            codes[i] = Integer.parseInt(pulses[i]);
        }
        return codes;
    }
}
