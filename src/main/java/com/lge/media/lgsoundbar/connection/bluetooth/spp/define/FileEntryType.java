/*
 * Entry kinds with int codes 0x00 to 0x02, plus ERROR at 0xFF; this enum has no getter or decoder
 * for the code.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum FileEntryType {
  ERROR(0xFF),

  NORMAL(0x00),
  FOLDER(0x01),
  FILE_IN_FOLDER(0x02);

  private final int value;

  FileEntryType(int value) {
    this.value = value;
  }
}
