package com.mivorio.dev660548.app768833;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * Passes the received result to the listener. Width and height of Integer.MIN_VALUE ask for the
 * original size, as the constructor states.
 */
public final class PaletteTarget extends BaseTarget {
  PaletteListener listener;
  private final int width;
  private final int height;

  /**
   * Constructor that requests the resource at its original size.
   */
  public PaletteTarget(PaletteListener listener) {
    this.listener = listener;
    width = Integer.MIN_VALUE;
    height = Integer.MIN_VALUE;
  }

  @Override
  public void onLoadCleared(Drawable drawable) {
    super.onLoadCleared(drawable);

  }

  @Override
  public void onResourceReady(
      Object resource, GlideAnimation transition) {

    // The cast assumes the loaded resource is a Palette. Any other type throws
    // ClassCastException.
    Palette p = (Palette) resource;
    if (listener != null) {
      listener.onPaletteReady(p);
    }
  }

  @Override
  public void onLoadFailed(Exception e, Drawable drawable) {
    super.onLoadFailed(e, drawable);
  }

  @Override
  public void getSize(
      SizeReadyCallback cb) {
    // Throws if Util.isValidDimensions rejects the sizes, and the message lists the accepted forms.
    // Otherwise the sizes are passed to cb.
    if (!Util.isValidDimensions(width, height)) {
      throw new IllegalArgumentException(
          "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
              + " width: " + width + " and height: " + height
              + ", either provide dimensions in the constructor or call override()"
      );
    }
    cb.onSizeReady(width, height);
  }
}
