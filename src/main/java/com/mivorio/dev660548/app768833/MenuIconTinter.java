/*
 * Tints a menu item's icon with one colour; a null item or a null icon is left unchanged.
 */
package com.mivorio.dev660548.app768833;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {

  public static void tint(MenuItem iconMenuItem, int color) {
    if (iconMenuItem != null) {
      final Drawable icon = iconMenuItem.getIcon();
      if (icon != null) {
        // mutate() gives the wrapped icon its own state, so the tint does not reach other users of
        // the same drawable.
        Drawable wrappedIcon = DrawableCompat.wrap(icon);
        DrawableCompat.setTint(wrappedIcon.mutate(), color);
        iconMenuItem.setIcon(wrappedIcon);
      }
    }
  }
}
