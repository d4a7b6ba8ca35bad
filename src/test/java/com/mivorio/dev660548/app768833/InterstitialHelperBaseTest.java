/*
 * Plain JUnit tests, with no Robolectric, of when InterstitialHelperBase runs the pending action
 * for each AdState. The Helper subclass fixes the state and whether an ad is available. JUnit
 * makes a new test instance for each method, so the run counter starts at 0 in every test.
 */
package com.mivorio.dev660548.app768833;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class InterstitialHelperBaseTest {

  /** A helper whose ad state and ad availability the test sets. */
  private static final class Helper extends InterstitialHelperBase {
    final int state;
    final boolean adAvailable;

    Helper(int state, boolean adAvailable) {
      this.state = state;
      this.adAvailable = adAvailable;
    }

    /**
     * All three availability hooks return the same flag, so the base class sees one consistent
     * answer.
     */
    @Override protected int getAdState() { return state; }
    @Override protected boolean showAd(Activity activity) { return adAvailable; }
    @Override protected boolean isAdReady() { return adAvailable; }
    @Override protected boolean canShowAd() { return adAvailable; }
    @Override protected void loadAd() { }
  }

  /**
   * A one-element array lets the anonymous Runnable change the count.
   */
  private final int[] runs = new int[1];
  private final Runnable action = new Runnable() {
    @Override
    public void run() {
      runs[0]++;
    }
  };

  @Test
  public void beforeAdAndAfterShowRunTheActionAtOnceAndOnlyOnce() {
    Helper before = new Helper(AdState.BEFORE_AD, false);
    before.showInterstitial(action);
    // The later dismissal must not run the action again, so the count stays at 1.
    before.onAdDismissed();
    assertEquals(1, runs[0]);

    Helper afterShow = new Helper(AdState.AFTER_SHOW, true);
    afterShow.showInterstitial(action);
    afterShow.onAdDismissed();
    assertEquals(2, runs[0]);
  }

  @Test
  public void afterDismissWaitsForDismissalEvenWhenTheAdFails() {
    Helper helper = new Helper(AdState.AFTER_DISMISS, true);
    helper.showInterstitial(action);
    // In AFTER_DISMISS a failure alone runs nothing, and two dismissals still run the action only
    // once.
    helper.onAdFailed();
    assertEquals(0, runs[0]);
    helper.onAdDismissed();
    helper.onAdDismissed();
    assertEquals(1, runs[0]);
  }

  @Test
  public void afterDismissOrFailRunsOnFailureOnce() {
    Helper helper = new Helper(AdState.AFTER_DISMISS_OR_FAIL, true);
    helper.showInterstitial(action);
    assertEquals(0, runs[0]);
    helper.onAdFailed();
    helper.onAdDismissed();
    assertEquals(1, runs[0]);
  }

  @Test
  public void withNoAdToShowTheActionRunsAtOnce() {
    // Even AFTER_DISMISS runs the action at once when no ad can be shown.
    new Helper(AdState.AFTER_DISMISS, false).showInterstitial(action);
    assertEquals(1, runs[0]);
  }
}
