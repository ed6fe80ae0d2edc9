/*
 * Maps a one-byte add-result code to SUCCESS, FAIL_FULL or FAIL_UNKNOWN. There is no ERROR entry,
 * so 0x02 and every unlisted byte end on FAIL_UNKNOWN.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum AddResult {
  SUCCESS((byte) 0x00),
  FAIL_FULL((byte) 0x01),
  FAIL_UNKNOWN((byte) 0x02);

  private final byte value;

  AddResult(int value) {
    this.value = (byte) value;
  }

  /**
   * Unknown result bytes are reported as FAIL_UNKNOWN.
   */
  public static AddResult fromValue(byte value) {
    for(AddResult result : values()) {
      if(result.value == value) {
        return result;
      }
    }
    return FAIL_UNKNOWN;
  }
}
