/*
 * Starts the guide flow: tapping the guideHomeOk button opens HomeGuideActivity, and this activity
 * stays on the back stack because it never finishes itself.
 */
package com.mitalor.okux.guide;

import android.content.Intent;
import android.view.View;

import com.mitalor.okux.databinding.ActivityGuideHomeBinding;
import com.mitalor.okux.view.base.BaseActivity;

public class GuideHomeActivity extends BaseActivity<ActivityGuideHomeBinding> {
    @Override
    protected ActivityGuideHomeBinding initBinding() {
        return ActivityGuideHomeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // No other interaction is wired on this screen.
        binding.guideHomeOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideHomeActivity.this, HomeGuideActivity.class);
                startActivity(intent);
            }
        });
    }
}
