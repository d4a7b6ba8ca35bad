/*
 * A Parcelable with no fields. writeToParcel writes nothing and the creator returns a new empty
 * item, so both sides must change together when a field is added.
 */
package com.mivorio.dev660548.app768833;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that a playback broadcast carries.
 */
public final class AudioItem implements Parcelable {

  @Override
  public int describeContents() {
    // The parcel holds no file descriptors, so this is zero.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
  }

  public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
    @Override
    public AudioItem createFromParcel(Parcel in) {
      return new AudioItem();
    }

    @Override
    public AudioItem[] newArray(int size) {
      return new AudioItem[size];
    }
  };
}
