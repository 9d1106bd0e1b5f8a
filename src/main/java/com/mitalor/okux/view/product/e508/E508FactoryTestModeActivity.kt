/*
 * Declares a BaseActivity screen typed with the factory test mode view binding, overriding the two
 * hooks initBinding and initView.
 */
package com.mitalor.okux.view.product.e508

import com.mitalor.okux.databinding.ActivityE508FactoryTestModeBinding
import com.mitalor.okux.view.base.BaseActivity

class E508FactoryTestModeActivity : BaseActivity<ActivityE508FactoryTestModeBinding>() {

    override fun initBinding(): ActivityE508FactoryTestModeBinding {
        TODO("Not yet implemented")
    }

    override fun initView() {
        TODO("Not yet implemented")
    }
}
