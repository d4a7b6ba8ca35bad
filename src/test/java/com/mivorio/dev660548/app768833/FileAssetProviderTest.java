/*
 * Robolectric tests that read one asset through the app's content provider and compare it with the
 * asset read directly. They cover opening by file descriptor and by stream, the reported MIME
 * type, the single-row query with OpenableColumns and MediaStore columns, and the error raised for
 * a missing path.
 */
package com.mivorio.dev660548.app768833;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
  private static final String ASSET = "Gallery136571/gallery_768833_660548_136571/blue.jpg";
  /**
   * The provider authority is followed by the asset's path inside the assets folder, so this URI
   * maps straight to ASSET.
   */
  private static final Uri URI =
      Uri.parse("content://com.mivorio.dev660548.app768833.provider.FileAssetProvider/" + ASSET);

  private final Context context = RuntimeEnvironment.getApplication();
  private final ContentResolver resolver = context.getContentResolver();

  /**
   * Reads the whole stream in 4096-byte chunks, then closes it. A 10,000-byte asset takes three
   * reads of 4096, 4096 and 1808 bytes before read returns -1.
   */
  static byte[] read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) != -1; ) {
      out.write(buffer, 0, n);
    }
    in.close();
    return out.toByteArray();
  }

  @Test
  public void contentUriOpensTheAssetBytes() throws Exception {
    // The reference bytes come straight from AssetManager, bypassing the provider.
    byte[] asset = read(context.getAssets().open(ASSET));
    AssetFileDescriptor fd = resolver.openAssetFileDescriptor(URI, "r");
    assertArrayEquals(asset, read(fd.createInputStream()));
    // Both the descriptor route and the plain stream route must return identical bytes.
    assertArrayEquals(asset, read(resolver.openInputStream(URI)));
    assertEquals("image/jpeg", resolver.getType(URI));
  }

  @Test
  public void queryAnswersOneRowWithNameSizeTypeAndData() throws Exception {
    Cursor cursor = resolver.query(URI, null, null, null, null);
    assertEquals(1, cursor.getCount());
    cursor.moveToFirst();
    assertEquals("blue.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
    // The size column must equal the asset's full byte length.
    assertEquals(read(context.getAssets().open(ASSET)).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
    assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
    // The DATA column holds only the file name, not a filesystem path.
    assertEquals("blue.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
  }

  @Test
  public void missingAssetRaisesFileNotFoundNamingTheUri() throws Exception {
    Uri missing = Uri.parse("content://com.mivorio.dev660548.app768833.provider.FileAssetProvider/none.jpg");
    try {
      resolver.openAssetFileDescriptor(missing, "r");
      // Reaching this line means nothing was thrown, which fails the test.
      fail();
    } catch (FileNotFoundException e) {
      // The message is a fixed prefix followed by the whole requested URI.
      assertEquals("Unable to open file: " + missing, e.getMessage());
    }
  }
}
