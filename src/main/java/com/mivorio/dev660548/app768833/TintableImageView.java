/*
 * ImageView that colours its drawable from a tint attribute. It picks the colour for the view's
 * current drawable state and applies it as a colour filter. For a stateful list, it reapplies the
 * colour on every drawable state change, for example when pressed or focused.
 */
package com.mivorio.dev660548.app768833;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
  private ColorStateList tintList;
  /**
   * SRC_IN keeps the drawable's alpha and replaces its colour with the tint.
   */
  private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

  public TintableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public TintableImageView(
      Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  /**
   * Both constructors route here. With a null context no tint is read and tintList stays null, so
   * applyTint does nothing.
   */
  private void init(Context context, AttributeSet attributeSet, int defStyleAttr) {
    try {
      if (context != null) {
        final TintTypedArray attr = TintTypedArray.obtainStyledAttributes(context, attributeSet, AppAttributes.StyleableAttrs.TintableImageView, defStyleAttr, 0);
        // The tint may be a resource reference or an inline colour. A nonzero resource id takes
        // the first branch.
        int tintId = attr.getResourceId(R.styleable.TintableImageView_tint, 0);
        if (tintId != 0){
          tintList = AppCompatResources.getColorStateList(context, tintId);
        }
        else{
          tintList = attr.getColorStateList(R.styleable.TintableImageView_tint);
        }
        attr.recycle();
        applyTint();
      }
    }
    catch (Resources.NotFoundException e) {
      // tint not defined
    }
  }

  private void applyTint() {
    if (tintList != null) {
      // 0 (transparent) is the fallback when no state in the list matches.
      int color = tintList.getColorForState(getDrawableState(), 0);
      setColorFilter(color, tintMode);
    }
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    // Stateless lists keep the filter set once in init, so only stateful ones need reapplying.
    if (tintList != null && tintList.isStateful()) {
      applyTint();
    }
  }
}
