/*
 * Glide encoder that wraps the palette in a PaletteHolder and writes it with Java serialization,
 * the format SerializedPaletteDecoder reads back.
 */
package com.mivorio.dev660548.app768833;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder {
  private static boolean write(
      Resource<Palette> data, OutputStream os) {
    boolean success = false;
    PaletteHolder holder = new PaletteHolder(data.get());
    try {
      ObjectOutputStream oos = new ObjectOutputStream(os);
      oos.writeObject(holder);
      // flush pushes the buffered object data into os. The stream is left open for the caller, and
      // any IOException yields false.
      oos.flush();
      success = true;
    } catch (IOException e) {
    }
    return success;
  }

  @Override
  public final boolean encode(Object data, OutputStream os) {
    return write((Resource) data, os);
  }

  @Override
  public final String getId() {
    return SerializedPaletteEncoder.class.getSimpleName();
  }
}
