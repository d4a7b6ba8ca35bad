/*
 * Checks that ImageCache keeps a decoded asset image in memory, and that ImageLoadTask drops a
 * result once its view has been retagged for another image. The cache is a shared instance, so an
 * earlier test may already have filled it.
 */
package com.mivorio.dev660548.app768833;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
  private static final String RED = "Gallery136571/gallery_768833_660548_136571/red.jpg";
  private static final String BLUE = "Gallery136571/gallery_768833_660548_136571/blue.jpg";

  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void secondRequestIsAnsweredFromMemory() throws Exception {
    ImageCache cache = ImageCache.getInstance(app);
    final List<BitmapDrawable> loaded = new ArrayList<>();
    final BitmapDrawable first = cache.getDrawable(RED, new ImageCache.BitmapLoadCallback() {
      @Override
      public void onBitmapLoaded(BitmapDrawable drawable) {
        loaded.add(drawable);
      }
    });
    // Another test may have loaded it already; otherwise the callback brings it.
    Gallery136571Test.idleUntil(() -> first != null || !loaded.isEmpty());
    // The drawable comes either straight back from the call, when it is already cached, or later
    // through the callback.
    BitmapDrawable held = first != null ? first : loaded.get(0);
    assertEquals(96, held.getBitmap().getWidth());

    // assertSame requires the very same instance, and a callback here would mean a second decode,
    // so it fails the test.
    assertSame(held, cache.getDrawable(RED, new ImageCache.BitmapLoadCallback() {
      @Override
      public void onBitmapLoaded(BitmapDrawable drawable) {
        fail("answered from memory, not decoded again");
      }
    }));
  }

  @Test
  public void loadedImageLeavesAViewThatNowWaitsForAnother() {
    ImageView view = new ImageView(app);
    view.setTag(RED);
    ImageLoadTask task = new ImageLoadTask(view, RED);
    // Retagging stands for the view being reused for another image while the load was running.
    view.setTag(BLUE);
    task.onBitmapLoaded(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    // The tag no longer matches the task's path, so the result is not set and the new tag stays.
    assertNull(view.getDrawable());
    assertEquals(BLUE, view.getTag());
  }
}
