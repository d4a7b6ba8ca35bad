/*
 * Robolectric tests that start HomeActivity through the package's launch intent and check its
 * index button, its share and about menu items, and its up-arrow setup. Each test builds a fresh
 * activity with startFromLauncher. Intents that an activity starts queue up on its shadow, and
 * getNextStartedActivity removes them one at a time.
 */
package com.mivorio.dev660548.app768833;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Starting from the manifest's launch intent, not a bare class, makes the activity see the same
   * intent as a real launch. setup() takes it through create, start and resume before it is
   * returned.
   */
  private HomeActivity startFromLauncher() {
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    return (HomeActivity) Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
  }

  @Test
  public void launcherIntentStartsHomeWhoseButtonOpensTheIndexOnce() {
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
    HomeActivity home = startFromLauncher();
    home.findViewById(R.id.open_gallery).performClick();
    Intent started = shadowOf(home).getNextStartedActivity();
    assertEquals(Gallery136571.class.getName(), started.getComponent().getClassName());
    // The click's intent was already taken off the queue, so a null here means the click started
    // exactly one activity.
    assertNull(shadowOf(home).getNextStartedActivity());
  }

  @Test
  public void homeFindsItsIndexInTheActivityClasses() {
    HomeActivity home = startFromLauncher();
    assertEquals(0, home.activityIndex);
    assertEquals(0, MenuHelper.indexOfActivity(home));
    // The plain application context matches no activity class, so the lookup gives -1 rather than
    // a valid index.
    assertEquals(-1, MenuHelper.indexOfActivity(context));
  }

  @Test
  public void shareItemIsAlwaysShownAndSharesTheApp() {
    HomeActivity home = startFromLauncher();
    Menu menu = new MenuBuilder(home);
    home.onCreateOptionsMenu(menu);
    MenuItemImpl share = (MenuItemImpl) menu.findItem(R.id.share);
    // requiresActionButton is true only when the item is flagged to show as an action always,
    // never only when there is room.
    assertTrue(share.requiresActionButton());
    assertNotNull(share.getIcon());

    assertTrue(home.onOptionsItemSelected(share));
    Intent chooser = shadowOf(home).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the real SEND intent in EXTRA_INTENT, and that inner intent carries the
    // shared text.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mivorio.dev660548.app768833"));
  }

  @Test
  public void aboutItemShowsNameAndVersion() {
    HomeActivity home = startFromLauncher();
    Menu menu = new MenuBuilder(home);
    home.onCreateOptionsMenu(menu);
    assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.about)));
    // getLatestDialog gives the last dialog shown, here the one that the about item opened.
    Dialog about = ShadowDialog.getLatestDialog();
    assertTrue(about.isShowing());
    assertEquals("1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
  }

  @Test
  public void upArrowShowsAwayFromHomeAndLeadsToTheManifestParent() {
    HomeActivity home = startFromLauncher();
    // Masking with DISPLAY_HOME_AS_UP keeps that one bit, so 0 means home shows no up arrow.
    assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    // Built without an intent, so its title and up arrow come from the activity and manifest
    // alone.
    Gallery136571 index = Robolectric.buildActivity(Gallery136571.class).setup().get();
    assertEquals("Photos", index.getSupportActionBar().getTitle());
    assertTrue((index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    // NavUtils reads the parent from the manifest entry of the index activity.
    assertEquals(HomeActivity.class.getName(), NavUtils.getParentActivityIntent(index).getComponent().getClassName());
  }
}
