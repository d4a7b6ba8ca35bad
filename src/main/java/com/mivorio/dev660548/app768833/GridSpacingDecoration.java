/*
 * RecyclerView decoration that puts a 2 dp gap on every side of each item and pads the list by the
 * same amount.
 */
package com.mivorio.dev660548.app768833;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
  private int spacing;

  public GridSpacingDecoration(Context context) {
    spacing = ScreenUtils.dpToPx(context, 2.0f);
  }

  @Override
  public void getItemOffsets(
      Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

    // Padding is set only while the left padding differs, so later passes skip it. Turning
    // clipping off lets items scroll through the padded border.
    if (parent.getPaddingLeft() != spacing) {
      parent.setPadding(spacing, spacing, spacing, spacing);
      parent.setClipToPadding(false);
    }

    outRect.top = spacing;
    outRect.bottom = spacing;
    outRect.left = spacing;
    outRect.right = spacing;
  }
}
