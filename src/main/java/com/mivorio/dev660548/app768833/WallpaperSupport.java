/*
 * useSetAsChooser is fixed at true. hasFallback asks the package manager, reached through the
 * Application singleton, whether any activity handles ACTION_SET_WALLPAPER.
 */
package com.mivorio.dev660548.app768833;

import android.app.Activity;
import android.content.Intent;

/**
 * How the screens set a wallpaper: through the "Set as" chooser, and where that cannot start,
 * through the system's wallpaper picker when one is installed.
 */
final class WallpaperSupport {

  static boolean useSetAsChooser() {
    return true;
  }

  static boolean hasFallback() {
    // Needs MivorioApplication.onCreate to have run first, since getInstance returns null before
    // that.
    return new Intent(Intent.ACTION_SET_WALLPAPER)
        .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
  }

  static void startFallback(Activity activity) {
    // Call this only after hasFallback is true; with no handler, startActivity throws
    // ActivityNotFoundException.
    activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }
}
