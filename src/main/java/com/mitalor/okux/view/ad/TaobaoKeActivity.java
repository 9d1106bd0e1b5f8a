/*
 * Shows the page at the static url in a WebView with JavaScript enabled, switching the loading
 * views as pages start and finish. Only addresses starting with the s.click prefix stay in this
 * WebView. Any other address is passed to CommonUtil.gotoGoodsDetail on load start and the screen
 * closes. The WebView is resumed, paused and destroyed along with the activity.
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
 * @desc：淘宝客的接口链接
 */
public class TaobaoKeActivity extends BaseActivity<ActivityTaobaokeBinding> {
    /**
     * Public and static, so callers may replace it before starting this screen; initView loads the
     * value it holds at that moment.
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
        // The client is set first so redirects from the initial page pass through onPageStarted.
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
            // The WebView becomes visible on the first finished page and stays visible for later
            // loads.
            binding.wvFeedback.setVisibility(View.VISIBLE);

            Log.e("TaobaoKeActivity", "onPageStarted url=" + url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //加载页面显示缓冲进度条
            binding.pbLoading.setVisibility(View.VISIBLE);
            binding.tvLoading.setVisibility(View.VISIBLE);
            // 如果此次打开的是https://s.click的开头链接，则应该在当前页面继续加载打开
            Log.e("TaobaoKeActivity", "onPageStarted url=" + url);
            // The check is case-sensitive and covers only the https form. Any redirect leaving
            // that prefix, such as an app-scheme address, is handed on and this screen ends.
            if (!url.startsWith("https://s.click")) {
                CommonUtil.INSTANCE.gotoGoodsDetail(TaobaoKeActivity.this, url);
                finish();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("TaobaoKeActivity", "shouldOverrideUrlLoading url=" + url);
            // Returning the default lets the WebView follow the link itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
}
