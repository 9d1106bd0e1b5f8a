/*
 * Two constants, on and off, with no extra values attached.
 */
package com.melrorix.elkownremote

enum class Power {
    on,
    off
}
