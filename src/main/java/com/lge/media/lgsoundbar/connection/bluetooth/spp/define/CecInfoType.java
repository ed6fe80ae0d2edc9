/*
 * Decodes the CEC info type byte. Only 0x00 names a real type, and fromValue's linear search
 * returns ERROR for 0xFF and for any other byte.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum CecInfoType {
  ERROR((byte) 0xFF),
  CEC_VENDOR_MAC((byte) 0x00);

  private final byte value;

  CecInfoType(byte value) {
    this.value = value;
  }

  public static CecInfoType fromValue(byte value) {
    for(CecInfoType infoType : values()) {
      if(infoType.value == value) {
        return infoType;
      }
    }
    return ERROR;
  }
}
