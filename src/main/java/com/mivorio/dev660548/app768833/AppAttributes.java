/*
 * Gathers the generated R.styleable arrays for SlidingPanel and TintableImageView in one nested
 * holder.
 */
package com.mivorio.dev660548.app768833;

final class AppAttributes {

  /**
   * The styleables of the app's own views, declared in res/values/attrs.xml.
   */
  static final class StyleableAttrs {
    static final int[] SlidingPanel = R.styleable.SlidingPanel;
    static final int[] TintableImageView = R.styleable.TintableImageView;
  }
}
