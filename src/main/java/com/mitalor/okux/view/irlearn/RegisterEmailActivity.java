/*
 * Registers an email account: getCode asks the server to mail a verification code and runs a
 * 60-second resend countdown on the button, and submit sends the email, password and code
 * together. The timer and seconds fields are shared by countDown, invalidateTimer, the
 * code-request failure handler and onDestroy. A successful registration shows a confirm dialog
 * whose confirmation finishes the screen; a failure shows a toast and keeps the entered data.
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

public class RegisterEmailActivity extends BaseActivity<ActivityRegisterEmailBinding> {
    protected static final String TAG = "RegisterEmailActivity";

    /**
     * Resend countdown state; seconds runs from 60 down to -1 and is decremented only in the
     * UI-thread tick.
     */
    Timer timer = null;
    Integer seconds = 60;

    @Override
    protected ActivityRegisterEmailBinding initBinding() {
        return ActivityRegisterEmailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(view -> finish());
        binding.tvTitle.setText(R.string.ir_learn_email_register_title);
        binding.edEmailInput.setHint(R.string.ir_learn_email_register_hit1);
        binding.edPwdInput.setHint(R.string.ir_learn_email_register_hit2);
        binding.edPwdInput2.setHint(R.string.ir_learn_email_register_hit3);
        binding.submitTV.setText(R.string.ir_learn_email_register_submit);

        binding.getCodeBT.setText(getString(R.string.ir_learn_tel_get_code));
        binding.getCodeBT.setOnClickListener(view -> getCode());
        binding.submitTV.setOnClickListener(view -> submit());
        binding.edCodeInput.setHint(getString(R.string.ir_learn_tel_hit2));

    }

    /**
     * The first tick fires immediately and shows 59; each second after lowers it by one, and the
     * tick that reaches -1 cancels the timer and restores the button label and enabled state.
     */
    public void countDown() {
        timer = new Timer();
        seconds = 60;
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        seconds--;
                        binding.getCodeBT
                                .setText(getString(R.string.ir_learn_email_count_down) + seconds + getString(R.string.ir_learn_email_count_down_s));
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
     * Resets the button even mid-countdown; does nothing if no countdown was ever started.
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
        invalidateTimer();
    }

    public void getCode() {
        String account = binding.edEmailInput.getText().toString();
        // The only address check is that it contains '@'; otherwise the tap is ignored.
        boolean InvalidInfo = account == null || !account.contains("@");
        if (InvalidInfo) return;
        binding.getCodeBT.setEnabled(false);
        countDown();

        NetworkOkxDB.Companion.getInstance().getEmailCode(account, new CallBackEmpty() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i(TAG, "获取失败 " + e.toString());
                // Frees the button early only if the countdown is still above zero.
                if (seconds > 0) invalidateTimer();
            }

            @Override
            public void onResponse(String response) {
                showToast(getString(R.string.ir_learn_tel_get_code_success));
                Log.i(TAG, "获取验证码成功");
            }
        });
    }

    public void submit() {
        String email = binding.edEmailInput.getText().toString();
        String pwd = binding.edPwdInput.getText().toString();
        String pwdAgain = binding.edPwdInput2.getText().toString();
        String code = binding.edCodeInput.getText().toString();
        // The password must equal its confirmation and, like the code, be non-empty; the email is
        // only null-checked here, unlike in getCode.
        boolean InvalidInfo = email == null || pwd == null || code == null || !pwd.equals(pwdAgain) || pwd.isEmpty() || code.isEmpty();
        if (InvalidInfo) {
            Log.e(TAG, "注册参数不对");
            return;
        }
        Log.i(TAG, "重置密码" + email);
        NetworkOkxDB.Companion.getInstance().registerEmail(email, pwd, code, new CallBackEmpty() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i(TAG, "重置密码" + e.toString());
                Toast.makeText(RegisterEmailActivity.this, getString(R.string.ir_learn_email_register_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // A null body counts as neither success nor failure, so no dialog or toast
                // appears.
                if (response != null) {
                    Log.i(TAG, "重置密码");
                    showConfirmAlert();
                }
            }
        });
    }

    private void showConfirmAlert() {
        // Only the confirm button is wired, to finish(), which returns to the screen that opened
        // registration.
        new XPopup.Builder(this)
                .asConfirm(getString(R.string.alert_tips_title), getString(R.string.ir_learn_email_register_success), null, getString(R.string.ir_learn_save_ok), () -> {
                    finish();
                }, null, true)
                .show();
    }
}
