/*
 * Builds three guide pages, gives them to NewFeatureView, and keeps the next button's label in
 * step with the page changes the view reports. The button only asks the view to advance. Leaving
 * is always done by the view's jump callback, which runs goHome.
 */
package com.mitalor.okux.view.guide;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityGuideBinding;
import com.mitalor.okux.model.bean.NewFeatureBean;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.widget.NewFeatureView;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run pages (SplashUmengAdActivity opens it once, while Hawk "new_feature" is unset): the
 * new-feature pager, a next button that turns into "finish" on the last page, and a left swipe on
 * the last page; both lead to the home screen.
 */
public class GuideActivity extends BaseActivity<ActivityGuideBinding> {

    @Override
    protected ActivityGuideBinding initBinding() {
        return ActivityGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        List<NewFeatureBean> pages = new ArrayList<>();
        pages.add(new NewFeatureBean(R.mipmap.guide_bg, R.mipmap.guide_page1,
                getString(R.string.guide_title1), getString(R.string.guide_content1)));
        pages.add(new NewFeatureBean(R.mipmap.guide_bg, R.mipmap.guide_page2,
                getString(R.string.guide_title2), getString(R.string.guide_content2)));
        pages.add(new NewFeatureBean(R.mipmap.guide_bg, R.mipmap.guide_page3,
                getString(R.string.guide_title3), getString(R.string.guide_content3)));
        // count decides when the button reads "finish", both at start and on each page change.
        int count = pages.size();

        binding.newFeatureView.setData(pages);
        // With a single page the button would read "finish" from the start.
        binding.tvNextPage.setText(count == 1 ? R.string.elk_guide_finish : R.string.guide_next);
        binding.tvNextPage.setOnClickListener(v -> binding.newFeatureView.jumpToNextPage());
        binding.newFeatureView.setJumpCallback(this::goHome);
        binding.newFeatureView.setonPageCallback(new NewFeatureView.onPageCallback() {
            @Override
            public void onPageChange(int currentPageIndex) {
                // The label changes to "finish" when the index the view reports equals the page
                // count.
                binding.tvNextPage.setText(currentPageIndex == count ? R.string.elk_guide_finish : R.string.guide_next);
            }

            @Override
            public void onPage() {
            }
        });
    }

    private void goHome() {
        // The button and the last-page swipe can both fire; only the first one opens home.
        if (isFinishing()) {
            return;
        }
        ActivityUtils.startActivity(this, HomeActivityKotlin.class);
        // Finishing the guide means back from home does not return to it.
        finish();
    }
}
