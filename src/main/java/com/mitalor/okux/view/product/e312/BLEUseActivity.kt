/*
 * Shows usage instructions by overriding two FeedbackActivity hooks: a bundled HTML asset picked
 * by the current app language, and the use-instructions string as the title.
 */
package com.mitalor.okux.view.product.e312

import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityFeedbackBinding
import com.mitalor.okux.utils.LanguageUtils
import com.mitalor.okux.view.feedback.FeedbackActivity
import com.mitalor.okux.view.language.LanguageType

class BLEUseActivity : FeedbackActivity() {

    override fun getUrlName(): String {
        val language: String = LanguageUtils.getLanguage()
        // Only the Chinese setting gets test01.html; every other language value falls through to
        // test03.html.
        return if (LanguageType.Chinese == language) {
            "file:///android_asset/test01.html"
        } else {
            "file:///android_asset/test03.html"
        }
    }

    override fun setTitleName() {
        binding.tvTitle.text = getString(R.string.use_instructions)
    }

}
