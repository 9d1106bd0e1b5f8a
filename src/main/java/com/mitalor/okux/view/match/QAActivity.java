/*
 * Reuses FeedbackActivity's layout to show a web page. initView turns on JavaScript, DOM storage
 * and database storage. It installs a client that switches the loading views, loads the address
 * from getUrlName, and then sets the title. The WebView gets the activity's resume and pause calls
 * and is destroyed with the activity.
 */
package com.mitalor.okux.view.match;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityFeedbackBinding;
import com.mitalor.okux.view.feedback.FeedbackActivity;

public class QAActivity extends FeedbackActivity {

    @Override
    public String getUrlName() {
        // Overrides the address FeedbackActivity returns; initView loads it.
        return "https://app.vendor.example/user";
    }

    @Override
    public void setTitleName() {
        binding.tvTitle.setText(getString(R.string.qa_instructions));
    }

    @Override
    protected ActivityFeedbackBinding initBinding() {
        return ActivityFeedbackBinding.inflate(getLayoutInflater());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        WebSettings settings = binding.wvFeedback.getSettings();
        settings.setJavaScriptEnabled(true); // 启用JavaScript
        settings.setDomStorageEnabled(true); // 启用DOM存储
        settings.setDatabaseEnabled(true); // 启用数据库
        // Installed before loadUrl, so the first page's start and finish callbacks reach this
        // client.
        binding.wvFeedback.setWebViewClient(mWebViewClient);
        binding.wvFeedback.loadUrl(getUrlName());

        setTitleName();
    }

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageStarted only shows the loader and never hides the WebView, so once a first
            // page finishes, later loads show the loader over the old page.
            binding.pbLoading.setVisibility(View.GONE);
            binding.tvLoading.setVisibility(View.GONE);
            binding.wvFeedback.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            binding.pbLoading.setVisibility(View.VISIBLE);
            binding.tvLoading.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView's own processing paused in onPause.
        binding.wvFeedback.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.wvFeedback.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the base teardown; it must not be used afterwards.
        binding.wvFeedback.destroy();
    }
}
