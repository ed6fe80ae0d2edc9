/*
 * Names remote key types by bit position and maps a bit position back to its type.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum RemoteKeyType {
  PLAY_PAUSE(12),
  FILE_LIST(15),
  REPEAT(18),
  SOUND_EFFECT(20),
  PORTABLE_CHANGE_NAME_TO_AUX(24)
  ;

  private final int bitPos;

  RemoteKeyType(int bitPos) {
    this.bitPos = bitPos;
  }

  /**
   * Returns null rather than a fallback entry for any position other than 12, 15, 18, 20 or 24, so
   * callers must check the result for null.
   */
  public static RemoteKeyType fromBitPos(int bitPos) {
    for(RemoteKeyType type : values()) {
      if(type.bitPos == bitPos) {
        return type;
      }
    }
    return null;
  }

  public int getBitPos() {
    return bitPos;
  }
}
