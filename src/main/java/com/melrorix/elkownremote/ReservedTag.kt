/*
 * Eight tags numbered 0 to 7. tagName returns each constant's own name, except byte, which returns
 * "Byte" with a capital B.
 */
package com.melrorix.elkownremote

enum class ReservedTag(var tagValue: Int) {
    zero(0),
    one(1),
    two(2),
    three(3),
    flip(4),
    flip0(5),
    flip1(6),
    byte(7);

    fun tagName() : String {
        return when(this) {
            zero -> "zero"
            one -> "one"
            two -> "two"
            three -> "three"
            flip -> "flip"
            flip0 -> "flip0"
            flip1 -> "flip1"
            byte -> "Byte"
             else -> ""
        }
    }
}
