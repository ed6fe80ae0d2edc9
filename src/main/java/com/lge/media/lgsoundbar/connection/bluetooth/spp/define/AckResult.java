/*
 * Decodes the one-byte acknowledgement result: OK is 0x00 and NG is 0x01, while an explicit 0xFF
 * and any unlisted byte both decode to ERROR.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum AckResult {
  ERROR((byte) 0xFF),
  OK((byte) 0x00),
  NG((byte) 0x01);

  private final byte value;

  AckResult(int value) {
    this.value = (byte) value;
  }

  public static AckResult fromValue(byte value) {
    for(AckResult ack : values()) {
      if(ack.value == value) {
        return ack;
      }
    }
    return ERROR;
  }
}
