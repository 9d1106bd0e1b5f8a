/*
 * Reuses the ChatNowActivity page, changing only the title to a usage-instructions heading and the
 * page address returned by getUrlName.
 */
package com.mitalor.okux.view.product.e508

import com.mitalor.okux.view.feedback.ChatNowActivity

class E508ManualActivity : ChatNowActivity() {

    override fun setTitleName() {
        super.setTitleName()
        binding.tvTitle.setText("使用说明")
    }

    override fun getUrlName(): String? {
        return "https://app.remote-vendor.example/page1000391"
    }
}
