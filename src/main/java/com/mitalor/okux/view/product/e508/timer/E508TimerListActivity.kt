/*
 * Declares an activity on BaseActivity, typed with the ActivityE508funclistBinding view binding,
 * that overrides its initBinding and initView hooks.
 */
package com.mitalor.okux.view.product.e508.timer

import com.mitalor.okux.databinding.ActivityE508funclistBinding
import com.mitalor.okux.view.base.BaseActivity

class E508TimerListActivity : BaseActivity<ActivityE508funclistBinding?>() {
    override fun initBinding(): ActivityE508funclistBinding {
        TODO("Not yet implemented")
    }

    override fun initView() {
        TODO("Not yet implemented")
    }
}
