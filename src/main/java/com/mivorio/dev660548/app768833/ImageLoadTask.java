package com.mivorio.dev660548.app768833;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Applies a loaded bitmap only while the view still expects that image. The soft reference lets
 * the view be collected meanwhile.
 */
public final class ImageLoadTask implements ImageCache.BitmapLoadCallback {
  private final SoftReference<ImageView> viewRef;
  private final String expectedTag;

  /**
   * Constructs a task that assigns the loaded bitmap to
   * the given image view if the image view's tag matches
   * the given tag
   * @param target the image view that prompted the load
   * @param expectedImage the expected value of the image view's tag
   */
  public ImageLoadTask(ImageView target, String expectedImage) {
    viewRef = new SoftReference<>(target);
    expectedTag = expectedImage;
  }

  @Override
  public void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
    final ImageView target = viewRef.get();
    if (target != null) {
      Object tag = target.getTag();
      // Views whose tag is null or not a String are left untouched. The match ignores case.
      if (tag != null && tag instanceof String) {
        String tagString = (String) tag;
        boolean equals = tagString != null ? tagString.equalsIgnoreCase(expectedTag) : true;
        if (equals) {
          target.setImageDrawable(bitmapDrawable);
          // Clearing the tag makes any later callback for this view a no-op.
          target.setTag(null);
        }
      }
    }
  }
}
