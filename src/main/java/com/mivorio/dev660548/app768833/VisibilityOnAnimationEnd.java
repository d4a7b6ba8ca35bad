/*
 * Animation listener that sets a view GONE when the animation ends. It holds the view only weakly,
 * so a collected view is skipped.
 */
package com.mivorio.dev660548.app768833;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityOnAnimationEnd implements Animation.AnimationListener {
  final WeakReference<View> viewRef;
  final int visibility;

  public VisibilityOnAnimationEnd(View v) {
    viewRef = new WeakReference<>(v);
    // The visibility is always GONE for listeners built with this constructor.
    visibility = View.GONE;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    View view = viewRef.get();
    if (view != null) {
      view.setVisibility(visibility);
    }
  }
}
