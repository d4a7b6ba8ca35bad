/*
 * Abstract base for dashboard screens: subclasses decide whether the action bar is hidden and
 * whether a content banner is loaded into the contentAdLayout view. When the action bar stays
 * visible, onCreate finds this activity's position in the getActivityClasses list by matching its
 * full class name. The options menu adds an always-shown share item that starts the intent built
 * by ShareIntents. Any other item goes first to MenuHelper and then to the superclass.
 */
package com.mivorio.dev660548.app768833;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

/*
 * Base activity for dashboard screens: options menu with a share item,
 * lookup of the activity's index and the content ad.
 */
public abstract class DashboardActivity extends MivorioActivity
{
	private ImageView backgroundImage;

	/**
	 * Position of this activity in the getActivityClasses list; -1 means not yet looked up, and it
	 * stays -1 when no entry matches.
	 */
	int activityIndex = -1;

	protected abstract boolean shouldShowContentAd();

	protected abstract boolean shouldHideActionBar();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (shouldHideActionBar()) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} else {
			// Entries are relative to the package, so for package com.example.app the entry "Home"
			// is compared as "com.example.app.Home" against getClass().getName().
			if (activityIndex == -1) {
				String[] classes = getActivityClasses();
				String className = getClass().getName();
				String packageName = getPackageName() + ".";
				int index = -1;
				for (int i = 0, n = classes.length; i < n; i++) {
					String name = packageName + classes[i];
					if (className.equals(name)) {
						index = i;
						break;
					}
				}
				activityIndex = index;
			}
		}
		// The banner goes into the contentAdLayout view of the current content view, so only
		// subclasses whose layout has that view should return true.
		if (shouldShowContentAd()) {
			LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
			AdManager.loadBanner(this, adLayout, AdSettings.Placement.CONTENT);
		}
		// Runs on every create, whether or not a banner was loaded.
		AdManager.onDashboardCreated();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy ()
	{
		super.onDestroy();
		// Dropping both drawables and the field keeps the destroyed activity from holding bitmaps
		// through this view.
		if (backgroundImage != null) {
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			// The XML menu is inflated first, so the share item added next comes after its items.
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		// The share item is added in code with id R.id.share, which is the id
		// onOptionsItemSelected matches.
		MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		if (item != null) {
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		// true tells the framework the selection was handled; it is changed only when the
		// superclass is asked.
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.share: {
					Intent share = ShareIntents.createShareIntent(this);
					startActivity(share);
				}
				break;
			default:
				// MenuHelper gets the first chance at the item, and the superclass is asked only
				// when MenuHelper returns false.
				if (MenuHelper.onOptionsItemSelected(this, item)) {
					// did something, just exit
				} else {
					result = super.onOptionsItemSelected(item);
				}
				break;
		}
		return result;
	}
}
