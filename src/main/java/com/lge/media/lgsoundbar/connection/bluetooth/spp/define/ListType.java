/*
 * Two-way byte code with NUMBER at 0x00 and LIST at 0x01. getValue encodes, and fromValue decodes,
 * returning ERROR for 0xFF and for any unlisted byte.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum ListType {
  ERROR((byte) 0xFF),
  NUMBER((byte) 0x00),
  LIST((byte) 0x01);

  private final byte value;

  ListType(int value) {
    this.value = (byte) value;
  }

  public static ListType fromValue(byte value) {
    for (ListType category : ListType.values()) {
      if (category.value == value) {
        return category;
      }
    }
    return ERROR;
  }

  public byte getValue() {
    return value;
  }
}
