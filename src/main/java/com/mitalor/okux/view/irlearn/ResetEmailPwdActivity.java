/*
 * Screen for resetting an email account's password: the user enters an email, requests a
 * verification code, then submits the new password twice along with the code. Requesting a code
 * disables the button and starts a one-second countdown on a Timer. Each tick is posted to the UI
 * thread. The countdown, a failed code request and onDestroy all restore the button through the
 * shared timer and seconds fields. Submitting sends the email, password and code to NetworkOkxDB.
 * A non-null response shows a confirmation popup that closes the activity.
 */
package com.mitalor.okux.view.irlearn;

import android.util.Log;
import android.widget.Toast;

import com.melrorix.elkcarkey.mode.net.CallBackEmpty;
import com.lxj.xpopup.XPopup;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityRegisterEmailBinding;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.NetworkOkxDB;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class ResetEmailPwdActivity extends BaseActivity<ActivityRegisterEmailBinding> {

    protected static final String TAG = "RegisterEmailActivity";
    /**
     * Stays null until the first code request, so invalidateTimer does nothing before that.
     */
    Timer timer = null;
    /**
     * Shared between countdown ticks and the code-request failure callback, and changed only on
     * the UI thread.
     */
    Integer seconds = 60;

    @Override
    protected ActivityRegisterEmailBinding initBinding() {
        // The registration layout is reused, and initView relabels its title, hints and submit
        // text for the reset flow.
        return ActivityRegisterEmailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvTitle.setText(R.string.ir_learn_email_reset_title);

        binding.edEmailInput.setHint(R.string.ir_learn_email_register_hit1);
        binding.edPwdInput.setHint(R.string.ir_learn_email_register_hit2);
        binding.edPwdInput2.setHint(R.string.ir_learn_email_register_hit3);
        binding.submitTV.setText(R.string.ir_learn_email_register_submit);

        binding.getCodeBT.setText(getString(R.string.ir_learn_tel_get_code));
        binding.getCodeBT.setOnClickListener(v -> {
            getCode();
        });
        binding.edCodeInput.setHint(getString(R.string.ir_learn_tel_hit2));

        binding.submitTV.setOnClickListener(v -> submit());
    }


    /**
     * Each call makes a new Timer and resets seconds to 60. The first tick runs at delay 0, so the
     * button shows 59 at once. Tick 60 shows 0, and tick 61 reaches -1, which cancels the timer
     * and restores the label. The button is re-enabled after about 60 seconds.
     */
    public void countDown() {
        timer = new Timer();
        seconds = 60;
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, while views and seconds must only be
                // touched on the main thread.
                ResetEmailPwdActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        seconds--;
                        binding.getCodeBT.setText(getString(R.string.ir_learn_email_count_down) + seconds + getString(R.string.ir_learn_email_count_down_s));
                        // This check comes after setText, so the brief -1 label is replaced in the
                        // same tick.
                        if (seconds < 0) {
                            timer.cancel();
                            binding.getCodeBT.setText(getString(R.string.ir_learn_tel_get_code));
                            binding.getCodeBT.setEnabled(true);
                        }
                    }
                });
            }
        };

        timer.schedule(task, 0, 1000);
    }

    /**
     * Cancels whichever timer was created last and re-enables the button. The field is not
     * cleared, so later calls still reset the label.
     */
    public void invalidateTimer() {
        if (timer != null) {
            timer.cancel();
            binding.getCodeBT.setText(getString(R.string.ir_learn_tel_get_code));
            binding.getCodeBT.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks after the screen is gone, so they no longer post updates to its views.
        invalidateTimer();
    }

    public void getCode() {
        String email = binding.edEmailInput.getText().toString();
        // The only format check is the presence of '@'. Input without it does nothing and shows no
        // message.
        if (email != null && email.contains("@")) {
            // The button is disabled and the countdown started before the request is sent, so
            // repeated taps cannot send a second request while one is pending.
            binding.getCodeBT.setEnabled(false);
            countDown();
            NetworkOkxDB.Companion.getInstance().getEmailCode(email, new CallBackEmpty() {
                @Override
                public void onFailure(Call call, Exception e) {
                    Log.i(TAG, "获取失败 " + e.toString());
                    // Once seconds has dropped below zero, the countdown has already restored the
                    // button itself.
                    if (seconds > 0) {
                        invalidateTimer();
                    }
                }

                @Override
                public void onResponse(String response) {
                    showToast(getString(R.string.ir_learn_tel_get_code_success));
                    Log.i(TAG, "获取验证码成功");
                }
            });
        }
    }

    public void submit() {
        String email = binding.edEmailInput.getText().toString();
        String pwd = binding.edPwdInput.getText().toString();
        String pwd2 = binding.edPwdInput2.getText().toString();
        String code = binding.edCodeInput.getText().toString();
        // The password must be non-empty and match the confirmation, and the code must be
        // non-empty. The email's content is not checked here.
        if (email != null && pwd != null && code != null && pwd.equals(pwd2) && !pwd.isEmpty() && !code.isEmpty()) {
            Log.i(TAG, "注册邮箱" + email);
            NetworkOkxDB.Companion.getInstance().resetEmailPws(email, pwd, code, new CallBackEmpty() {
                @Override
                public void onResponse(String response) {
                    // A null response shows nothing, so the screen stays open.
                    if (response != null) {
                        Log.i(TAG, "注册邮箱");
                        showConfirmAlert();
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    Log.i(TAG, "注册邮箱" + e.toString());
                    Toast.makeText(ResetEmailPwdActivity.this, getString(R.string.ir_learn_email_reset_failed), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // Invalid input is only logged, with no message shown to the user.
            Log.e(TAG, "注册参数不对");
        }


    }

    private void showConfirmAlert() {
        // The cancel button is hidden and only the confirm button appears; tapping it closes the
        // reset screen.
        new XPopup.Builder(this)
                .asConfirm(getString(R.string.alert_tips_title), getString(R.string.ir_learn_email_reset_success),
                        null, getString(R.string.ir_learn_save_ok), () -> {
                            finish();
                        }, null, true).show();
    }
}
