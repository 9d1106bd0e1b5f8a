/*
 * Maps a key index to itself; every input is returned unchanged.
 */
package com.mitalor.okux.view.match

internal object AllMatchTestKeyMapper2 : (Int) -> Int {
    override fun invoke(index: Int): Int {
        return index
    }
}
