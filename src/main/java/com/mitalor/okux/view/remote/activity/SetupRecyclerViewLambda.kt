/*
 * Holds a lambda that takes an Int and does nothing with it.
 */
package com.mitalor.okux.view.remote.activity

val SetupRecyclerViewLambda = {
    _: Int -> 
}
