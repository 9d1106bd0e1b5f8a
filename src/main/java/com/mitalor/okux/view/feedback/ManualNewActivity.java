/*
 * Shows the bundled usage instructions page for the current app language inside the inherited
 * WebView screen, titled with the use_instructions string.
 */
package com.mitalor.okux.view.feedback;

import android.util.Log;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityFeedbackBinding;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.language.LanguageType;

public class ManualNewActivity extends FeedbackActivity {

    /**
     * Picks a local asset by language. Chinese and Japanese get their own pages, Portuguese gets
     * the directions_foruse_en page, and Korean and every other language load the English
     * specification.
     */
    @Override
    public String getUrlName() {
        String url;
        Log.i("Lanuage","curnet="+LanguageUtils.getLanguage());
        String language = LanguageUtils.getLanguage();
        if (LanguageType.Chinese.equals(language)){
            url="file:///android_asset/specification_cn.html";
        } else if (LanguageType.Korean.equals(language)){
            url="file:///android_asset/specification_en.html";
        } else if (LanguageType.Portuguese.equals(language)){
            url="file:///android_asset/directions_foruse_en.html";
        } else if (LanguageType.Japanese.equals(language)){
            url="file:///android_asset/specification_jp.html";
        } else {
            url="file:///android_asset/specification_en.html";
        }
        return url;
    }

    @Override
    public void setTitleName(){
        binding.tvTitle.setText(getString(R.string.use_instructions));
    }
}
