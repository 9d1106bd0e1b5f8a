/*
 * Displays a web questionnaire in a WebView and serves as the base screen for the other feedback
 * pages, which override getUrlName and setTitleName. initView turns on JavaScript and storage,
 * attaches the loading client, loads whatever getUrlName returns and then sets the title.
 * Subclasses therefore need to change only those two hooks. Resume, pause and destroy are
 * forwarded to the WebView.
 */
package com.mitalor.okux.view.feedback;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityFeedbackBinding;
import com.mitalor.okux.view.base.BaseActivity;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {
    /**
     * Toggles the progress bar and loading text around each load, and makes the WebView visible
     * only once a page finishes.
     */
    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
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

    /**
     * Subclasses override this hook; initView calls it after the client is attached.
     */
    public String getUrlName(){
        return "https://www.wenjuan.com/s/SURVEY_ID/";

    }


    public void setTitleName(){
        binding.tvTitle.setText(getString(R.string.feedback));
    }

    @Override
    protected ActivityFeedbackBinding initBinding() {
        return ActivityFeedbackBinding.inflate(getLayoutInflater());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v->finish());

        WebSettings settings = binding.wvFeedback.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        binding.wvFeedback.setWebViewClient(mWebViewClient);
        // Because getUrlName is overridable, the subclass's URL is the one loaded here, and
        // setTitleName runs only after the load has started.
        binding.wvFeedback.loadUrl(getUrlName());
        setTitleName();
    }


    @Override
    protected void onResume() {
        super.onResume();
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
        binding.wvFeedback.destroy();
    }
}
