/*
 * Activity that inflates the auto-match layout through BaseActivity; initView attaches no
 * listeners or data, so only the layout's static content is shown.
 */
package com.mitalor.okux.view.match;

import com.mitalor.okux.databinding.ActivityAutoMatchBinding;
import com.mitalor.okux.view.base.BaseActivity;

public class AutoMatchRemoteActivity extends BaseActivity<ActivityAutoMatchBinding> {
    private final String TAG = "AutoMatchRemoteActivity";

    @Override
    protected ActivityAutoMatchBinding initBinding() {
        return ActivityAutoMatchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }


}
