/*
 * Static activity helpers: finding an activity's position in the configured class list, and
 * handling the home and about menu items.
 */
package com.mivorio.dev660548.app768833;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class MenuHelper {

  static int indexOfActivity(Context activity) {
    final String[] classNames = activity.getResources().getStringArray(R.array.activity_000_classes);
    final int count = classNames.length;

    final String className = activity.getClass().getName();
    final String classNamePrefix = activity.getPackageName() + ".";

    // Entries are relative to the package name. For example, entry Main in package p matches class
    // p.Main. The method returns -1 when no entry matches.
    for (int i = 0; i < count; i++) {
      String fullClassName = classNamePrefix + classNames[i];
      if (className.equals(fullClassName)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Any other item returns false, so the caller can fall back to its default handling.
   */
  static boolean onOptionsItemSelected(AppCompatActivity activity, MenuItem item) {
    boolean handled = false;

    switch (item.getItemId()) {
      case android.R.id.home:
        handled = ActivityLauncher.navigateUp(activity);
        break;

      case R.id.about:
        handled = ActivityLauncher.showAbout(activity);
        break;

    }

    return handled;
  }
}
