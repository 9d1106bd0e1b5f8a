/*
 * Handles the IR data result of one UIR request: a null result returns at once, a non-null result
 * has its irkeys list read, and failures are ignored.
 */
package com.mitalor.okux.view.newlearn

import com.hzy.tvmao.interf.IRequestResult
import com.seldeno.app.data.UirIRDataResult

class UirIrDataCallback : IRequestResult<UirIRDataResult> {
    override fun onSuccess(msg: String?, result: UirIRDataResult?) {
        if (result == null) return
        val irlist: List<UirIRDataResult.UirKey> = result.irkeys
        for (key in irlist) {
        }
    }

    override fun onFail(errorCode: Int?, msg: String?) {

    }
}
