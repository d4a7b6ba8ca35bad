/*
 * Glide decoder that produces a Palette from a stream holding either a stored palette or an image.
 * It peeks at the first byte. A zero hands the rest of the stream to the palette decoder. Any
 * other byte decodes a bitmap, builds a Palette scored against eight custom targets, and recycles
 * the bitmap. PaletteBitmapEncoder writes the zero prefix that this decoder checks for.
 */
package com.mivorio.dev660548.app768833;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteBitmapDecoder implements ResourceDecoder {
  private final ResourceDecoder<InputStream, Palette> paletteDecoder;
  private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

  public PaletteBitmapDecoder(
     ResourceDecoder<InputStream, Palette> paletteDecoder,
     ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
    this.paletteDecoder = paletteDecoder;
    this.bitmapDecoder = bitmapDecoder;
  }

  private Resource<Palette> decode(
      InputStream source, int width, int height) throws IOException
  {
    // Peeking needs mark and reset; wrapping the stream in a BufferedInputStream provides them
    // when the given stream lacks them.
    if (!source.markSupported()) {
      source = new BufferedInputStream(source);
    }

    if (!source.markSupported()) {
      throw new IllegalArgumentException("Cannot peek");
    }

    // mark(1) keeps one byte, so reset() rewinds to the start after the peek. An empty stream
    // reads -1 and takes the image path.
    source.mark(1);
    int magic = source.read();
    // A leading zero byte marks a stored palette; anything else is an image
    boolean palette = magic == 0;
    source.reset();
    if (palette) {
      // The zero byte is consumed here, so the palette decoder starts at the serialized data that
      // follows it.
      if (source.read() != 0) {
        throw new IOException("Cannot read palette magic.");
      }
      return paletteDecoder.decode(source, width, height);
    }

    // The width and height requested by Glide pass unchanged to whichever decoder is used.
    Resource<Bitmap> bitmap = bitmapDecoder.decode(source, width, height);
    try {
      // clearTargets drops the default targets, so only FIRST to EIGHTH are scored.
      Palette p = new Palette.Builder(bitmap.get())
                                      .clearTargets().addTarget(PaletteTargets.FIRST)
                                      .addTarget(PaletteTargets.SECOND)
                                      .addTarget(PaletteTargets.THIRD)
                                      .addTarget(PaletteTargets.FOURTH)
                                      .addTarget(PaletteTargets.FIFTH)
                                      .addTarget(PaletteTargets.SIXTH)
                                      .addTarget(PaletteTargets.SEVENTH)
                                      .addTarget(PaletteTargets.EIGHTH)
                                      .generate();
      // If the first build comes back empty, it is rebuilt with its filters cleared before
      // generate() is called.
      boolean empty = Collections.unmodifiableList(p.getSwatches()).isEmpty();
      if (empty) {
        final Palette.Builder b = new Palette.Builder(bitmap.get())
                                        .clearTargets().addTarget(PaletteTargets.FIRST)
                                        .addTarget(PaletteTargets.SECOND)
                                        .addTarget(PaletteTargets.THIRD)
                                        .addTarget(PaletteTargets.FOURTH)
                                        .addTarget(PaletteTargets.FIFTH)
                                        .addTarget(PaletteTargets.SIXTH)
                                        .addTarget(PaletteTargets.SEVENTH)
                                        .addTarget(PaletteTargets.EIGHTH);
        b.clearFilters();
        p = b.generate();
      }
      return new SimpleResource<>(p);
    } finally {
      // bitmap.recycle() runs whether the build succeeds or throws. Only the derived result is
      // returned.
      bitmap.recycle();
    }
  }

  /**
   * Untyped override required by the raw ResourceDecoder; the cast throws ClassCastException when
   * the source is not an InputStream.
   */
  @Override
  public Resource decode(Object source, int width, int height) throws IOException {
    return decode((InputStream) source, width, height);
  }

  /**
   * The id is the simple class name, the same for every instance.
   */
  @Override
  public final String getId() {
    return PaletteBitmapDecoder.class.getSimpleName();
  }
}
