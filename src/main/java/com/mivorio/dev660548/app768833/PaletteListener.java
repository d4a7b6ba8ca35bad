/*
 * Callback that receives the Palette once it has been loaded.
 */
package com.mivorio.dev660548.app768833;

import android.support.v7.graphics.Palette;

public interface PaletteListener {
  void onPaletteReady(Palette palette);
}
