/*
 * Robolectric tests of the photo viewer. They cover opening at a position with its margin, title,
 * caption and image, and falling back to the first page. They also cover the options and context
 * menus sharing and setting the current photo. Caption visibility must be shared across pages,
 * survive recreation and stay right during slide animations. The wallpaper-changed toast appears
 * once per set started in the viewer.
 */
package com.mivorio.dev660548.app768833;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Gallery136571_ContentTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /** Opens the viewer as a tap on the index does. */
  private static ActivityController<Gallery136571_Content> viewer(Integer position) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery136571_Content.class);
    // A null position leaves the extra out entirely.
    if (position != null) {
      intent.putExtra("index_position", position);
    }
    return Robolectric.buildActivity(Gallery136571_Content.class, intent);
  }

  private static View page(Gallery136571_Content viewer, int position) {
    // Runs pending main-thread work, so the pager has built its pages.
    shadowOf(Looper.getMainLooper()).idle();
    // Reaches the adapter's cached fragment for a position; that page must still be alive.
    return viewer.pagerAdapter.pageCache.get(position).get().getView();
  }

  private static int captionVisibility(Gallery136571_Content viewer, int position) {
    return page(viewer, position).findViewById(R.id.caption_panel).getVisibility();
  }

  private static Uri streamOfChooser(Intent chooser) {
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // Checks the shared type before returning the stream URI.
    assertEquals("image/jpeg", send.getType());
    return send.getParcelableExtra(Intent.EXTRA_STREAM);
  }

  private static final String PROVIDER =
      "content://com.mivorio.dev660548.app768833.provider.FileAssetProvider/Gallery136571/gallery_768833_660548_136571/";

  @Test
  @Config(qualifiers = "xhdpi")
  public void opensAtTheTappedPositionShowingPhotoTitleAndCaption() throws Exception {
    Gallery136571_Content viewer = viewer(2).setup().get();
    assertEquals(2, viewer.pager.getCurrentItem());
    assertEquals(32, viewer.pager.getPageMargin());
    View page = page(viewer, 2);
    assertEquals("Blue", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
    assertEquals("A blue photo", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
    final ImageView photo = (ImageView) page.findViewById(R.id.photo);
    // The photo decodes off the main thread.
    Gallery136571Test.idleUntil(() -> photo.getDrawable() != null);
    assertNotNull(photo.getDrawable());
  }

  @Test
  public void withoutAPositionTheFirstPageShows() {
    assertEquals(0, viewer(null).setup().get().pager.getCurrentItem());
    // A negative position also falls back to the first page.
    assertEquals(0, viewer(-1).setup().get().pager.getCurrentItem());
  }

  @Test
  public void optionsMenuSharesAndSetsTheCurrentPhotoWithoutACaptionsItem() {
    Gallery136571_Content viewer = viewer(1).setup().get();
    Menu menu = new MenuBuilder(viewer);
    viewer.onCreateOptionsMenu(menu);
    // The menu has no captions item, although R.id.captions is still handled when selected
    // directly.
    assertNull(menu.findItem(R.id.captions));

    viewer.onOptionsItemSelected(menu.findItem(R.id.share));
    // Page 1 is green.jpg.
    assertEquals(Uri.parse(PROVIDER + "green.jpg"), streamOfChooser(shadowOf(viewer).getNextStartedActivity()));

    viewer.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
    // Setting the wallpaper first asks for storage with code 2, as the index screen does.
    assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
  }

  @Test
  public void captionsItemFlipsEveryLivePageAndPagingKeepsThemInLine() {
    Gallery136571_Content viewer = viewer(0).setup().get();
    assertEquals(View.GONE, captionVisibility(viewer, 0));
    // Jumps without animation, so page 3 exists at once.
    viewer.pager.setCurrentItem(3, false);
    viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
    assertEquals(View.VISIBLE, captionVisibility(viewer, 3));
    // The flip reaches every live page, not just the current one.
    assertEquals(View.VISIBLE, captionVisibility(viewer, 2));

    viewer.pager.setCurrentItem(0, false);
    // Pages still cached follow the new state when they come back into view.
    assertEquals(View.VISIBLE, captionVisibility(viewer, 0));
    assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
  }

  @Test
  public void captionShownWhileItsSlideOutRunsStaysShown() {
    // Shows captions, lets the slide finish, hides them, moves to page 1, then shows them again
    // while the hide may still be running.
    Gallery136571_Content viewer = viewer(0).setup().get();
    viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
    // One second of looper time lets a slide animation finish.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
    viewer.pager.setCurrentItem(1, false);
    viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // The later show must win over the earlier hide on page 0.
    assertEquals(View.VISIBLE, captionVisibility(viewer, 0));
  }

  @Test
  public void pageContextMenuOffersWallpaperAndShareForTheCurrentPage() {
    Gallery136571_Content viewer = viewer(3).setup().get();
    ContextMenuBuilder menu = Gallery136571Test.contextMenuOf(page(viewer, 3).findViewById(R.id.photo));
    assertNotNull(Gallery136571Test.itemOfGroup(menu, 1));
    assertTrue(viewer.onContextItemSelected(Gallery136571Test.itemOfGroup(menu, 3)));
    // Share targets the current page, yellow.jpg.
    assertEquals(Uri.parse(PROVIDER + "yellow.jpg"), streamOfChooser(shadowOf(viewer).getNextStartedActivity()));
  }

  @Test
  public void hiddenCaptionsStayHiddenAcrossRecreationAndAMissingStateShowsThem() {
    ActivityController<Gallery136571_Content> controller = viewer(1).setup();
    controller.recreate();
    // Hidden captions stay hidden after recreation.
    assertEquals(View.GONE, captionVisibility(controller.get(), 1));

    // A saved bundle without the caption key shows captions.
    Gallery136571_Content restored = viewer(1).create(new Bundle()).start().postCreate(null).resume().visible().get();
    assertEquals(View.VISIBLE, captionVisibility(restored, 1));
  }

  @Test
  public void captionStateIgnoresPositionsPastTheLastPage() {
    Gallery136571_Content viewer = viewer(3).setup().get();
    // Position 3 is the last page; a scroll reported there must neither fail nor add a page.
    viewer.onPageScrolled(3, 0f, 0);
    assertEquals(4, viewer.pagerAdapter.getCount());
  }

  @Test
  public void wallpaperChangeIsConfirmedOnceAndOnlyAfterASetStartedHere() {
    Gallery136571_Content viewer = viewer(0).setup().get();
    // A change that the viewer did not start gives no toast.
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, ShadowToast.shownToastCount());

    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    shadowOf(app).checkActivities(true);
    // With Set-as unable to start, the wallpaper is set directly.
    viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    // A second change broadcast after the same set gives no second toast.
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, ShadowToast.shownToastCount());
    assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
  }
}
