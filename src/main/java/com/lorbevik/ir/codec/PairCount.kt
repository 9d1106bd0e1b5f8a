/*
 * Mutable holder that PairCountComparator orders by count; all fields start at zero.
 */
package com.lorbevik.ir.codec

/**
 * A distinct (mark, space) pair and how often it occurs in a pattern.
 */
class PairCount {
    var key = 0
    var value = 0
    var count = 0
}
