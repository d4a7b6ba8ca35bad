/*
 * Robolectric tests of the gallery index screen: a four-cell grid of square thumbnails, a tap that
 * opens the viewer at that position, and a long-press menu. Its share item sends a provider URI,
 * and its wallpaper item goes through the storage-permission flow. The helpers build the activity,
 * idle the main looper while background decodes finish, build context menus by hand, and collect
 * media-scanner broadcasts. Grid child 1 is green.jpg and child 3 is yellow.jpg.
 */
package com.mivorio.dev660548.app768833;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Gallery136571Test {
  /**
   * The asset folder of the photos; provider URIs and direct asset reads are both built from it.
   */
  private static final String FOLDER = "Gallery136571/gallery_768833_660548_136571/";

  private final Application app = RuntimeEnvironment.getApplication();

  /** Opens the index as the home's button does. */
  static Gallery136571 openIndex() {
    // setup runs create, start, postCreate, resume and visible, so the grid is laid out and has
    // children when this returns.
    return Robolectric.buildActivity(Gallery136571.class).setup().get();
  }

  static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
    // Polls at most 500 times, sleeping 10 ms and running posted main-thread tasks each round, so
    // it gives up after about five seconds. Callers assert afterwards, so a timeout shows up as a
    // failed assertion.
    for (int i = 0; i < 500 && !done.call(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** Builds the context menu of a view the way a long press does. */
  static ContextMenuBuilder contextMenuOf(View view) {
    ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
    // Fills the menu through the view's registered listener, as a real long press would.
    view.createContextMenu(menu);
    return menu;
  }

  /**
   * Returns the first item in the group, or null. In these tests, group 1 is the wallpaper item
   * and group 3 is share.
   */
  static MenuItem itemOfGroup(ContextMenu menu, int group) {
    for (int i = 0; i < menu.size(); i++) {
      if (menu.getItem(i).getGroupId() == group) {
        return menu.getItem(i);
      }
    }
    return null;
  }

  /** The files that the screen handed to the media scanner, oldest first. */
  private List<File> scannedCopies() {
    List<File> copies = new ArrayList<>();
    // Walks every broadcast the application has sent so far, in the order they were sent.
    for (Intent intent : shadowOf(app).getBroadcastIntents()) {
      if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
        // A scan request carries a file URI, so its path is the copy on disk.
        copies.add(new File(intent.getData().getPath()));
      }
    }
    return copies;
  }

  @Test
  public void gridShowsOneSquareCellPerIndexFileWithItsImage() throws Exception {
    Gallery136571 index = openIndex();
    final RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
    assertEquals(4, grid.getAdapter().getItemCount());
    int width = index.getWindowManager().getDefaultDisplay().getWidth();
    int columns = ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
    // Four columns, so each cell is a quarter of the display width.
    assertEquals(4, columns);
    assertTrue(grid.getItemDecorationAt(0) instanceof GridSpacingDecoration);

    final ImageView thumbnail = (ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail);
    // Integer division: a 480 px wide display gives 120 px square cells.
    assertEquals(width / columns, thumbnail.getLayoutParams().width);
    assertEquals(width / columns, thumbnail.getLayoutParams().height);
    // Thumbnails decode off the main thread, so the test waits for the posted result.
    idleUntil(() -> thumbnail.getDrawable() != null);
    assertNotNull(thumbnail.getDrawable());
    // No tag may remain once the image has been set.
    assertNull(thumbnail.getTag());
  }

  @Test
  public void tapOpensTheViewerAtThatPosition() {
    Gallery136571 index = openIndex();
    RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
    grid.getChildAt(2).performClick();
    Intent started = shadowOf(index).getNextStartedActivity();
    assertEquals(Gallery136571_Content.class.getName(), started.getComponent().getClassName());
    // The viewer gets the zero-based position in the extra index_position.
    assertEquals(2, started.getIntExtra("index_position", -1));
  }

  @Test
  public void longPressSharesThePhotoThroughTheProvider() {
    Gallery136571 index = openIndex();
    RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
    ContextMenuBuilder menu = contextMenuOf(grid.getChildAt(1));
    assertEquals(index.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
    assertEquals(index.getString(R.string.photo_context_menu_wallpaper), itemOfGroup(menu, 1).getTitle().toString());

    // Choosing share must report the item as handled.
    assertTrue(index.onContextItemSelected(itemOfGroup(menu, 3)));
    Intent chooser = shadowOf(index).getNextStartedActivity();
    // The started activity is a chooser; the actual send intent is inside it as EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("image/jpeg", send.getType());
    // Child 1's photo is shared by content URI, not by file.
    assertEquals(Uri.parse("content://com.mivorio.dev660548.app768833.provider.FileAssetProvider/" + FOLDER + "green.jpg"),
        send.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void wallpaperAsksForStorageWithCodeTwoAndADenialChangesNothing() {
    Gallery136571 index = openIndex();
    RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
    index.onContextItemSelected(itemOfGroup(contextMenuOf(grid.getChildAt(0)), 1));
    ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
    // Request code 2 is the code the result must come back with.
    assertEquals(2, request.requestCode);
    assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

    // Drains the permission activity, so the later null check sees only what the screen itself
    // starts.
    shadowOf(index).getNextStartedActivity(); // the system's permission dialog
    index.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
    // An empty result, as from a cancelled request, must behave like the denial just before it.
    index.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
    assertNull(shadowOf(index).getNextStartedActivity());
    assertTrue(scannedCopies().isEmpty());
  }

  @Test
  public void rationaleDialogOkAsksForStorage() {
    // Makes the screen show its explanation dialog instead of requesting the permission at once.
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
    Gallery136571 index = openIndex();
    RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
    index.onContextItemSelected(itemOfGroup(contextMenuOf(grid.getChildAt(0)), 1));
    // No request is made before the dialog is answered.
    assertNull(shadowOf(index).getLastRequestedPermission());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Lets the work posted by the click run before checking.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
  }

  @Test
  public void grantedWallpaperCopiesThePhotoAndOffersSetAs() throws Exception {
    Gallery136571 index = openIndex();
    RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
    index.onContextItemSelected(itemOfGroup(contextMenuOf(grid.getChildAt(3)), 1));
    // The permission is granted before the result is delivered, as the system would do.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    shadowOf(index).getNextStartedActivity(); // the system's permission dialog
    index.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});

    File copy = scannedCopies().get(0);
    assertEquals("wallpaper.jpg", copy.getName());
    // The copy sits in a subfolder of the public Pictures directory, so its grandparent is named
    // Pictures.
    assertEquals(Environment.DIRECTORY_PICTURES, copy.getParentFile().getParentFile().getName());
    // The copy must match yellow.jpg byte for byte.
    assertArrayEquals(FileAssetProviderTest.read(app.getAssets().open(FOLDER + "yellow.jpg")), Files.readAllBytes(copy.toPath()));
    Intent chooser = shadowOf(index).getNextStartedActivity();
    Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // Set-as goes out as ACTION_ATTACH_DATA, with the copy's URI as its data.
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    assertNotNull(attach.getData());

    index.onContextItemSelected(itemOfGroup(contextMenuOf(grid.getChildAt(3)), 1));
    // The first copy is kept, so the next one gets a number: wallpaper.jpg, then wallpaper1.jpg.
    assertEquals(new File(copy.getParentFile(), "wallpaper1.jpg"), scannedCopies().get(1));
    assertTrue(scannedCopies().get(1).exists());
  }

  @Test
  public void withoutSetAsTheAssetBecomesTheWallpaperAndTheChangeIsConfirmed() {
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // checkActivities makes a start fail when nothing resolves the intent, so the Set-as chooser
    // cannot start.
    shadowOf(app).checkActivities(true);
    Gallery136571 index = openIndex();
    RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
    index.onContextItemSelected(itemOfGroup(contextMenuOf(grid.getChildAt(0)), 1));
    // With no picker installed either, the asset is written straight to the system wallpaper.
    assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
    // The confirmation toast appears only once the system reports the change.
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void withoutSetAsAnInstalledWallpaperPickerIsOpened() {
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    shadowOf(app).checkActivities(true);
    ResolveInfo picker = new ResolveInfo();
    picker.activityInfo = new android.content.pm.ActivityInfo();
    picker.activityInfo.packageName = "picker";
    picker.activityInfo.name = "picker.Picker";
    // Registers a handler for ACTION_SET_WALLPAPER, so a fallback picker exists.
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
    Gallery136571 index = openIndex();
    RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
    index.onContextItemSelected(itemOfGroup(contextMenuOf(grid.getChildAt(0)), 1));
    // The picker is started instead of the wallpaper being written.
    assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
  }
}
