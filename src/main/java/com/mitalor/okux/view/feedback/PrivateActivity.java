/*
 * Shows the privacy policy for the current language. Chinese and any language other than Korean or
 * Portuguese load a remote page, while Korean and Portuguese load bundled pages. The inherited
 * WebView client is replaced by one that keeps the loading indicators and, on any load error,
 * swaps in a bundled policy page chosen by language.
 */
package com.mitalor.okux.view.feedback;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityFeedbackBinding;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.language.LanguageType;

public class PrivateActivity extends FeedbackActivity {
    /**
     * Chinese uses the first remote page, and every language not matched earlier in getUrlName
     * uses the second.
     */
    private String zh_privatUri = "https://app.vendor-site.example/page1000054";
    private String en_privatUri = "https://app.vendor-site.example/page1000162";
    
    // 本地 Fallback HTML 路径
    private final String LOCAL_ZH = "file:///android_asset/privacy_policy.html";
    /**
     * LOCAL_ZH and LOCAL_EN are reached only through the error fallback, whereas the Korean and
     * Portuguese pages are also loaded directly.
     */
    private final String LOCAL_EN = "file:///android_asset/privacy_policy_en.html";
    private final String LOCAL_KO = "file:///android_asset/privacy_policy_ko.html";
    private final String LOCAL_PT = "file:///android_asset/privacy_policy_pt.html";

    @Override
    public void initView() {
        // super.initView already attaches the base client and starts a load; the client is then
        // replaced and the URL loaded again so that this load reports its errors to the fallback
        // handler.
        super.initView();
        // 设置 WebViewClient 以支持 Fallback
        binding.wvFeedback.setWebViewClient(new PrivacyWebViewClient());
        binding.wvFeedback.loadUrl(getUrlName());
    }

    /**
     * Traditional Chinese is not matched here, so it gets the second remote page.
     */
    @Override
    public String getUrlName() {
        String language = LanguageUtils.getLanguage();
        if (LanguageType.Chinese.equals(language)) {
            return zh_privatUri;
        }
        if (LanguageType.Korean.equals(language)) {
            return LOCAL_KO;
        }
        if (LanguageType.Portuguese.equals(language)) {
            return LOCAL_PT;
        }
        
        return en_privatUri;
    }

    @Override
    public void setTitleName() {
        binding.tvTitle.setText(getString(R.string.privateRule));
    }

    private class PrivacyWebViewClient extends WebViewClient {
        
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            binding.pbLoading.setVisibility(View.GONE);
            binding.tvLoading.setVisibility(View.GONE);
            binding.wvFeedback.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            binding.pbLoading.setVisibility(View.VISIBLE);
            binding.tvLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Both branches fall back, so a failed subresource replaces the whole page just as a
            // failed main document does.
            if (request.isForMainFrame()) {
                // 主框架加载失败，加载本地 fallback
                loadLocalFallback(view);
            } else {
                loadLocalFallback(view);
            }
        }

        /**
         * This older callback is still overridden so that the fallback also runs on Android
         * versions before API 23, which deliver errors only in this form.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 旧版 API 处理
             loadLocalFallback(view);
        }

        private void loadLocalFallback(WebView view) {
            String fallbackUrl = getLocalFallbackUrl();
            view.loadUrl(fallbackUrl);
        }

        /**
         * Traditional Chinese joins Chinese on LOCAL_ZH here, and any unmatched language gets
         * LOCAL_EN.
         */
        private String getLocalFallbackUrl() {
            String language = LanguageUtils.getLanguage();
            if (LanguageType.Chinese.equals(language)
                    || LanguageType.Chinese_Traditional.equals(language)) {
                return LOCAL_ZH;
            }
            if (LanguageType.Korean.equals(language)) {
                return LOCAL_KO;
            }
            if (LanguageType.Portuguese.equals(language)) {
                return LOCAL_PT;
            }
            return LOCAL_EN;
        }
    }
}
