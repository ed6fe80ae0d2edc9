/*
 * Holds int constants, a marker value of 0x2D alongside the two step sizes 100 and 50, and all
 * three are read through getValue.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum FmStepInterval {

  FM_STEP_INTERVAL_START_BYTE(0x2D),

  FREQUENCY_STEP_INTERVAL_100K(100),
  FREQUENCY_STEP_INTERVAL_50K(50)
  ;

  private final int value;

  FmStepInterval(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
