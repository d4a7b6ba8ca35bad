package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library, which the registry does not serve: a plain ImageView, with
 * no zoom, and the constructor that layout inflation needs.
 */
public class PhotoView extends ImageView {

  /**
   * Unlike the library's PhotoView, this stub lacks the one-argument and three-argument
   * constructors.
   */
  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
