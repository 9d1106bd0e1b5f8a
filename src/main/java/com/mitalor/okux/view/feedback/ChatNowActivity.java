/*
 * Hosts a chat page in a full-screen WebView with JavaScript and DOM storage turned on, and shows
 * a spinner and loading text while a page loads. initView wires the back button, configures the
 * WebView, attaches the client and starts the load. It then resizes the root layout whenever the
 * soft keyboard's height changes. The lifecycle overrides forward resume, pause and destroy to the
 * WebView.
 */
package com.mitalor.okux.view.feedback;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitalor.okux.databinding.ActivityChatnowBinding;
import com.mitalor.okux.view.base.BaseActivity;

public class ChatNowActivity  extends BaseActivity<ActivityChatnowBinding> {
    /**
     * Both callbacks toggle the same indicators: a starting load shows them, and only
     * onPageFinished hides them and makes the WebView visible.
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

    public String getUrlName(){
        return "https://www.chatbase.co/chatbot-iframe/CHATBOT_ID";
    }


    /**
     * Left empty, so this screen sets no title text, but initView still calls it after the load
     * starts.
     */
    public void setTitleName(){
    }

    @Override
    protected ActivityChatnowBinding initBinding() {
        return ActivityChatnowBinding.inflate(getLayoutInflater());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v->finish());

        WebSettings settings = binding.wvFeedback.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The client is attached before loadUrl so that onPageStarted fires for the first load and
        // shows the indicators.
        binding.wvFeedback.setWebViewClient(mWebViewClient);
        binding.wvFeedback.loadUrl(getUrlName());
        setTitleName();

        // 软键盘弹出时缩小根布局高度，收起时恢复
        binding.chatRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            binding.chatRootLayout.getWindowVisibleDisplayFrame(r);

            // Whatever lies below the visible frame is taken as keyboard height; for example, a
            // root height of 2000 and a visible bottom of 1200 give 800.
            int screenHeight = binding.chatRootLayout.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

            // The 15% cutoff treats small gaps as no keyboard: with a height of 2000, a gap of 800
            // is over 300 and shrinks the root to 1200, while a gap of 50 restores MATCH_PARENT.
            if (keypadHeight > screenHeight * 0.15) {
                ViewGroup.LayoutParams params = binding.chatRootLayout.getLayoutParams();
                params.height = screenHeight - keypadHeight;
                binding.chatRootLayout.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = binding.chatRootLayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                binding.chatRootLayout.setLayoutParams(params);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The debugging flag applies to every WebView in the process and is set again on each
        // resume.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0); // 仅在可调试构建中启用调试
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
        // The WebView is destroyed after the base class's teardown, and nothing in this class uses
        // it after this point.
        binding.wvFeedback.destroy();
    }
}
