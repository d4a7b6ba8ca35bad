/*
 * Declares four hooks for a panel behaviour. prepare and attach take the activity and a view;
 * isActive and getResourceId report state. Only attach is public.
 */
package com.mivorio.dev660548.app768833;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A behaviour that a screen may attach to one of its panels.
 */
public abstract class PanelBehavior {

  protected abstract boolean prepare(Activity activity, View item);

  public abstract boolean attach(Activity activity, ViewGroup container, int itemId);

  protected abstract boolean isActive();

  protected abstract int getResourceId();
}
