package com.mivorio.dev660548.app768833;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteBitmapEncoder implements com.bumptech.glide.load.f {
  private final com.bumptech.glide.load.f<android.support.v7.d.b> encoder;

  public PaletteBitmapEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> encoder) {
    this.encoder = encoder;
  }
  private boolean encode(
      com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
    try {
      // The leading zero byte marks the stored form, and PaletteBitmapDecoder checks for it. An
      // IOException from either write returns false.
      os.write(0);
      return encoder.a(data, os);
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  public final boolean a(Object data, OutputStream os) {
    return encode((com.bumptech.glide.load.b.l) data, os);
  }

  @Override
  public final String a() {
    return PaletteBitmapEncoder.class.getSimpleName();
  }
}
