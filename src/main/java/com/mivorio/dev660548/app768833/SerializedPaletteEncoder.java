package com.mivorio.dev660548.app768833;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.f {
  /**
   * Wraps the data in a PaletteHolder and serializes it. Returns false on IOException. flush
   * pushes the bytes into os without closing it.
   */
  private static boolean write(
      com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
    boolean success = false;
    PaletteHolder palette = new PaletteHolder(data.a());
    try {
      ObjectOutputStream oos = new ObjectOutputStream(os);
      oos.writeObject(palette);
      oos.flush();
      success = true;
    } catch (IOException e) {
    }
    return success;
  }

  @Override
  public final boolean a(Object data, OutputStream os) {
    return write((com.bumptech.glide.load.b.l) data, os);
  }

  @Override
  public final String a() {
    return SerializedPaletteEncoder.class.getSimpleName();
  }
}
