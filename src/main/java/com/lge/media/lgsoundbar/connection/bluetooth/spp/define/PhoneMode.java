/*
 * Decodes the phone mode byte. There is no ERROR entry, so 0xFF and every unlisted byte decode to
 * NOT_SUPPORTED.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum PhoneMode {
  NOT_SUPPORTED((byte) 0xFF),
  WITH_PHONE((byte) 0x00),
  WITHOUT_PHONE((byte) 0x01);

  private final byte value;

  PhoneMode(byte value) {
    this.value = value;
  }

  public static PhoneMode fromValue(byte value) {
    for (PhoneMode type : values()) {
      if (type.value == value) {
        return type;
      }
    }
    return NOT_SUPPORTED;
  }
}
