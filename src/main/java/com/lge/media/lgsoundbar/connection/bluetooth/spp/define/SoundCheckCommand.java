/*
 * Two-way byte code for sound check commands: getValue encodes a command and fromValue decodes
 * one. Decoding returns ERROR for 0xFF and for any byte outside 0x00 to 0x05.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum SoundCheckCommand {
  ERROR((byte) 0xFF),

  RUN_COMMAND((byte) 0x00),
  SUPPORTED_ITEMS((byte) 0x01),

  SOUND_CHECK_INITIAL_INFO((byte) 0x02),
  SOUND_CHECK_AMP_CHECK((byte) 0x03),
  SOUND_CHECK_CURRENT_VOLUME((byte) 0x04),
  SOUND_CHECK_A2DP_STATE((byte) 0x05);

  private final byte value;

  SoundCheckCommand(int value) {
    this.value = (byte) value;
  }

  public static SoundCheckCommand fromValue(byte value) {
    for (SoundCheckCommand command : SoundCheckCommand.values()) {
      if (command.value == value) {
        return command;
      }
    }
    return ERROR;
  }

  public byte getValue() {
    return value;
  }
}
