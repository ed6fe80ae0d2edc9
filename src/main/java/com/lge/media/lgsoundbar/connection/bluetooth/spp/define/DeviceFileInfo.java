package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import lombok.Data;
import logging.Logger;

@Data
public class DeviceFileInfo {
  private final int index;
  private final String name;

  /**
   * name must not be null: getBytes on null throws.
   */
  public DeviceFileInfo(int index, String name) {
    this.index = index;
    this.name = truncateAtNul(name);
  }

  /**
   * Cuts at the first NUL, so "abc\0xyz" becomes "abc". UTF-8 only emits a zero byte for U+0000,
   * so the cut always lands on a character boundary. A leading NUL (zeroIndex 0) yields an empty
   * name.
   */
  private String truncateAtNul(String input) {
    try {
      byte[] bytes = input.getBytes(StandardCharsets.UTF_8);

      int zeroIndex = -1;
      for (int i = 0; i < bytes.length; i++) {
        if (bytes[i] == 0x00) {
          zeroIndex = i;
          break;
        }
      }

      if (zeroIndex >= 0) {
        return new String(bytes, 0, zeroIndex, StandardCharsets.UTF_8);
      } else {
        return input;
      }
    } catch (UnsupportedCharsetException e) {
      Logger.error(e);
    }
    return input;
  }

  @Override
  public String toString() {
    return "SppDeviceFileInfo(index=" + getIndex() + ", name=" + getName() + ")";
  }
}
