/*
 * Inflates the same auto-match layout as AutoMatchRemoteActivity through BaseActivity; initView is
 * empty, so no listeners or data are attached to the screen.
 */
package com.mitalor.okux.view.match;

import com.mitalor.okux.databinding.ActivityAutoMatchBinding;
import com.mitalor.okux.view.base.BaseActivity;

public class AutoSingleKeyMatchRemoteActivity extends BaseActivity<ActivityAutoMatchBinding> {
    private final String TAG = "AutoSingleKeyMatchRemoteActivity";

    @Override
    protected ActivityAutoMatchBinding initBinding() {
        return ActivityAutoMatchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }

}
