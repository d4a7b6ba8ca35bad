package com.mivorio.dev660548.app768833;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Handles two kinds of input. A stored result is marked by a leading zero byte. Anything else is
 * an image, and targets FIRST to EIGHTH are computed from it.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {
  private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
  private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

  public PaletteBitmapDecoder(
     com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
     com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
    this.paletteDecoder = paletteDecoder;
    this.bitmapDecoder = bitmapDecoder;
  }

  private com.bumptech.glide.load.b.l<android.support.v7.d.b> decode(
      InputStream source, int width, int height) throws IOException
  {
    // Peeking at the first byte needs mark and reset. BufferedInputStream adds that support.
    if (!source.markSupported()) {
      source = new BufferedInputStream(source);
    }

    if (!source.markSupported()) {
      throw new IllegalArgumentException("Cannot peek");
    }

    // A mark limit of 1 covers the single byte read before reset.
    source.mark(1);
    int magic = source.read();
    // A leading zero byte marks a stored palette; anything else is an image
    boolean palette = magic == 0;
    source.reset();
    if (palette) {
      // Consumes the marker byte so the delegate starts right after it. This matches the 0 that
      // PaletteBitmapEncoder writes first.
      if (source.read() != 0) {
        throw new IOException("Cannot read palette magic.");
      }
      return paletteDecoder.a(source, width, height);
    }

    com.bumptech.glide.load.b.l<Bitmap> bitmap = bitmapDecoder.a(source, width, height);
    try {
      android.support.v7.d.b p = new android.support.v7.d.b.a(bitmap.a())
                                      .a().a(PaletteTargets.FIRST)
                                      .a(PaletteTargets.SECOND)
                                      .a(PaletteTargets.THIRD)
                                      .a(PaletteTargets.FOURTH)
                                      .a(PaletteTargets.FIFTH)
                                      .a(PaletteTargets.SIXTH)
                                      .a(PaletteTargets.SEVENTH)
                                      .a(PaletteTargets.EIGHTH)
                                      .b();
      // If the first build comes back empty, it is rebuilt with b.a cleared before b() is called.
      boolean empty = Collections.unmodifiableList(p.a).isEmpty();
      if (empty) {
        final android.support.v7.d.b.a b = new android.support.v7.d.b.a(bitmap.a())
                                        .a().a(PaletteTargets.FIRST)
                                        .a(PaletteTargets.SECOND)
                                        .a(PaletteTargets.THIRD)
                                        .a(PaletteTargets.FOURTH)
                                        .a(PaletteTargets.FIFTH)
                                        .a(PaletteTargets.SIXTH)
                                        .a(PaletteTargets.SEVENTH)
                                        .a(PaletteTargets.EIGHTH);
        b.a.clear();
        p = b.b();
      }
      return new c_2<>(p);
    } finally {
      // bitmap.c() runs whether the build succeeds or throws. Only the derived result is returned.
      bitmap.c();
    }
  }

  @Override
  public com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
    return decode((InputStream) source, width, height);
  }

  @Override
  public final String a() {
    return PaletteBitmapDecoder.class.getSimpleName();
  }
}
