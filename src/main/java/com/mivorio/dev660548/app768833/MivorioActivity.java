/*
 * Subclasses fill in the abstract hooks. onCreate calls them in a fixed order: apply the theme,
 * run framework creation, set the ad flag, then build the content view.
 */
package com.mivorio.dev660548.app768833;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen. It applies the theme before the window is made, sets the content view and
 * tells the interstitial helper whether this screen allows ads. setupToolbar sets the title and,
 * away from the home, the up arrow.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
	/**
	 * Decides whether a screen shows ads. The ad network "none" means no ads.
	 */
	public static class AdGate
	{
		public boolean isEnabled (Activity activity, String adNetwork)
		{
			// The activity is ignored and only the network name decides. A null name counts as
			// enabled.
			return !"none".equals(adNetwork);
		}
	}

	/*
	 * Returns the class names, relative to the app package, of the app's activities.
	 */
	public abstract String[] getActivityClasses ();

	protected boolean isHomeActivity ()
	{
		return false;
	}

	protected boolean isContentActivity ()
	{
		return false;
	}

	protected abstract String getActivityType ();

	protected abstract String getActivityTitle ();

	protected abstract boolean isAdEnabled ();

	protected abstract void setupContentView ();

	/**
	 * Public, as the framework's own getThemeResId is.
	 */
	@Override
	public int getThemeResId ()
	{
		return R.style.DetailOverrides_UnpinnedWithBackgroundImage;
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		// setTheme must run before super.onCreate, because the window decor is built from the
		// current theme during creation.
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
		// Copies this screen's ad answer into the interstitial helper before any content exists.
		AdManager.getInterstitialHelper().adsEnabled = isAdEnabled();
		// Comes last, so the layout inflated here already sees the theme applied.
		setupContentView();
	}

	protected final void setupToolbar ()
	{
		ActionBar actionBar = getSupportActionBar();
		// When the theme provides no action bar, the title and up arrow are skipped.
		if (actionBar != null) {
			actionBar.setTitle(getActivityTitle());
			// Up leads to the parent named in the manifest.
			actionBar.setDisplayHomeAsUpEnabled(!isHomeActivity());
		}
	}
}
