/*
 * Opens the static url in a WebView with JavaScript enabled and shows loading views while pages
 * load. Pages starting with the s.click prefix keep loading here. Any other address is handed to
 * CommonUtil.gotoGoodsDetail as soon as it starts, and the activity finishes.
 */
package com.mitalor.okux.view.ad;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitalor.okux.databinding.ActivityTaobaokeBinding;
import com.mitalor.okux.view.base.BaseActivity;

/**
 * 广告浮动广告的淘宝客Activity
 */
public class TaobaoFloadAdActivity extends BaseActivity<ActivityTaobaokeBinding> {
    /**
     * FloatAdActivity sets this before starting the screen, and initView loads whatever value it
     * holds; it stays set for later launches.
     */
    public static String url = "https://s.click.taobao.com/t?e=m%3D2%26s%3DyuX8vrSKV1kcQipKwQzePOeEDrYVVa64LKpWJ%2Bin0XJRAdhuF14FMekhVZm9y%2Bc4xq3IhSJN6GRdrZE6ZNYSMoCi7HcDOPg%2F4D4qLnzJjwyA5Pthi%2BpnXvYuHQh8c5S3fJHGG%2BLWOwTuvusDfMJQgnry5Rwmlm%2FGxg5p7bh%2BFbQ%3D";

    public String getUrlName() {
        return url;
    }

    public void setTitleName() {
        binding.tvTitle.setText("打开链接");
    }

    @Override
    protected ActivityTaobaokeBinding initBinding() {
        return ActivityTaobaokeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());

        binding.wvFeedback.getSettings().setJavaScriptEnabled(true);
        binding.wvFeedback.setWebViewClient(mWebViewClient);
        // The client is attached before loadUrl so the first page already gets the loading and
        // redirect handling.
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

    /**
     * 设置WebViewClient，实现加载进度及页面跳转拦截
     */
    private final WebViewClient mWebViewClient = new WebViewClient() {

        /**
         * 加载结束，隐藏缓冲进度条
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // 隐藏缓冲进度条
            binding.pbLoading.setVisibility(View.GONE);
            binding.tvLoading.setVisibility(View.GONE);
            binding.wvFeedback.setVisibility(View.VISIBLE);

            Log.e("TaobaoFloadAdActivity", "onPageFinished url=" + url);

        }

        /**
         * 加载页面，显示缓冲进度条
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //加载页面显示缓冲进度条
            binding.pbLoading.setVisibility(View.VISIBLE);
            binding.tvLoading.setVisibility(View.VISIBLE);
            // 如果此次打开的是https://s.click的开头链接，则应该在当前页面继续加载打开
            Log.e("TaobaoFloadAdActivity", "onPageStarted url=" + url);
            // Any address not beginning with the https s.click form, including an app-scheme
            // redirect or an http s.click address, is passed to goods detail and this screen
            // closes.
            if (!url.startsWith("https://s.click")) {
                CommonUtil.INSTANCE.gotoGoodsDetail(TaobaoFloadAdActivity.this, url);
                finish();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("TaobaoFloadAdActivity", "shouldOverrideUrlLoading url=" + url);
            // Returns the default result, so the WebView loads the new address itself and
            // onPageStarted decides what happens next.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
}
