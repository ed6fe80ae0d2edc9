/*
 * Decodes the setting category byte. The listed codes run without gaps from 0x00 to 0x0E, and the
 * enum has no getter, so it is used only for decoding.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum SettingCategory {
  ERROR((byte) 0xFF),

  // Category
  SET((byte) 0x00),
  FUNCTION((byte) 0x01),
  EQ((byte) 0x02),
  MIC((byte) 0x03),
  ECHO((byte) 0x04),
  MOOD_SIDE((byte) 0x05),
  MULTI_COLOR_RING((byte) 0x06),
  PIXEL_ART_DISPLAY((byte) 0x07),
  NEURAL_X((byte) 0x08),
  SMART_UPMIX((byte) 0x09),
  AUTO_VOLUME((byte) 0x0A),
  WOW_ORCHESTRA((byte) 0x0B),
  NIGHT_TIME((byte) 0x0C),
  DRC((byte) 0x0D),
  AUDIO_FORMAT((byte) 0x0E);

  private final byte value;

  SettingCategory(int value) {
    this.value = (byte) value;
  }

  /**
   * Runs a linear scan of values(); any byte outside 0x00 to 0x0E, including 0xFF, decodes to
   * ERROR.
   */
  public static SettingCategory fromValue(byte value) {
    for (SettingCategory category : SettingCategory.values()) {
      if (category.value == value) {
        return category;
      }
    }
    return ERROR;
  }
}
