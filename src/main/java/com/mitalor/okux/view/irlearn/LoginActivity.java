/*
 * Signs a user in by email and password or by phone and SMS code, then syncs DIY appliance types
 * and remotes from the server before opening the DIY screens. A tab pair toggles isEmailUI, which
 * decides both which inputs show and which branch submit takes. A successful login stores the
 * account and token in GlobalData, then runs getRemoteTypeAndKey, then getDiyRemoteFromServer only
 * when the local store has no remotes, and finally jumpToDiy. The intent extras read in initView
 * (ApplianceType, RemoteID, FirLogin) decide whether jumpToDiy opens the key editor, the type
 * picker, or nothing.
 */
package com.mitalor.okux.view.irlearn;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.melrorix.elkcarkey.mode.NetDiyRemote;
import com.melrorix.elkcarkey.mode.NetDiyType;
import com.melrorix.elkcarkey.mode.NetLogin;
import com.melrorix.elkcarkey.mode.net.CallBackDiyRemote;
import com.melrorix.elkcarkey.mode.net.CallBackDiyType;
import com.melrorix.elkcarkey.mode.net.CallBackEmpty;
import com.melrorix.elkcarkey.mode.net.CallBackLogin;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityLoginBinding;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.event.UpdateDiyRemoteEvent;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.NetworkOkxDB;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.mode.DiyType;
import com.mitalor.okux.view.irlearn.mode.ELKUser;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    protected static final String TAG = "LoginActivity";
    /**
     * Remote to edit after login, taken from the RemoteID extra; together with typeId it decides
     * where jumpToDiy goes.
     */
    public String RemoteID = "";
    /**
     * True only when the FirLogin extra is 1; such a login marks the user signed in and closes
     * instead of opening DIY screens.
     */
    private boolean isFirstLogin = false;
    /**
     * Appliance type from the ApplianceType extra; -1 means none was passed, which sends jumpToDiy
     * to the type picker.
     */
    private int typeId = -1;
    /**
     * True shows the email form and false the phone form; it starts on email and only changeUI
     * flips it.
     */
    private Boolean isEmailUI = true;

    /**
     * Resend countdown state shared by countDown, invalidateTimer and the getCode failure handler;
     * seconds is decremented on the UI thread.
     */
    Timer timer = null;
    Integer seconds = 60;

    @Override
    protected ActivityLoginBinding initBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(view -> finish());
        binding.telUI.setOnClickListener(view -> changeUI(false));
        binding.emailUI.setOnClickListener(view -> changeUI(true));
        binding.registerBT.setOnClickListener(view -> gotoRegister());
        binding.forgetPwd.setOnClickListener(view -> gotoReset());

        binding.getCodeBT.setOnClickListener(view -> getCode());
        binding.submitTV.setOnClickListener(view -> submit());

        typeId = getIntent().getIntExtra("ApplianceType", -1);
        RemoteID = getIntent().getStringExtra("RemoteID");
        binding.tvTitle.setText(getString(R.string.ir_learn_register_login));

        binding.emailUI.setText(getString(R.string.ir_learn_email_ui));
        binding.telUI.setText(getString(R.string.ir_learn_tel_ui));

        binding.edTelInput.setHint(getString(R.string.ir_learn_tel_hit1));
        binding.edCodeInput.setHint(getString(R.string.ir_learn_tel_hit2));

        binding.edEmailInput.setHint(getString(R.string.ir_learn_email_register_hit1));
        binding.edPwdInput.setHint(getString(R.string.ir_learn_email_register_hit2));

        binding.submitTV.setText(getString(R.string.ir_learn_login));
        binding.getCodeBT.setText(getString(R.string.ir_learn_tel_get_code));

        binding.registerBT.setText(getString(R.string.ir_learn_register_email_jump));
        binding.forgetPwd.setText(getString(R.string.ir_learn_forget_email_jump));
        // Applies the starting isEmailUI value, so the email form is what shows first.
        changeUIView();

        isFirstLogin = getIntent().getIntExtra("FirLogin", 0) == 1;
    }

    private void gotoRegister() {
        startActivity(new Intent(this, RegisterEmailActivity.class));
    }

    private void gotoReset() {
        startActivity(new Intent(this, ResetEmailPwdActivity.class));
    }

    /**
     * A tap on the tab that is already selected returns early, so only a real switch flips
     * isEmailUI and redraws.
     */
    private void changeUI(Boolean email) {
        if (email) {
            if (isEmailUI) {
                return;
            }
        } else {
            if (!isEmailUI) {
                return;
            }
        }
        isEmailUI = !isEmailUI;
        changeUIView();
    }

    /**
     * The register and forgot-password links belong only to the email form, so they hide along
     * with it.
     */
    private void changeUIView() {
        if (isEmailUI) {
            binding.emailUI.setSelected(true);
            binding.telUI.setSelected(false);
            binding.emailContainer.setVisibility(View.VISIBLE);
            binding.telContainer.setVisibility(View.GONE);

            binding.registerBT.setVisibility(View.VISIBLE);
            binding.forgetPwd.setVisibility(View.VISIBLE);
        } else {
            binding.emailUI.setSelected(false);
            binding.telUI.setSelected(true);
            binding.emailContainer.setVisibility(View.GONE);
            binding.telContainer.setVisibility(View.VISIBLE);

            binding.registerBT.setVisibility(View.GONE);
            binding.forgetPwd.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks every 1000 ms starting at once: the first tick shows 59, and the tick that takes
     * seconds to -1, about 60 s later, cancels the timer and restores the button. Each call makes
     * a new Timer, so the caller disables the button first to keep a single countdown running.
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
     * Stops the countdown early and re-enables the button; if no countdown was ever started it
     * does nothing.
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
        // Cancelling here stops ticks from posting label updates to a destroyed screen.
        invalidateTimer();
    }

    public void getCode() {
        String phone = binding.edTelInput.getText().toString();
        // Only an 11-character number is sent; 10 or 12 characters return without any feedback.
        boolean InvalidPhone = phone == null || phone.length() != 11;
        if (InvalidPhone) return;
        // The button is disabled before the request so repeated taps cannot start parallel
        // countdowns and requests.
        binding.getCodeBT.setEnabled(false);
        countDown();

        NetworkOkxDB.Companion.getInstance().getMobileCode(phone, new CallBackEmpty() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i(TAG, "获取失败 " + e.toString());
                // Frees the button only while the countdown is still above zero; once it has run
                // out, the timer has already reset the button.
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
        if (isEmailUI) {
            String info = binding.edEmailInput.getText().toString();
            String pwd = binding.edPwdInput.getText().toString();
            // Both fields must be non-empty; the email format is not checked here.
            boolean InvalidInfo = info == null || pwd == null || info.isEmpty() || pwd.isEmpty();
            if (InvalidInfo) return;
            final String account = info;
            Log.i(TAG, "登录参数" + info);

            NetworkOkxDB.Companion.getInstance().loginEmail(info, pwd, new CallBackLogin() {
                @Override
                public void onFailure(Call call, Exception e) {
                    Log.i(TAG, "登录失败" + e.toString());
                    Toast.makeText(LoginActivity.this, getString(R.string.ir_learn_login_failed), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(NetLogin response) {
                    if (response != null) {
                        Log.i(TAG, "登录成功");
                        ELKUser user = new ELKUser();
                        user.account = account;
                        user.token = response.getToken();
                        // GlobalData keeps the signed-in account and token; LogoutActivity clears
                        // them.
                        GlobalData.getInstance().setUserInfo(user);
                        LocalDBIrLearn.getInstance().getDiyTypeCount();

                        // The loading dialog is hidden in the getRemoteTypeAndKey callbacks.
                        showLoading(getString(R.string.ir_learn_login_validating));
                        getRemoteTypeAndKey();
                        if (isFirstLogin) {
                            // Hawk persists NotLogin as false so the signed-in state outlives this
                            // screen.
                            Hawk.put("NotLogin", false);
                            finish();
                        }
                    }
                }
            });
        } else {
            String info = binding.edTelInput.getText().toString();
            String code = binding.edCodeInput.getText().toString();
            // Needs an 11-character phone number; the code is only null-checked.
            boolean InvalidInfo = info == null || info.length() != 11 || code == null;
            if (InvalidInfo) return;
            final String account = info;
            Log.i(TAG, "登录参数" + info);

            NetworkOkxDB.Companion.getInstance().login(info, code, new CallBackLogin() {
                @Override
                public void onFailure(Call call, Exception e) {
                    Log.i(TAG, "登录失败" + e.toString());
                    Toast.makeText(LoginActivity.this, getString(R.string.ir_learn_login_failed), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(NetLogin response) {
                    if (response != null) {
                        Log.i(TAG, "登录成功");
                        ELKUser user = new ELKUser();
                        user.account = account;
                        user.token = response.getToken();
                        GlobalData.getInstance().setUserInfo(user);
                        LocalDBIrLearn.getInstance().getDiyTypeCount();

                        showLoading(getString(R.string.ir_learn_login_validating));
                        // On first login the sync starts, but the activity finishes at once, so
                        // the later jumpToDiy opens no DIY screen.
                        if (isFirstLogin) {
                            Hawk.put("NotLogin", false);
                            getRemoteTypeAndKey();
                            finish();
                        } else getRemoteTypeAndKey();
                    }
                }
            });
        }
    }

    private void jumpToDiy() {
        // A first login only signs in; its screen has already closed.
        if (isFirstLogin) return;
        // Without both an appliance type and a remote ID there is nothing to edit, so the type
        // picker opens instead; either way this screen finishes.
        if (this.typeId == -1 || RemoteID.isEmpty()) {
            Intent it = new Intent(this, SelectRemoteTypeActivity.class);
            startActivity(it);
            finish();
            return;
        }
        jumpToEidtorDiy();
    }

    /**
     * Passes typeId and RemoteID on to the key list under the same extra names this screen
     * received them by.
     */
    private void jumpToEidtorDiy() {
        Intent it = new Intent(this, DiyKeyListActivity.class);
        it.putExtra("ApplianceType", this.typeId);
        it.putExtra("RemoteID", RemoteID);

        startActivity(it);
        finish();
    }

    /**
     * Runs only after a successful login, with the loading dialog already shown; each callback
     * path hides it.
     */
    private void getRemoteTypeAndKey() {
        NetworkOkxDB.Companion.getInstance().getDiyRemoteKeys(new CallBackDiyType() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i(TAG, "获取diy电器类型失败:" + e.toString());
                hideLoading();
                // The failure toast shows only when no types are stored locally; with cached types
                // the user stays on this screen with no message.
                if (LocalDBIrLearn.getInstance().getDiyTypeCount() == 0) {
                    Toast.makeText(LoginActivity.this, "获取服务器数据失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(List<? extends NetDiyType> result) {
                Log.i(TAG, "获取diy电器类型成功:" + result.size());
                ArrayList<DiyType> diyTypes = new ArrayList<>();
                // Null entries are skipped, so diyTypes can be shorter than result.
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i) == null) continue;
                    DiyType diyType = DiyType.toDiyType(result.get(i));
                    diyTypes.add(diyType);
                }
                // Server types are written to the local store before the remote count is checked.
                LocalDBIrLearn.getInstance().updateDiyTypeAndKeys(diyTypes);

                // Remotes are pulled from the server only when the local store has none, so an
                // existing local set is never overwritten; otherwise the DIY screens open at once.
                if (LocalDBIrLearn.getInstance().getDiyRemoteCount() == 0) {
                    hideLoading();
                    // The validating message is swapped for a loading message while the remotes
                    // download.
                    showLoading(getString(R.string.ir_learn_login_loading));
                    getDiyRemoteFromServer();
                } else {
                    hideLoading();
                    jumpToDiy();
                }
            }
        });
    }

    private void getDiyRemoteFromServer() {
        NetworkOkxDB.Companion.getInstance().getAllDiyRemotes(new CallBackDiyRemote() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i(TAG, "同步diy遥控器成功:" + e.toString());
                hideLoading();
                // A failed remote download still moves on to the DIY screens with whatever is
                // stored locally.
                jumpToDiy();
            }

            @Override
            public void onResponse(List<? extends NetDiyRemote> result) {
                Log.i(TAG, "同步diy遥控器成功:" + result.size());
                ArrayList<DiyRemote> diyRemotes = new ArrayList<>();
                for (int j = 0; j < result.size(); j++) {
                    if (result.get(j) == null) continue;
                    DiyRemote diyRemote = DiyRemote.toDiyRemote(result.get(j));
                    diyRemotes.add(diyRemote);
                }
                // An empty result writes nothing, leaving the local store as it was.
                if (!diyRemotes.isEmpty())
                    LocalDBIrLearn.getInstance().synchronizedDiyRemoteFromServer(diyRemotes);

                hideLoading();
                // Each synced remote also gets a KKRemote in RemoteModel, linked through its DIY
                // id in diyRemoteUUID.
                for (int i = 0; i < diyRemotes.size(); i++) {
                    KKRemote remote = new KKRemote();
                    remote.diyRemoteUUID = diyRemotes.get(i).getId();
                    RemoteModel.getInstance().addRemote(remote);
                }

                // Posted sticky, so subscribers that register after this post still receive the
                // update.
                if (!diyRemotes.isEmpty())
                    EventBus.getDefault().postSticky(new UpdateDiyRemoteEvent());
                jumpToDiy();
            }
        });
    }
}
