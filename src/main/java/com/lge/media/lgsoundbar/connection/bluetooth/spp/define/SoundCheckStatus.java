/*
 * Encode-only status codes: getValue returns 0x00 for SOUND_CHECK_INITIALIZE and 0xFF for ERROR.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum SoundCheckStatus {
  ERROR((byte) 0xFF),

  SOUND_CHECK_INITIALIZE((byte) 0x00);

  private final byte value;

  SoundCheckStatus(int value) {
    this.value = (byte) value;
  }

  public byte getValue() {
    return value;
  }
}
