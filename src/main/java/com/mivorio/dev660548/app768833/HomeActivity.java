/*
 * Sets up the launcher screen by overriding its base activity's hooks: it shows the content ad
 * area, keeps the action bar, and inflates home_main. Returning true from isHomeActivity keeps the
 * up arrow off this screen.
 */
package com.mivorio.dev660548.app768833;

import android.content.Intent;
import android.view.View;

/**
 * The launcher's screen: a dashboard with the content ad area and a button that opens the photo
 * index.
 */
public class HomeActivity extends DashboardActivity
{
	/**
	 * A single static gate shared by every instance of this screen.
	 */
	private static MivorioActivity.AdGate adGate = new MivorioActivity.AdGate();

	@Override
	protected final boolean shouldShowContentAd ()
	{
		return true;
	}

	@Override
	protected final boolean shouldHideActionBar ()
	{
		return false;
	}

	@Override
	protected final boolean isHomeActivity ()
	{
		return true;
	}

	@Override
	public final String[] getActivityClasses ()
	{
		// Reads the class names from the resource array activity_000_classes.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType ()
	{
		return "Home";
	}

	@Override
	protected final String getActivityTitle ()
	{
		return getString(R.string.app_name);
	}

	@Override
	protected final boolean isAdEnabled ()
	{
		// "none" is passed as the network, so AdGate always answers false and this screen always
		// reports ads off.
		return adGate.isEnabled(this, "none");
	}

	@Override
	protected final void setupContentView ()
	{
		setContentView(R.layout.home_main);
	}

	/**
	 * The button's onClick in home_main.
	 */
	public void openGallery (View view)
	{
		// Hands the gallery index to ActivityLauncher, so its start is timed by the interstitial
		// helper.
		ActivityLauncher.start(this, new Intent(this, Gallery136571.class));
	}
}
