/*
 * LinearLayout that shows or hides itself at the bottom of a RelativeLayout parent, optionally
 * sliding in from below or sliding out with a fade. setPanelVisible drives it. isPanelVisible
 * records the latest request, and hideListener reads it when a hide animation ends to decide
 * whether to become GONE. The slide duration comes from a styled attribute.
 */
package com.mivorio.dev660548.app768833;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
  
  private int animationDuration = 300;
  private boolean isPanelVisible = false;                        // Is panel visible ?
  /**
   * Loaded once from R.anim.fade in the constructor and reused by every animated hide.
   */
  private Animation fadeAnimation = null;

  public SlidingPanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    final TypedArray attributes = context.obtainStyledAttributes(attrs, AppAttributes.StyleableAttrs.SlidingPanel, 0, 0);
    // The duration is in milliseconds. 300 is used when the attribute is absent.
    animationDuration = attributes.getInt(R.styleable.SlidingPanel_animationDuration, 300);
    attributes.recycle();
    fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
  }

  /**
   * Set panel visible
   * @param makeVisible    Visible or gone
   * @param withAnimation      Use animation
   */
  public void setPanelVisible(boolean makeVisible, boolean withAnimation){
    // If panel visibility state is changed
    if( makeVisible != isPanelVisible ){
      Rect rect = new Rect();
      // Tells whether any part is on screen. A hide with nothing visible skips the animation and
      // goes GONE at once.
      boolean partVisible = getLocalVisibleRect(rect);

      // true makes the children share the interpolator that is set on the set below.
      final AnimationSet animationSet = new AnimationSet(true);

      // The flag is updated before any animation starts, so hideListener sees the latest request.
      isPanelVisible = makeVisible;
      Animation animation = null;

      if( isPanelVisible ){
        // Replacing the layout params assumes a RelativeLayout parent; the panel is pinned to its
        // bottom edge at full width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(params);
        setVisibility(View.VISIBLE);
        if (withAnimation) {
          // Starts one panel height below its place and moves to 0. Before layout, getHeight() is
          // 0 and no slide is visible.
          animation = new TranslateAnimation(0.0f, 0.0f, getHeight(), 0);
        }
      }
      else{
        if (withAnimation && partVisible) {
          // The panel stays VISIBLE during the slide; hideListener sets GONE when it ends.
          animation = new TranslateAnimation(0.0f, 0.0f, 0, getHeight());
          animation.setAnimationListener(hideListener);
          animationSet.addAnimation(fadeAnimation);
        }
        else {
          setVisibility(View.GONE);
        }
      }
      
      // If animation is used
      if( withAnimation && animation != null){
        animationSet.addAnimation(animation);
        // Setting the duration on the set also overrides the fade animation's own duration.
        animationSet.setDuration(animationDuration);
        animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
        startAnimation(animationSet);
      }
    }
  }

  /**
   * Finishes an animated hide. Without it, the panel would stay VISIBLE but shifted off its place.
   * A panel shown again while the slide ran stays VISIBLE.
   */
  Animation.AnimationListener hideListener = new Animation.AnimationListener() {
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
      if (!isPanelVisible) {
        setVisibility(View.GONE);
      }
    }
  };

  /**
   * Saved instance state carrying a single int value.
   */
  static class SavedState extends BaseSavedState {
    /**
     * Written after the super state and read back in the same order.
     */
    int state;

    private SavedState(Parcel in) {
      super(in);
      state = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(state);
    }

    /**
     * Parcelable requires CREATOR so the framework can rebuild the state from a Parcel.
     */
    public static final Parcelable.Creator<SavedState> CREATOR
        = new Parcelable.Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
  }
}
