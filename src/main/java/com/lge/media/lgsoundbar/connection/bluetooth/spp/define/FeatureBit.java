/*
 * Holds absolute bit indexes for three features. Unlike FeatureSupport, the position is stored
 * directly rather than computed from a byte index and a bit index.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum FeatureBit {
  MUTE_DISABLE(3),
  FM_AM_DELETE_INDIVIDUAL_PRESET(20),
  FM_AM_MONO_STEREO_CHANGE_SUPPORT(21),
  ;

  private final int bitPos;

  FeatureBit(int bitPos) {
    this.bitPos = bitPos;
  }

  public int getBitPos() {
    return bitPos;
  }
}
