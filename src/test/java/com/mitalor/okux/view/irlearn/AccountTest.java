/*
 * Runs the e-mail account flow against a local VendorServer, and the app's network layer is
 * pointed at that server before each test. The server keeps the last code it mailed to each
 * address, which the test reads to fill in the code field. The Ui helpers type, tap, poll with
 * until and follow the next started activity. Stored login state is cleared first, so each run
 * begins logged out.
 */
package com.mitalor.okux.view.irlearn;

import static com.mitalor.okux.Ui.next;
import static com.mitalor.okux.Ui.tap;
import static com.mitalor.okux.Ui.type;
import static com.mitalor.okux.Ui.until;
import static com.mitalor.okux.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitalor.okux.R;
import com.mitalor.okux.view.home.NetworkOkxDB;
import com.orhanobut.hawk.Hawk;

import okux.host.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register by e-mail code, a wrong password refused, password reset, log in (on to the DIY screens), log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
  private static final String MAIL = "ann@example.com";
  private VendorServer server;

  @Before
  public void start() throws Exception {
    server = VendorServer.start(0);
    NetworkOkxDB.setBaseUrl(server.baseUrl());
    // Without this, a login saved by an earlier test would make the screens start logged in.
    GlobalData.getInstance().deleteUserInfo();
  }

  @After
  public void stop() { server.stop(); }

  /** Code by e-mail, new password twice, submit; the success dialog's OK closes the screen. */
  private void setPassword(Activity a, String pwd) throws Exception {
    type(a, R.id.ed_email_input, MAIL);
    tap(a, R.id.getCodeBT);
    // The code is sent asynchronously, so until polls until the server holds one for this address.
    until(() -> server.lastCode(MAIL) != null);
    type(a, R.id.ed_code_input, server.lastCode(MAIL));
    type(a, R.id.ed_pwd_input, pwd);
    type(a, R.id.ed_pwd_input2, pwd);
    tap(a, R.id.submitTV);
    until(() -> withText(a, a.getString(R.string.ir_learn_save_ok)) != null);
    withText(a, a.getString(R.string.ir_learn_save_ok)).performClick();
    // Register and reset share this sequence, and both screens must close after the OK so that the
    // login screen underneath is the one tapped next.
    assertTrue(a.isFinishing());
  }

  private void logIn(LoginActivity login, String pwd) {
    type(login, R.id.ed_email_input, MAIL);
    type(login, R.id.ed_pwd_input, pwd);
    tap(login, R.id.submitTV);
  }

  @Test
  public void registerLogInResetAndLogOut() throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    tap(login, R.id.registerBT);
    setPassword(next(login, RegisterEmailActivity.class), "first-pass");

    logIn(login, "wrong-pass");
    until(() -> login.getString(R.string.ir_learn_login_failed).equals(ShadowToast.getTextOfLatestToast()));
    // A refused login must leave no user info stored.
    assertNull(GlobalData.getInstance().getUserInfo());

    tap(login, R.id.forgetPwd);
    setPassword(next(login, ResetEmailPwdActivity.class), "second-pass");
    logIn(login, "second-pass");
    until(login::isFinishing); // on to the DIY screens
    next(login, SelectRemoteTypeActivity.class);
    // The stored User object carries the e-mail as its account, and GlobalData holds a non-empty
    // token from the server.
    assertEquals(MAIL, ((com.mitalor.okux.view.irlearn.mode.ELKUser) Hawk.get("User")).account);
    assertFalse(GlobalData.getInstance().getUserInfo().token.isEmpty());

    LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();
    tap(logout, R.id.logoutTV);
    // Logging out removes the Hawk user and closes the screen.
    assertNull(Hawk.get("User"));
    assertTrue(logout.isFinishing());
  }
}
