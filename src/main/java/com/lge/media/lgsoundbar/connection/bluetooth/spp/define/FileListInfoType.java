/*
 * Two-way mapping for file list info types: getValue encodes a type and fromValue decodes one.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum FileListInfoType {
  ERROR((byte) 0xFF),

  TOTAL_FOLDER_NUMBER((byte) 0x00),
  TOTAL_FILE_NUMBER((byte) 0x01),
  TOTAL_FOLDER_NAME((byte) 0x02),
  TOTAL_FILE_NAME((byte) 0x03),
  TOTAL_FILE_NAME_ON_CURRENT_FOLDER((byte) 0x07),
  CURRENT_PLAYING_FILE_INDEX((byte) 0x08),
  CANCEL((byte) 0x0F);

  private final byte value;

  FileListInfoType(int value) {
    this.value = (byte) value;
  }

  /**
   * Codes 0x04 to 0x06 and 0x09 to 0x0E have no entry, so those bytes decode to ERROR, just as
   * 0xFF does.
   */
  public static FileListInfoType fromValue(byte value) {
    for(FileListInfoType fileListInfoType : FileListInfoType.values()) {
      if(fileListInfoType.value == value) {
        return fileListInfoType;
      }
    }
    return ERROR;
  }

  public byte getValue() {
    return value;
  }
}
