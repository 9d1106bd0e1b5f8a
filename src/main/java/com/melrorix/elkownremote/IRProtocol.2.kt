package com.melrorix.elkownremote

/**
 * Single-bit masks for bits 0..7 of a byte, e.g. 8 selects bit 3.
 */
var mask: List<Int> = listOf(1, 2, 4, 8, 16, 32, 64, 128)

/**
 * Adjacent bit pairs of a byte; 48 = 0b00110000 selects bits 4 and 5.
 */
var twoBitMask: List<Int> = listOf(3, 12, 48, 192)
