/*
 * Decodes which check a message refers to, connectivity (0x00) or sound (0x01). fromValue scans
 * values() and returns ERROR for 0xFF and for any unlisted byte.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum CheckType {
  ERROR((byte) 0xFF),
  CONNECTIVITY_CHECK((byte) 0x00),
  SOUND_CHECK((byte) 0x01);

  private final byte value;

  CheckType(int value) {
    this.value = (byte) value;
  }

  public static CheckType fromValue(byte value) {
    for (CheckType type : CheckType.values()) {
      if (type.value == value) {
        return type;
      }
    }
    return ERROR;
  }
}
