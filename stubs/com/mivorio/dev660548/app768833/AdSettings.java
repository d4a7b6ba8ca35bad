package com.mivorio.dev660548.app768833;

/**
 * Stand-in for the ad network's settings: the places where a banner may be loaded.
 */
final class AdSettings {

  enum Placement {
    CONTENT
  }
}
