/*
 * Swapping o1 and o2 reverses Int order: counts 2 and 5 sort as 5, then 2.
 */
package com.lorbevik.ir.codec

/**
 * Orders pairs by count, most frequent first; equal counts keep their order in a stable sort.
 */
class PairCountComparator : Comparator<PairCount> {
    override fun compare(o1: PairCount, o2: PairCount): Int = o2.count.compareTo(o1.count)
}
