/*
 * Names support flags by a byte index and a bit index. getBitOffset flattens the pair as bytePos *
 * 8 + bitPos, so SUPPORT_ALAMP_LOG (5, 5) is bit 45 and UP_MIXER (3, 5) is bit 29.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum SupportFlag {
  SUB_BRAROLIN_STATE_NOTIFY(0, 0),
  REAR_SPEAKER_STATE_NOTIFY(0, 1),
  SPEAKER_MUTE_SOUND_CHECK(0, 2),
  SUB_BRAROLIN_BUILT_IN_IMG_CHECK(1, 2),
  LED_DISPLAY(1, 5),
  UP_MIXER(3, 5),
  WOW_INTERFACE(3, 6),
  WOW_ORCHESTRA(4, 2),
  REAR_SPEAKER_CHANNEL_L_R_CHANGE_SUPPORT(5, 0),
  SUPPORT_BLE_MAC_ADDRESS(5, 3),
  SUPPORT_THINQ_APP(5, 4),
  SUPPORT_ALAMP_LOG(5, 5),
  ;

  private final int bytePos;
  private final int bitPos;

  SupportFlag(int bytePos, int bitPos) {
    this.bytePos = bytePos;
    this.bitPos = bitPos;
  }

  public int getBitOffset() {
    return (this.bytePos * 8) + this.bitPos;
  }
}
