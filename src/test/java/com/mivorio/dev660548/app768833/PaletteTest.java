/*
 * Tests the palette pipeline. PaletteBitmapDecoder turns either image bytes or an encoded palette
 * into a Palette, PaletteBitmapEncoder writes one back, and a Glide request built from both hands
 * the result to PaletteTarget. The Glide loads are asynchronous, so those tests wait with
 * Gallery136571Test.idleUntil before they assert.
 */
package com.mivorio.dev660548.app768833;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * A new decoder is built for each call. It takes the serialized palette decoder and a stream
   * bitmap decoder, so one decoder reads both raw images and encoded palettes.
   */
  private PaletteBitmapDecoder decoder() {
    return new PaletteBitmapDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(context));
  }

  private Palette decode(String name) throws Exception {
    InputStream in = context.getAssets().open("Gallery136571/gallery_768833_660548_136571/" + name);
    // 96 and 64 are the width and height passed to decode. get() unwraps the resource it returns.
    return (Palette) decoder().decode(in, 96, 64).get();
  }

  @Test
  public void imageStreamGivesPaletteWithTheEightTargets() throws Exception {
    Palette red = decode("red.jpg");
    Palette blue = decode("blue.jpg");
    // List equality also checks order, so the eight targets must come in this exact sequence.
    assertEquals(Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD,
        PaletteTargets.FOURTH, PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH,
        PaletteTargets.EIGHTH), red.getTargets());
    // Different dominant colours for the two images show that the palette is computed from the
    // pixels.
    assertNotEquals(red.getDominantSwatch().getRgb(), blue.getDominantSwatch().getRgb());
  }

  @Test
  public void encodedPaletteDecodesWithTheSameSwatchesAndTargets() throws Exception {
    Palette red = decode("red.jpg");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    assertTrue(new PaletteBitmapEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(red), out));
    // The test fixes the first byte of the encoded form at 0. The next step shows that the same
    // decoder accepts these bytes.
    assertEquals(0, out.toByteArray()[0]);

    Palette read = (Palette) decoder().decode(new ByteArrayInputStream(out.toByteArray()), 96, 64).get();
    assertEquals(red.getTargets(), read.getTargets());
    assertEquals(red.getSwatches(), read.getSwatches());
  }

  @Test
  public void glideRequestHandsThePaletteToTheListener() throws Exception {
    final Palette[] ready = new Palette[1];
    PaletteBitmapDecoder decoder = decoder();
    // StreamUriLoader opens the android_asset URI as a stream. The cache decoder wraps the same
    // decoder in FileToStreamDecoder, so files that the encoder writes to the disk cache are read
    // back as palettes. StreamEncoder stores the raw source stream.
    Glide.with(context)
        .using(new StreamUriLoader(context), InputStream.class)
        .from(Uri.class)
        .as(Palette.class)
        .decoder(decoder)
        .cacheDecoder(new FileToStreamDecoder<>(decoder))
        .encoder(new PaletteBitmapEncoder(new SerializedPaletteEncoder()))
        .sourceEncoder(new StreamEncoder())
        .load(Uri.parse("file:///android_asset/Gallery136571/gallery_768833_660548_136571/green.jpg"))
        .into(new PaletteTarget(new PaletteListener() {
          @Override
          public void onPaletteReady(Palette palette) {
            ready[0] = palette;
          }
        }));
    Gallery136571Test.idleUntil(() -> ready[0] != null);
    // Index 7 is the last of the eight targets.
    assertEquals(PaletteTargets.EIGHTH, ready[0].getTargets().get(7));
    assertEquals(decode("green.jpg").getSwatches(), ready[0].getSwatches());
  }

  @Test
  public void glideConfigurationSetsFullColourDecoding() throws Exception {
    final Bitmap[] ready = new Bitmap[1];
    // No format is set on this request, and Glide 3 decodes to RGB_565 by default. ARGB_8888 can
    // therefore come only from the app's Glide configuration.
    Glide.with(context)
        .load(Uri.parse("file:///android_asset/Gallery136571/gallery_768833_660548_136571/blue.jpg"))
        .asBitmap()
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
            ready[0] = bitmap;
          }
        });
    Gallery136571Test.idleUntil(() -> ready[0] != null);
    assertEquals(Bitmap.Config.ARGB_8888, ready[0].getConfig());
  }
}
