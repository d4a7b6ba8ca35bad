/*
 * Runnable that starts a stored activity intent from a stored Context when it runs, so the launch
 * can be posted or deferred.
 */
package com.mivorio.dev660548.app768833;

import android.content.Context;
import android.content.Intent;

public final class IntentLauncher implements Runnable {
  private final Context context;
  private final Intent intent;

  public IntentLauncher(Context context, Intent intent) {
    this.context = context;
    this.intent = intent;
  }

  @Override
  public void run() {
    context.startActivity(intent);
  }
}
