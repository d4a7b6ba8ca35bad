/*
 * Glide decoder that reads a PaletteHolder from the stream by Java deserialization and returns its
 * Palette; width and height are ignored.
 */
package com.mivorio.dev660548.app768833;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder {
  private static Resource<Palette> decode(InputStream inputStream) throws IOException {
    try {
      // Any failure, including a wrong class or ClassNotFoundException, is rethrown as an
      // IOException with the cause attached.
      PaletteHolder holder = (PaletteHolder) new ObjectInputStream(inputStream).readObject();
      return new SimpleResource<>(holder.palette);
    } catch (Exception e) {
      throw new IOException("Cannot read palette", e);
    }
  }

  @Override
  public Resource decode(Object source, int width, int height) throws IOException {
    return decode((InputStream) source);
  }

  @Override
  public final String getId() {
    return SerializedPaletteDecoder.class.getSimpleName();
  }
}
