/*
 * Contract for supplying an array of class-name strings for a given Context.
 */
package com.mivorio.dev660548.app768833;

import android.content.Context;

public interface ClassNamesProvider {

  String[] getClassNamesArray(Context context);
}
