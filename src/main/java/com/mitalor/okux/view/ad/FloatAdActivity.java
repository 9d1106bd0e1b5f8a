/*
 * Fetches product ads over the network, lists them through FloatAdAdapter, and routes a tapped
 * item by the form of its link. initView builds the adapter and click handler, then getAd starts
 * the request. On success, getBrands converts each FloatAd to a FloatAdBean and fills the adapter;
 * on failure, the loading views are hidden and a toast is shown. Affiliate links go to
 * TaobaoFloadAdActivity after its static url is set.
 */
package com.mitalor.okux.view.ad;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityFloatAdsListBinding;
import com.mitalor.okux.model.FloatAd;
import com.mitalor.okux.model.bean.FloatAdBean;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.CallBackUtil;
import com.mitalor.okux.view.home.NetworkOkxDB;
import com.mitalor.okux.view.widget.LevitationDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FloatAdActivity extends BaseActivity<ActivityFloatAdsListBinding> {
    private LevitationDecoration mDecor;

    @Override
    protected ActivityFloatAdsListBinding initBinding() {
        return ActivityFloatAdsListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());

        // Defaults to 2 when the intent has no such extra; the value is only logged.
        int applianceType = getIntent().getIntExtra("ApplianceType", 2);

        Log.i("FloatAdActivity", "初始化广告UI:" + applianceType);

        String language = LanguageUtils.getLanguage();

        binding.tvTitle.setText(getString(R.string.product_mall));


        FloatAdAdapter adapter = new FloatAdAdapter(this, language);
        adapter.setOnItemClickListener((adapter1, position) -> {
            // Reads the adapter's data at click time, so position indexes the list last passed to
            // setData.
            List<FloatAdBean> dataList = adapter.getData();
            FloatAdBean floatAdBean = dataList.get(position);

            Log.i("FloatAdActivity", "被点击了:" + floatAdBean.pTitle + "------" + floatAdBean.linkUrl);


            // Routing depends first on whether the shopping app package is installed, then on the
            // link's prefix.
            if (CommonUtil.INSTANCE.isPkgInstalled(getApplicationContext(), "com.taobao.taobao")) {
                //     https://s.click.taobao.com  和    http://s.click.taobao.com  开头的是淘宝客链接
                if (floatAdBean.linkUrl.startsWith("https://s.click.taobao.com")
                        || floatAdBean.linkUrl.startsWith("http://s.click.taobao.com")
                ) {
                    // The static field is the only hand-off to the next activity, so it must be
                    // set before startActivity; a later tap overwrites it.
                    TaobaoFloadAdActivity.url = floatAdBean.linkUrl;
                    ActivityUtils.startActivity(FloatAdActivity.this, TaobaoFloadAdActivity.class);
                } else if (floatAdBean.linkUrl.startsWith("https://")
                        || floatAdBean.linkUrl.startsWith("http://")) {
                    CommonUtil.INSTANCE.openBrowser(this, floatAdBean.linkUrl);
                } else {
                    // A link without an http(s) prefix is treated as an in-app path: item/5 gets
                    // the app's scheme prefix and goes to gotoGoodsDetail.
                    String path = "taobao://" + floatAdBean.linkUrl;
                    CommonUtil.INSTANCE.gotoGoodsDetail(this, path);
                }

            } else {
                if (floatAdBean.linkUrl.startsWith("https://")
                        || floatAdBean.linkUrl.startsWith("http://")) {
                    // Without the app, full web links go to whatever activity handles ACTION_VIEW.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(floatAdBean.linkUrl));
                    startActivity(intent);

                } else {
                    String path = "https://" + floatAdBean.linkUrl;
                    CommonUtil.INSTANCE.openBrowser(this, path);
                }
            }
        });

        mDecor = new LevitationDecoration(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvBrandList.setLayoutManager(layoutManager);
        binding.rvBrandList.addItemDecoration(mDecor);
        binding.rvBrandList.setAdapter(adapter);

        getAd(adapter);
    }

    private void getAd(FloatAdAdapter adapter) {
        Log.i("NetworkService","开始获取广告");
        NetworkOkxDB.Companion.getInstance().getFloatAds(new CallBackUtil.CallBackJsonFloatAds() {
            @Override
            public void onResponse(List<? extends FloatAd> response) {
                Log.i("NetworkService","获取广告成功了");
                getBrands(adapter, response);
            }

            @Override
            public void onFailure(Call call, Exception e) {

                Log.i("NetworkService","获取广告失败了 -- }" + e);

                // A failure only hides the loading views and leaves the list empty; no retry is
                // made.
                binding.pbLoading.setVisibility(View.GONE);
                binding.tvLoading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "获取数据失败了", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getBrands(FloatAdAdapter adapter, List<? extends FloatAd> brands) {
        binding.pbLoading.setVisibility(View.GONE);
        binding.tvLoading.setVisibility(View.GONE);
        binding.rvBrandList.setVisibility(View.VISIBLE);
        // A null or empty result still hides the loading views and shows the list area, with
        // tvNoDataTips visible instead of rows.
        if (brands == null || brands.isEmpty()) {
            binding.tvNoDataTips.setVisibility(View.VISIBLE);
        } else {

            ArrayList<FloatAdBean> list = new ArrayList<>();

            for (int i = 0; i < brands.size(); i++) {
                // Items are converted in order, so row positions match the order the request
                // returned.
                FloatAdBean floatAdBean = FloatAdBean.parsetFloatAd(brands.get(i));
                list.add(floatAdBean);
            }
            adapter.setData(list);
            binding.tvNoDataTips.setVisibility(View.GONE);
        }
    }

}
