package com.mivorio.dev660548.app768833;

import android.graphics.drawable.Drawable;

/**
 * Passes the received result to the listener. Width and height of Integer.MIN_VALUE ask for the
 * original size, as the constructor states.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a {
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
  public void a(Drawable drawable) {
    super.a(drawable);

  }

  @Override
  public void a(
      Object resource, com.bumptech.glide.f.a.c transition) {

    // The cast assumes the loaded resource is android.support.v7.d.b. Any other type throws
    // ClassCastException.
    android.support.v7.d.b p = (android.support.v7.d.b) resource;
    if (listener != null) {
      listener.onPaletteReady(p);
    }
  }

  @Override
  public void a(Exception e, Drawable drawable) {
    super.a(e, drawable);
  }

  @Override
  public void a(
      com.bumptech.glide.f.b.g cb) {
    // Throws if h.h.a rejects the sizes, and the message lists the accepted forms. Otherwise the
    // sizes are passed to cb.
    if (!com.bumptech.glide.h.h.a(width, height)) {
      throw new IllegalArgumentException(
          "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
              + " width: " + width + " and height: " + height
              + ", either provide dimensions in the constructor or call override()"
      );
    }
    cb.a(width, height);
  }
}
