/*
 * Walks the rating prompt's conditions on shared, persisted state. Codes are counted through
 * EvaluationManager while a dongle id is current, use days are added to HawkStorage, and
 * ConditionChecker decides per store. One test runs the whole sequence, so each step depends on
 * the counts and flags that the steps before it left.
 */
package com.mitalor.okux.evaluation.trigger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitalor.okux.evaluation.EvaluationManager;
import com.mitalor.okux.evaluation.storage.HawkStorage;
import com.mitalor.okux.utils.AuthUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rating prompt's rules: store by the last dongle (305 Google, 399 Amazon), 20 codes, 3 use days, once per store. */
@RunWith(RobolectricTestRunner.class)
public class ConditionCheckerTest {
  private static final ConditionChecker RULES = ConditionChecker.INSTANCE;

  private static void send(String device, int codes) {
    // The current device decides which store's rule applies to the codes that follow.
    AuthUtils.getInstance().currentDevice = device; // as the dongle check at home sets it
    for (int i = 0; i < codes; i++) EvaluationManager.INSTANCE.onRemoteCodeSent();
  }

  @Test
  public void promptNeedsItsDeviceEnoughUseAndNoEarlierPrompt() {
    HawkStorage s = HawkStorage.INSTANCE;
    // Starts from empty storage, because the checker's singleton state and earlier tests share it.
    s.clearData();
    s.saveUseDay();
    s.saveUseDay();
    send("305", 20);
    assertFalse(RULES.shouldTriggerGoogle(null)); // two use days
    s.saveUseDay();
    // A third use day, together with 20 codes, meets the Google rule.
    assertTrue(RULES.shouldTriggerGoogle(null));
    // The rule applies only to the store matching the current dongle, and 305 is not the Amazon
    // one.
    assertFalse(RULES.shouldTriggerAmazon(null));
    s.markTriggered("google");
    assertFalse(RULES.shouldTriggerGoogle(null));
    send("399", 1);
    // 21 codes and 3 days are already stored, so one code with dongle 399 is enough for Amazon.
    assertTrue(RULES.shouldTriggerAmazon(null));
    send("308", 1);
    assertFalse(RULES.shouldTriggerAmazon(null)); // another dongle
    s.clearCount(); // the prompt's close button
    s.saveUseDay();
    s.saveUseDay();
    s.saveUseDay();
    // After the counts are cleared, three use days and 19 codes leave the code count one short.
    send("399", 19);
    assertFalse(RULES.shouldTriggerAmazon(null)); // 19 codes
  }
}
