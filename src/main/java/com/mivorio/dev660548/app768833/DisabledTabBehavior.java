/*
 * PanelBehavior that does nothing: prepare and attach report false, isActive is false and
 * getResourceId gives 0, so no tab panel is shown.
 */
package com.mivorio.dev660548.app768833;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

final public class DisabledTabBehavior extends PanelBehavior {

  @Override
  protected boolean prepare(Activity activity, View item) {
    return false;
  }

  @Override
  public boolean attach(Activity activity, ViewGroup container, int itemId) {
    return false;
  }

  @Override
  protected boolean isActive() {
    return false;
  }

  @Override
  protected int getResourceId() {
    return 0;
  }
}
