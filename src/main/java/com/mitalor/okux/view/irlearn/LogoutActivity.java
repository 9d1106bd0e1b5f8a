/*
 * Sign-out screen whose one action clears the user info held in GlobalData and closes; the back
 * arrow closes without signing out.
 */
package com.mitalor.okux.view.irlearn;

import com.mitalor.okux.databinding.ActivityLogoutBinding;
import com.mitalor.okux.view.base.BaseActivity;

public class LogoutActivity extends BaseActivity<ActivityLogoutBinding> {
    protected static final String TAG = "LogoutActivity";
    @Override
    protected ActivityLogoutBinding initBinding() {
        return ActivityLogoutBinding.inflate(getLayoutInflater());
    }
    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(view -> finish());
        binding.logoutTV.setOnClickListener(view -> logout());
    }

    private void logout() {
        GlobalData.getInstance().deleteUserInfo();
        finish();
    }


}
