/*
 * Builds eight palette targets that split lightness from 0 to 1 into equal bands, each aiming at
 * the middle of its band.
 */
package com.mivorio.dev660548.app768833;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, one for each eighth of the lightness range, darkest first.
 */
final class PaletteTargets {
  static final Target FIRST = lightnessBand(0);
  static final Target SECOND = lightnessBand(1);
  static final Target THIRD = lightnessBand(2);
  static final Target FOURTH = lightnessBand(3);
  static final Target FIFTH = lightnessBand(4);
  static final Target SIXTH = lightnessBand(5);
  static final Target SEVENTH = lightnessBand(6);
  static final Target EIGHTH = lightnessBand(7);

  /**
   * For eighth 2: minimum 0.25, target 0.3125, maximum 0.375. Neighbouring bands share their edge
   * values.
   */
  private static Target lightnessBand(int eighth) {
    return new Target.Builder()
        .setMinimumLightness(eighth / 8f)
        .setTargetLightness((eighth + 0.5f) / 8f)
        .setMaximumLightness((eighth + 1) / 8f)
        .build();
  }
}
