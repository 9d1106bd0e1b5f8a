/*
 * Five wind levels, auto and level1 to level4, whose string values match their names.
 */
package com.melrorix.elkownremote

enum class WindLevel(val levelValue: String) {
    auto("auto"),
    level1("level1"),
    level2("level2"),
    level3("level3"),
    level4("level4")
}
