/*
 * Encode-only stereo and mono codes: getValue supplies the byte to send, and this enum has no
 * decoder.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

public enum ChannelMode {
  STEREO(0x00),
  MONO(0x01);

  private final byte value;

  ChannelMode(int value) {
    this.value = (byte) value;
  }

  public byte getValue() {
    return value;
  }
}
