/*
 * A function object that ignores its integer argument and always returns a comma.
 */
package com.mitalor.okux.view.newlearn

class CommaSeparator : (Int) -> CharSequence {
    override fun invoke(value: Int): CharSequence {
        return ","
    }

}
