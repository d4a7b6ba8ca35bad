package com.mivorio.dev660548.app768833;

public interface PaletteListener {
  /**
   * Called with the result once PaletteTarget receives it. Never called if no listener is set.
   */
  void onPaletteReady(android.support.v7.d.b palette);
}
