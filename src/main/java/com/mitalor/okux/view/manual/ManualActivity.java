/*
 * Shows the manual screen: the back icon finishes the activity, and Glide loads a step image into
 * the content view.
 */
package com.mitalor.okux.view.manual;

import com.bumptech.glide.Glide;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityManualBinding;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseActivity;

public class ManualActivity extends BaseActivity<ActivityManualBinding> {

    @Override
    protected ActivityManualBinding initBinding() {
        return ActivityManualBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        // Only the "zh" language gets the Chinese image; any other value, including null, gets the
        // English one.
        if ("zh".equals(LanguageUtils.getLanguage())) {
            Glide.with(this).load(R.mipmap.ic_me_steps_ch).into(binding.ivContent);
        } else {
            Glide.with(this).load(R.mipmap.ic_me_steps_en).into(binding.ivContent);
        }
    }

}
