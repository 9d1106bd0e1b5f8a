/*
 * Checks that choices made in LanguageSwitchActivity and HightSettingActivity outlive the screen
 * that made them: activities built afterwards must show the chosen locale or switch states.
 * Language rows are tapped in a laid-out RecyclerView, and the confirmation is found by its shown
 * text, searched from the window's decor view. One test also starts home with the sample remotes
 * to see the Fahrenheit display and the vibration switch at work, and it closes that home
 * afterwards.
 */
package com.mitalor.okux.view.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalor.okux.R;
import com.mitalor.okux.model.aiui.AIUIModel;
import com.mitalor.okux.model.RemoteSettingsModel;
import com.mitalor.okux.utils.VibratorUtil;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The language chosen in LanguageSwitchActivity, and the advanced settings, hold for the screens started later. */
@RunWith(RobolectricTestRunner.class)
public class LanguageAndSettingsTest {

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Taps the view showing this text (e.g. a popup's button). */
  static boolean tapText(View v, String text) {
    // A match needs the exact text on a view that is shown, so hidden copies of the same text are
    // skipped. The result is whatever performClick returns.
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
      return v.performClick();
    }
    if (v instanceof ViewGroup) {
      // Children are searched from last to first, so a view drawn on top, such as a popup's
      // button, is found before one lying under it.
      for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
        if (tapText(((ViewGroup) v).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  /** Taps the language list's row at this position, then the dialog's OK. */
  static void choose(Activity switcher, int position) {
    RecyclerView rows = switcher.findViewById(R.id.rv_language_menu);
    idle();
    rows.scrollToPosition(position);
    // Without the explicit measure and layout, the row's view holder would be null; scrolling
    // first brings the position into the laid-out range.
    rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    rows.layout(0, 0, 1080, 4000);
    rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    // The search starts at the decor view so it reaches the confirm dialog's button, and the test
    // fails if no shown view carries the text.
    assertTrue(tapText(switcher.getWindow().getDecorView(), switcher.getString(R.string.sure)));
    idle();
  }

  @Test
  public void chosenLanguageAppliesToTheNextScreenAndTurnsVoiceModeOff() {
    AIUIModel.showAIUIMode(true);
    Activity switcher = Robolectric.buildActivity(LanguageSwitchActivity.class).setup().get();
    choose(switcher, 3); // 한국어

    // Choosing a language restarts home with switchFlag set, and it switches off voice mode, which
    // was turned on above.
    Intent home = shadowOf(switcher).getNextStartedActivity();
    assertEquals(HomeActivityKotlin.class.getName(), home.getComponent().getClassName());
    assertTrue(home.getBooleanExtra("switchFlag", false));
    assertFalse(AIUIModel.isAIUIModeShow());
    // a screen built afterwards (after a restart too: the choice is in Hawk) shows Korean
    Activity next = Robolectric.buildActivity(HightSettingActivity.class).setup().get();
    assertEquals("ko", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
  }

  @Test
  public void advancedSettingsAreKeptForTheNextStart() {
    Activity settings = Robolectric.buildActivity(HightSettingActivity.class).setup().get();
    ((CompoundButton) settings.findViewById(R.id.sb_code)).setChecked(false);
    ((CompoundButton) settings.findViewById(R.id.sb_vibration)).setChecked(false);
    ((CompoundButton) settings.findViewById(R.id.sb_darkmodle)).setChecked(true);
    ((CompoundButton) settings.findViewById(R.id.sb_temperature)).setChecked(true);
    idle();
    // The vibration switch acts on VibratorUtil at once, not only on the next start.
    assertFalse(VibratorUtil.INSTANCE.getIsOpen());

    Activity again = Robolectric.buildActivity(HightSettingActivity.class).setup().get();
    assertFalse(((CompoundButton) again.findViewById(R.id.sb_code)).isChecked());
    assertFalse(((CompoundButton) again.findViewById(R.id.sb_vibration)).isChecked());
    assertTrue(((CompoundButton) again.findViewById(R.id.sb_darkmodle)).isChecked());
    assertTrue(((CompoundButton) again.findViewById(R.id.sb_temperature)).isChecked());
    // The models and Hawk must hold the same choices as the switches.
    assertTrue(RemoteSettingsModel.getInstance().getDarkModel());
    assertFalse(HightSettingActivity.getAutoRotation());
    assertTrue(Hawk.get("ToggletheFahrenheit", false));
  }

  private org.robolectric.android.controller.ActivityController<HomeActivityKotlin> homeScreen;

  @org.junit.After
  public void closeHome() {
    // Destroying home in lifecycle order lets its fragment unregister, so a later test's events do
    // not reach a home that is no longer in use.
    if (homeScreen != null) homeScreen.pause().stop().destroy(); // its RemoteFragment leaves the EventBus
  }

  /** Fahrenheit and vibration off, then home starts: the sample AC page shows 24 °C as 75 °F; a key vibrates only once vibration is on. */
  @Test
  public void acPageShowsFahrenheitAndKeysVibrateOnlyWhenOn() {
    Activity settings = Robolectric.buildActivity(HightSettingActivity.class).setup().get();
    ((CompoundButton) settings.findViewById(R.id.sb_temperature)).setChecked(true);
    ((CompoundButton) settings.findViewById(R.id.sb_vibration)).setChecked(false);
    // Clears the recorded transmissions, so the pattern count below starts at zero.
    com.lorbevik.ir.host.ShadowConsumerIrManager.reset();
    com.mitalor.okux.utils.FirstLaunchUtils.getInstance().loadDefaultRemote(); // the two sample remotes of the first consent
    idle();
    // Home then starts without the consent dialog, showing the two sample remotes just loaded.
    Hawk.put("AgreePrivateShowkey", false);
    HomeActivityKotlin home = (homeScreen = Robolectric.buildActivity(HomeActivityKotlin.class).setup()).get();
    idle();
    // If the first remote has device type 5, the AC is at row 0, otherwise at row 1.
    int ac = com.mitalor.okux.model.RemoteModel.getInstance().getAllRemotes().get(0).getDeviceType() == 5 ? 0 : 1;
    RecyclerView list = home.findViewById(R.id.rv_remote_list);
    list.scrollToPosition(ac);
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1000, 2000);
    list.findViewHolderForAdapterPosition(ac).itemView.findViewById(R.id.cl_left_parent).performClick();
    idle();
    assertEquals("°F", ((TextView) home.findViewById(R.id.tv_temperature_unit)).getText().toString());
    // 24 °C in Fahrenheit is 24 × 9 / 5 + 32 = 75.2, which is shown as 75.
    assertEquals("75", ((TextView) home.findViewById(R.id.tv_temperature)).getText().toString());

    org.robolectric.shadows.ShadowVibrator vibrator = shadowOf((android.os.Vibrator) home.getSystemService(android.content.Context.VIBRATOR_SERVICE));
    home.findViewById(R.id.iv_power).performClick();
    idle();
    // The press sends one pattern through the phone's emitter while vibration stays at 0 ms.
    assertEquals(1, com.lorbevik.ir.host.ShadowConsumerIrManager.getTransmittedPatterns().size());
    assertEquals(0, vibrator.getMilliseconds());
    ((CompoundButton) Robolectric.buildActivity(HightSettingActivity.class).setup().get().findViewById(R.id.sb_vibration)).setChecked(true);
    // Vibration was switched on in a new settings screen, and the open home picks it up without a
    // restart: the next key press vibrates for 50 ms.
    home.findViewById(R.id.iv_power).performClick();
    idle();
    assertEquals(50, vibrator.getMilliseconds());
  }

  /** Me → Language → 日本語, then français: home, the Me tab and Add remote show each language's texts. */
  @Test
  public void homeMeAndAddRemoteShowTheChosenLanguage() {
    HomeActivityKotlin home = Robolectric.buildActivity(HomeActivityKotlin.class).setup().get();
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_confirg).performClick(); // consent
    idle();
    home.findViewById(R.id.v_bottom_me).performClick();
    // Opens the language screen from Me, still in English; each loop pass ends by tapping that row
    // in the new language, so next finds the switcher that row started.
    com.mitalor.okux.Ui.tapText(home, "Language-Language");
    // row (日本語, français), smart home tab, Add remote's AC type, Me's language row
    String[][] languages = {{"5", "スマートホーム", "エアコン", "言語-Language"}, {"8", "Maison connectée", "Climatiseur", "Langue-Language"}};
    for (String[] lang : languages) {
      LanguageSwitchActivity switcher = com.mitalor.okux.Ui.next(home, LanguageSwitchActivity.class);
      choose(switcher, Integer.parseInt(lang[0]));
      // Choosing a language restarts home, and the loop carries on with the new home.
      home = com.mitalor.okux.Ui.next(switcher, HomeActivityKotlin.class);
      idle();
      assertTrue(com.mitalor.okux.Ui.withText(home, lang[1]).isShown());
      home.findViewById(R.id.iv_drawer_add).performClick();
      // The AC type is tapped by its translated text on the Add remote screen, which shows that
      // screen is in the new language.
      com.mitalor.okux.Ui.tapText(com.mitalor.okux.Ui.next(home, com.mitalor.okux.view.add.AddRemoteActivity.class), lang[2]);
      home.findViewById(R.id.v_bottom_me).performClick();
      com.mitalor.okux.Ui.tapText(home, lang[3]);
    }
  }
}
