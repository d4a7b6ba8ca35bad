/*
 * Caches asset bitmaps in memory with an LRU cache. Entries are weighed by their byte count, and
 * the total is capped at an eighth of the VM's maximum heap. On a miss, a decode is queued on one
 * background thread. A successful decode is posted to the main looper, where it is put in the
 * cache and then passed to the callback, so the cache is only written on the main thread.
 */
package com.mivorio.dev660548.app768833;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds decoded asset images in memory, one cache per app. An image not held yet is decoded off
 * the main thread and handed to the caller's callback on the main thread.
 */
public final class ImageCache {

  public interface BitmapLoadCallback {
    void onBitmapLoaded(BitmapDrawable bitmapDrawable);
  }

  private static ImageCache instance;

  private final Context context;
  /**
   * A single worker thread, so decodes run one at a time in the order they were asked for.
   */
  private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
  private final LruCache<String, BitmapDrawable> memoryCache =
      new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String assetPath, BitmapDrawable drawable) {
          return drawable.getBitmap().getByteCount();
        }
      };

  private ImageCache(Context context) {
    this.context = context;
  }

  public static synchronized ImageCache getInstance(Context context) {
    if (instance == null) {
      // Keeps the application context, not the caller's, so this long-lived singleton does not
      // hold on to an activity.
      instance = new ImageCache(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Returns the drawable when it is held in memory. Otherwise returns null, and the callback gets
   * the drawable once it is decoded; an asset that cannot be decoded gives no callback.
   */
  public BitmapDrawable getDrawable(final String assetPath, final BitmapLoadCallback callback) {
    BitmapDrawable drawable = memoryCache.get(assetPath);
    // Requests are not deduplicated: two misses on the same path queue two decodes, both callbacks
    // run, and the later put replaces the earlier entry.
    if (drawable == null) {
      decodeExecutor.execute(new Runnable() {
        @Override
        public void run() {
          final BitmapDrawable decoded = decode(assetPath);
          if (decoded != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
              @Override
              public void run() {
                // The entry is stored before the callback, so a lookup made from inside the
                // callback already hits.
                memoryCache.put(assetPath, decoded);
                callback.onBitmapLoaded(decoded);
              }
            });
          }
        }
      });
    }
    // Null on a miss; the caller must wait for the callback to get the image.
    return drawable;
  }

  private BitmapDrawable decode(String assetPath) {
    try {
      InputStream in = context.getAssets().open(assetPath);
      try {
        Bitmap bitmap = BitmapSampler.decodeSampled(in);
        // A null bitmap from BitmapSampler becomes a null drawable, so getDrawable never posts
        // anything for it.
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
      } finally {
        // The stream is closed whether decoding returns or throws.
        in.close();
      }
    } catch (IOException e) {
      // A missing or unreadable asset yields null, which likewise means no callback.
      return null;
    }
  }
}
