/*
 * Settings screen that shows a one-row menu through MeAdapter. Tapping that row opens the language
 * switch screen, and the back icon closes this screen.
 */
package com.mitalor.okux.view.set;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivitySetUpBinding;
import com.mitalor.okux.model.bean.MeBean;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.MeAdapter;
import com.mitalor.okux.view.language.LanguageSwitchActivity;

public class SetUpActivity extends BaseActivity<ActivitySetUpBinding> {

    @Override
    protected ActivitySetUpBinding initBinding() {
        return ActivitySetUpBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvSetMenu.setLayoutManager(layoutManager);
        MeAdapter listAdapter = new MeAdapter(this);
        binding.rvSetMenu.setAdapter(listAdapter);
        // Only one entry is added, so it sits at position 0, which is the position the click
        // listener below checks.
        MeBean language = new MeBean(getString(R.string.KeyType_language), "语言测试");
        listAdapter.addData(language);
        listAdapter.setOnItemClickListener((adapter, position) -> {
            // Any other position does nothing, so each new menu entry needs its own branch here.
            if (position == 0) {
                ActivityUtils.startActivity(this, LanguageSwitchActivity.class);
            }
        });
    }
}
