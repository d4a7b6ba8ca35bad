/*
 * Glide encoder that writes a single zero byte and then the palette through the wrapped encoder,
 * which produces the prefix that PaletteBitmapDecoder tests for.
 */
package com.mivorio.dev660548.app768833;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteBitmapEncoder implements ResourceEncoder {
  private final ResourceEncoder<Palette> encoder;

  public PaletteBitmapEncoder(ResourceEncoder<Palette> encoder) {
    this.encoder = encoder;
  }
  private boolean encode(
      Resource<Palette> data, OutputStream os) {
    try {
      // An IOException from writing the prefix or from the wrapped encoder is reported as false
      // instead of being thrown.
      os.write(0);
      return encoder.encode(data, os);
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  public final boolean encode(Object data, OutputStream os) {
    return encode((Resource) data, os);
  }

  @Override
  public final String getId() {
    return PaletteBitmapEncoder.class.getSimpleName();
  }
}
