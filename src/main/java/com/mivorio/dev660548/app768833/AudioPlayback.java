/*
 * Holds the playback-state enum, which has the single value Paused.
 */
package com.mivorio.dev660548.app768833;

final class AudioPlayback {

  /**
   * The playback states that InterstitialHelperBase.AudioServiceReceiver reads.
   */
  enum PlaybackStateValue {
    Paused
  }
}
