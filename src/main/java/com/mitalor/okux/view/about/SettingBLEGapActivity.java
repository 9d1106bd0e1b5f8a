/*
 * Lets the user edit two integers stored through TestDiDiMode. The hints show the current stored
 * values, and submit writes back any non-empty field, shows a success toast and closes.
 */
package com.mitalor.okux.view.about;

import android.view.View;
import android.widget.Toast;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivitySettingBlegapBinding;
import com.mitalor.okux.view.base.BaseActivity;

public class SettingBLEGapActivity extends BaseActivity<ActivitySettingBlegapBinding> {
    protected static final String TAG = "SettingBLEGapActivity";

    @Override
    protected ActivitySettingBlegapBinding initBinding() {
        return ActivitySettingBlegapBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> {
            finish();
        });

        binding.submitTV.setOnClickListener(v -> {
            submit();
        });

        // The open-value field is invisible, so it normally stays empty and submit leaves that
        // stored value unchanged.
        binding.edOpenInput.setVisibility(View.INVISIBLE);
        binding.edOpenInput.setHint("滴滴频率[2500-4500]:当前" + TestDiDiMode.getOpenDoorFlag());
        binding.edCloseInput.setHint(getString(R.string.auto_match_sensitivity) + "[0-4]---" + TestDiDiMode.getCloseDoorFlag());

        binding.tvTitle.setText(getString(R.string.auto_match_setting));
        binding.submitTV.setText(R.string.ir_learn_email_register_submit);
    }

    protected void submit() {
        // An empty field keeps its stored value. Integer.valueOf throws NumberFormatException on
        // non-numeric text, and no range check applies, so 9 is stored even though the hint says
        // [0-4].
        if (binding.edOpenInput.getText().length() > 0) {
            TestDiDiMode.setOpenDoorFlag(Integer.valueOf(binding.edOpenInput.getText().toString()));
        }

        if (binding.edCloseInput.getText().length() > 0) {
            TestDiDiMode.setCloseDoorFlag(Integer.valueOf(binding.edCloseInput.getText().toString()));
        }

        Toast.makeText(this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
        finish();
    }

}
