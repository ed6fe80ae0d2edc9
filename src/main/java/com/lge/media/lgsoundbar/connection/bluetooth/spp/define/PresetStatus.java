/*
 * Encode-only preset flag: through getValue, IS_NOT_PRESET sends 0x00 and IS_PRESET sends 0x01.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum PresetStatus {
  IS_NOT_PRESET((byte) 0x00),
  IS_PRESET((byte) 0x01);

  private final byte value;

  PresetStatus(int value) {
    this.value = (byte) value;
  }

  public byte getValue() {
    return value;
  }
}
