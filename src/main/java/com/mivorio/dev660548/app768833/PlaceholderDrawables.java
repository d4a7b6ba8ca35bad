/*
 * Builds and caches a rectangle filled with a vertical gradient of the start colour. Its alpha
 * rises along a cubic curve from transparent at the top to the start colour's full alpha at the
 * bottom.
 */
package com.mivorio.dev660548.app768833;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class PlaceholderDrawables {
  /**
   * Holds up to 10 drawables keyed by an int. Only one key is used here, so one drawable is built
   * and then reused.
   */
  private static final LruCache<Integer, Drawable> CACHE = new LruCache<>(10);

  public static Drawable createPlaceholder() {
    int spec = 0xa50001c4;
    Drawable d = CACHE.get(spec);
    if (d == null) {
      int steps = 12;
      // Two is the floor, which LinearGradient needs; it also keeps the divisor to at least 1 in
      // the loop below.
      steps = Math.max(steps, 2);
      int start = 0xe5000000;

      PaintDrawable shape = new PaintDrawable();
      d = shape;
      shape.setShape(new RectShape());
      final int from = 0;
      final int to = steps - 1;
      final float startX = 0.0f;
      final float startY = 0.0f;
      final float endX = 0.0f;
      final float endY = 1.0f;
      final int[] colors = new int[steps];

      int startPureColor = start;
      int r0 = Color.red(startPureColor);
      int g0 = Color.green(startPureColor);
      int b0 = Color.blue(startPureColor);
      int a0 = Color.alpha(startPureColor);

      for (int i = from; i <= to; i++) {
        // The cube eases the alpha in. For example, with to = 11 and i = 6, t = (6/11)^3, about
        // 0.16 of the start alpha.
        float t = (float)i / to;
        t = (float) Math.pow(t, 3);
        t = Math.max(0f, Math.min(1f, t));
        colors[i] = Color.argb((int)(a0 * t), r0, g0, b0);
      }
      // The factory rebuilds the gradient for each size, running from the top edge to the bottom
      // edge.
      shape.setShaderFactory(new ShapeDrawable.ShaderFactory() {
        @Override
        public Shader resize(int width, int height) {
          return new LinearGradient(startX * width, startY * height, endX * width, endY * height, colors, null, Shader.TileMode.CLAMP);
        }
      });

      CACHE.put(spec, d);
    }
    // Every call returns the same cached instance, so callers share its state.
    return d;
  }
}
