/*
 * Plain mutable holder; key and value both start at zero.
 */
package com.lorbevik.ir.codec

/**
 * One (mark, space) pair of a timing pattern, in µs, as read by PairCodec.
 */
class Sample {
    var key = 0
    var value = 0
}
