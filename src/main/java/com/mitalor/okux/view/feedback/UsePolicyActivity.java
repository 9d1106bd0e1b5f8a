/*
 * Shows the bundled English user manual inside the inherited WebView screen, titled with the
 * usePolicyRule string.
 */
package com.mitalor.okux.view.feedback;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityFeedbackBinding;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.language.LanguageType;

public class UsePolicyActivity extends FeedbackActivity {
    /**
     * The language check assigns the same path as the default, so every language, including
     * Chinese, Korean and Portuguese, loads user_manual_en.html.
     */
    @Override
    public String getUrlName(){
        String url = "file:///android_asset/user_manual_en.html";
        String language = LanguageUtils.getLanguage();
        if (LanguageType.Chinese.equals(language)
                ||LanguageType.Korean.equals(language)
                ||LanguageType.Portuguese.equals(language)){
            url = "file:///android_asset/user_manual_en.html";
        } 
        return url;
    }
    @Override
    public void setTitleName(){
        binding.tvTitle.setText(getString(R.string.usePolicyRule));
    }
}
