package com.mivorio.dev660548.app768833;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.e {
  /**
   * Reads a PaletteHolder written by SerializedPaletteEncoder. Any failure, including a wrong
   * class, becomes an IOException with its cause. Width and height are ignored.
   */
  private static com.bumptech.glide.load.b.l<android.support.v7.d.b> decode(InputStream inputStream) throws IOException {
    try {
      PaletteHolder palette = (PaletteHolder) new ObjectInputStream(inputStream).readObject();
      return new c_2<>(palette.palette);
    } catch (Exception e) {
      throw new IOException("Cannot read palette", e);
    }
  }

  @Override
  public com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
    return decode((InputStream) source);
  }

  @Override
  public final String a() {
    return SerializedPaletteDecoder.class.getSimpleName();
  }
}
