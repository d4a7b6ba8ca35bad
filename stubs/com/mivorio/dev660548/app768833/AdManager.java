package com.mivorio.dev660548.app768833;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not rebuilt here. No ad is ever available: the ad areas
 * stay empty, and the interstitial helper can show no ad, so InterstitialHelperBase runs each
 * pending action at once.
 */
final class AdManager {
  private static InterstitialHelperBase interstitialHelper;

  static synchronized InterstitialHelperBase getInterstitialHelper() {
    if (interstitialHelper == null) {
      interstitialHelper = new NoAdInterstitialHelper();
    }
    return interstitialHelper;
  }

  /**
   * Leaves the layout empty: there is no ad network to load a banner from.
   */
  static void loadBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
  }

  static void onDashboardCreated() {
  }

  static void onInterstitialClosed() {
  }

  /**
   * The interstitial helper of the stand-in: it never has an ad to show.
   */
  private static final class NoAdInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected int getAdState() {
      return AdState.AFTER_DISMISS;
    }

    @Override
    protected boolean showAd(Activity activity) {
      return false;
    }

    @Override
    protected boolean isAdReady() {
      return false;
    }

    @Override
    protected boolean canShowAd() {
      return adsEnabled && isAdReady();
    }

    @Override
    protected void loadAd() {
    }
  }
}
