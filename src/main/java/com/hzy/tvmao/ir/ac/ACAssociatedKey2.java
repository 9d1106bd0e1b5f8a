/*
 * Serializable value object pairing a list of int-array filters with a destination fid and value.
 * Equality and hashing use the filter arrays' contents through IntArrayCollections, so two keys
 * built from separate arrays holding the same numbers are equal. Its toString prints each array's
 * contents rather than array identities.
 */
package com.hzy.tvmao.ir.ac;

import com.seldeno.sdk.ir.IntArrayCollections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ACAssociatedKey2 implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<int[]> filters;
    private int destFid;
    private int destValue;

    public ACAssociatedKey2() {
        // Starts with an empty list so the default instance can be filled through getFilters().
        filters = new ArrayList<int[]>();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ACAssociatedKey2 other = (ACAssociatedKey2) obj;
        if (destFid != other.destFid || destValue != other.destValue) {
            return false;
        }
        // Arrays are compared by content through IntArrayCollections, since int[] equals is identity
        // only.
        return IntArrayCollections.sameContents(filters, other.filters);
    }

    public int getDestFid() {
        return destFid;
    }

    public int getDestValue() {
        return destValue;
    }

    public List<int[]> getFilters() {
        return filters;
    }

    @Override
    public int hashCode() {
        // Hashes the filter contents rather than array references, which keeps hashCode consistent
        // with equals.
        return Objects.hash(destFid, destValue, IntArrayCollections.hashContents(filters));
    }

    public void setDestFid(int destFid) {
        this.destFid = destFid;
    }

    public void setDestValue(int destValue) {
        this.destValue = destValue;
    }

    /**
     * Stores the given reference, possibly null; toString prints "null" in that case.
     */
    public void setFilters(List<int[]> filters) {
        this.filters = filters;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ACAssociatedKey2 [filters=[");
        if (filters == null) {
            sb.append("null");
        } else {
            // Each array is followed by a comma, and the trailing one is cut below; filters
            // [[1,2],[3]] prints as "filters=[[1, 2],[3]]" and an empty list as "filters=[]".
            for (int[] aF : filters) {
                sb.append(Arrays.toString(aF)).append(",");
            }
            if (filters.size() > 0) {
                sb.setLength(sb.length() - 1);
            }
        }
        sb.append("], destFid=").append(destFid).append(", destValue=").append(destValue).append("]");
        return sb.toString();
    }

    public ACAssociatedKey2(List<int[]> filters, int destFid, int destValue) {
        this.filters = filters;
        this.destFid = destFid;
        this.destValue = destValue;
    }
}
