/*
 * Sharing helpers: a fixed answer for whether wallpaper setting is turned off, and a plain-text
 * chooser that shares the app.
 */
package com.mivorio.dev660548.app768833;

import android.app.Activity;
import android.content.Intent;

final class ShareIntents {

  /**
   * Set-as-wallpaper stays available in this app.
   */
  static boolean isWallpaperDisabled() {
    return false;
  }

  /**
   * A chooser that shares the app itself: its name and its store page.
   */
  static Intent createShareIntent(Activity activity) {
    Intent send = new Intent(Intent.ACTION_SEND);
    send.setType("text/plain");
    // The text is the app's name followed by its store page address, built from this package name.
    send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
        + ": https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    // Wrapped in a chooser titled share_using, so the app picker always shows.
    return Intent.createChooser(send, activity.getString(R.string.share_using));
  }
}
