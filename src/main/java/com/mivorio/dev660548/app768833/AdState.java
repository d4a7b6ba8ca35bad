/*
 * Integer constants that tell the interstitial helper when to run its pending action. The four
 * values 0 to 3 must stay distinct.
 */
package com.mivorio.dev660548.app768833;

/**
 * When InterstitialHelperBase runs its pending action: before the ad, once it is shown, after it
 * is dismissed, or after it is dismissed or has failed.
 */
final class AdState {
  static final int BEFORE_AD = 0;
  static final int AFTER_SHOW = 1;
  static final int AFTER_DISMISS = 2;
  static final int AFTER_DISMISS_OR_FAIL = 3;
}
