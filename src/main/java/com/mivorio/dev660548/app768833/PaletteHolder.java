package com.mivorio.dev660548.app768833;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable wrapper that holds a Palette in its palette field. It writes the swatches and the
 * key of each target, and reads them back into a Palette with the same targets.
 */
final class PaletteHolder implements Serializable {
  /**
   * Maps a string key to each known target: six from Target plus FIRST to EIGHTH.
   * Targets with identical fields share a key, and the later put wins.
   */
  private static final Map<String, Target> TARGETS_BY_KEY =
      new HashMap<>();

  static {
    TARGETS_BY_KEY.put(keyOf(Target.VIBRANT), Target.VIBRANT);
    TARGETS_BY_KEY.put(keyOf(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
    TARGETS_BY_KEY.put(keyOf(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
    TARGETS_BY_KEY.put(keyOf(Target.MUTED), Target.MUTED);
    TARGETS_BY_KEY.put(keyOf(Target.DARK_MUTED), Target.DARK_MUTED);
    TARGETS_BY_KEY.put(keyOf(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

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
   * The key joins the exclusive flag with the weights, lightness and saturation values, separated
   * by underscores, in this fixed order. Changing the order changes every key.
   */
  private static String keyOf(Target swatch) {
    final StringBuilder sb = new StringBuilder();
    sb.append(swatch.isExclusive());
    sb.append("_").append(swatch.getPopulationWeight());
    sb.append("_").append(swatch.getLightnessWeight());
    sb.append("_").append(swatch.getMinimumLightness());
    sb.append("_").append(swatch.getTargetLightness());
    sb.append("_").append(swatch.getMaximumLightness());
    sb.append("_").append(swatch.getSaturationWeight());
    sb.append("_").append(swatch.getMinimumSaturation());
    sb.append("_").append(swatch.getTargetSaturation());
    sb.append("_").append(swatch.getMaximumSaturation());
    return sb.toString();
  }

  transient Palette palette;

  public PaletteHolder(Palette palette) {
    this.palette = palette;
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    List<Palette.Swatch> swatches = palette.getSwatches();
    out.writeInt(swatches.size());
    for (Palette.Swatch swatch : swatches) {
      out.writeInt(swatch.getRgb());
      out.writeInt(swatch.getPopulation());
    }
    List<Target> targets = palette.getTargets();
    out.writeInt(targets.size());
    for (Target target : targets) {
      out.writeUTF(keyOf(target));
    }
  }

  private void readObject(ObjectInputStream in) throws IOException {
    List<Palette.Swatch> swatches = new ArrayList<>();
    for (int n = in.readInt(); n > 0; n--) {
      swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
    }
    Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
    for (int n = in.readInt(); n > 0; n--) {
      builder.addTarget(TARGETS_BY_KEY.get(in.readUTF()));
    }
    palette = builder.generate();
  }
}
