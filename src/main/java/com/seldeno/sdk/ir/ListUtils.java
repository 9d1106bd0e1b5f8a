/*
 * Sums a list of Integers: an empty list gives 0, and a null element throws on unboxing.
 */
package com.seldeno.sdk.ir;

import java.util.List;

public class ListUtils {

    public static int sum(List<Integer> streamList){
        int sum = 0;
        for(Integer  integer:streamList){
            sum+=integer;
        }
        return sum;
    }

}
