/*
 * Five modes whose string values exactly match their constant names.
 */
package com.melrorix.elkownremote

enum class Mode(val nameValue: String) {
    auto("auto"),
    cold("cold"),
    dry("dry"),
    fan("fan"),
    hot("hot")
}
