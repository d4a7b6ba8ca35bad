/*
 * Converts dp to whole pixels using the display density, with rounding: 16 dp at density 2.0 gives
 * 32 px.
 */
package com.mivorio.dev660548.app768833;

import android.content.Context;
import android.util.TypedValue;

final class ScreenUtils {

  static int dpToPx(Context context, float dp) {
    return Math.round(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
  }
}
