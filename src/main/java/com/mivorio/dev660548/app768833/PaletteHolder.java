package com.mivorio.dev660548.app768833;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable wrapper that holds an android.support.v7.d.b in its palette field.
 */
final class PaletteHolder implements Serializable {
  /**
   * Maps a string key to each known target: six from android.support.v7.d.c plus FIRST to EIGHTH.
   * Targets with identical fields share a key, and the later put wins.
   */
  private static final Map<String, android.support.v7.d.c> TARGETS_BY_KEY =
      new HashMap<>();

  static {
    TARGETS_BY_KEY.put(keyOf(android.support.v7.d.c.b), android.support.v7.d.c.b);
    TARGETS_BY_KEY.put(keyOf(android.support.v7.d.c.a), android.support.v7.d.c.a);
    TARGETS_BY_KEY.put(keyOf(android.support.v7.d.c.c), android.support.v7.d.c.c);
    TARGETS_BY_KEY.put(keyOf(android.support.v7.d.c.e), android.support.v7.d.c.e);
    TARGETS_BY_KEY.put(keyOf(android.support.v7.d.c.f), android.support.v7.d.c.f);
    TARGETS_BY_KEY.put(keyOf(android.support.v7.d.c.d), android.support.v7.d.c.d);

    TARGETS_BY_KEY.put(keyOf(PaletteTargets.FIRST), PaletteTargets.FIRST);
    TARGETS_BY_KEY.put(keyOf(PaletteTargets.SECOND), PaletteTargets.SECOND);
    TARGETS_BY_KEY.put(keyOf(PaletteTargets.THIRD), PaletteTargets.THIRD);
    TARGETS_BY_KEY.put(keyOf(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
    TARGETS_BY_KEY.put(keyOf(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
    TARGETS_BY_KEY.put(keyOf(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
    TARGETS_BY_KEY.put(keyOf(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
    TARGETS_BY_KEY.put(keyOf(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
  }

  /**
   * The key joins j with the entries of i, h and g, separated by underscores, in this fixed order.
   * Changing the order changes every key.
   */
  private static String keyOf(android.support.v7.d.c swatch) {
    final StringBuilder sb = new StringBuilder();
    sb.append(swatch.j);
    sb.append("_").append(swatch.i[2]);
    sb.append("_").append(swatch.i[1]);
    sb.append("_").append(swatch.h[0]);
    sb.append("_").append(swatch.h[1]);
    sb.append("_").append(swatch.h[2]);
    sb.append("_").append(swatch.i[0]);
    sb.append("_").append(swatch.g[0]);
    sb.append("_").append(swatch.g[1]);
    sb.append("_").append(swatch.g[2]);
    return sb.toString();
  }

  android.support.v7.d.b palette;

  public PaletteHolder(android.support.v7.d.b palette) {
    this.palette = palette;
  }
}
