/*
 * Decodes an image stream at reduced resolution in two passes: the first reads only the image
 * bounds, and the second decodes pixels with a power-of-two sample size. The static maxWidth and
 * maxHeight fields are shared by every call and can lower the 1024-pixel bound for either axis.
 */
package com.mivorio.dev660548.app768833;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler {


  /**
   * Zero or a negative value means no override; a value at or above 1024 leaves the bound at 1024.
   */
  static int maxWidth = 0;
  static int maxHeight = 0;

  private static int calculateInSampleSize(
      BitmapFactory.Options options, int reqWidth, int reqHeight) {

    final int height = options.outHeight;
    final int width = options.outWidth;

    int limitWidth = maxWidth > 0 ? maxWidth : 1024;
    int limitHeight = maxHeight > 0 ? maxHeight : 1024;

    if (1024 > limitWidth) {
      reqWidth = limitWidth;
    }
    if (1024 > limitHeight) {
      reqHeight = limitHeight;
    }

    // Example: a 4000x3000 image with 1024 bounds tries 1 and 2, which are still too wide, then
    // stops at 4, which gives 1000x750.
    int inSampleSize = 1;

    // Double the sample size until both dimensions fit within the requested bounds.
    while ((height / inSampleSize) > reqHeight
        || (width / inSampleSize) > reqWidth) {
      inSampleSize *= 2;
    }

    return inSampleSize;
  }

  public static Bitmap decodeSampled(InputStream inputStream) {
    // First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // With this flag set, the decode only fills outWidth and outHeight and returns no bitmap.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(inputStream, null, options);

    // Calculate inSampleSize
    options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false;
    try {
      // The bounds pass consumed the stream, so the second decode needs it rewound; an IOException
      // here is ignored and decoding continues.
      inputStream.reset();
    } catch (IOException e) {
      // ignore
    }

    return BitmapFactory.decodeStream(inputStream, null, options);
  }
}
