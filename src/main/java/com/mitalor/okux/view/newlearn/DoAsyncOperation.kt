/*
 * Suspends the caller for one second without blocking the thread, then runs the callback.
 */
package com.mitalor.okux.view.newlearn

import kotlinx.coroutines.delay

suspend fun doAsyncOperation(callback: () -> Unit) {
    delay(1000)
    callback()
}
