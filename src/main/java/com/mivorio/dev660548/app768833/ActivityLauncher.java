/*
 * Every launch goes through the interstitial helper, wrapped in an IntentLauncher, so the helper
 * decides when the screen starts. Up-navigation uses the parent activity declared in the manifest.
 * The about dialog reads the version name from the package manager.
 */
package com.mivorio.dev660548.app768833;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;

/**
 * Opens screens. Every screen opened here goes through the app's interstitial helper, which starts
 * it before, after or instead of an ad.
 */
final class ActivityLauncher {

  static void start(Activity activity, Intent intent) {
    // The helper gets the activity and intent together and starts the screen itself, so this
    // method never calls startActivity directly.
    AdManager.getInterstitialHelper().showInterstitial(new IntentLauncher(activity, intent));
  }

  /**
   * Goes to the parent named in the manifest. Returns false when there is none.
   */
  static boolean navigateUp(Activity activity) {
    Intent parent = NavUtils.getParentActivityIntent(activity);
    if (parent == null) {
      return false;
    }
    // navigateUpTo finishes this activity and brings back the parent, rather than stacking a new
    // copy on top.
    NavUtils.navigateUpTo(activity, parent);
    return true;
  }

  /**
   * Shows the app's name and version.
   */
  static boolean showAbout(Activity activity) {
    // If the lookup throws, the version stays empty and the dialog shows only the title.
    String version = "";
    try {
      version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // the app's own package is always installed
    }
    new AlertDialog.Builder(activity)
        .setTitle(R.string.app_name)
        .setMessage(version)
        .setPositiveButton(android.R.string.ok, null)
        .show();
    // Always true, so a menu handler can return this value directly as the item being handled.
    return true;
  }
}
