/*
 * Groups the SPP protocol's byte-coded states as nested enums. Each enum stores its wire byte, and
 * those that decode have a fromValue that looks for a matching byte. Unknown bytes fall back
 * differently per enum: some return ERROR or a not-supported entry, while PlaybackState,
 * RepeatMode and TextEncoding return an ordinary state. ProductModelType is chosen from a model
 * name string instead of a byte.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import java.util.Locale;
import java.util.UUID;

public class SppProtocolConstants {
  public enum ConnectionState {
    CONNECT_STATE_NOT_SUPPORT((byte) 0xFF),
    DISCONNECTED((byte) 0x00),
    CONNECTED((byte) 0x01);

    private final byte value;

    ConnectionState(byte value) {
      this.value = value;
    }

    /**
     * An explicit 0xFF matches CONNECT_STATE_NOT_SUPPORT directly, and every other unlisted byte
     * also ends there.
     */
    public static ConnectionState fromValue(byte _value) {
      for (ConnectionState state : ConnectionState.values()) {
        if (state.value == _value) {
          return state;
        }
      }

      return CONNECT_STATE_NOT_SUPPORT;
    }
  }

  public enum PlaybackState {
    ERROR((byte) 0xFF),

    STOP((byte) 0x00),
    PLAYING((byte) 0x01),
    PAUSE((byte) 0x02);

    private final byte value;

    PlaybackState(final int value) {
      this.value = (byte) value;
    }

    public byte getValue() {
      return value;
    }

    /**
     * Unknown bytes decode to STOP rather than ERROR, so an unrecognized state reads as stopped;
     * only an explicit 0xFF yields ERROR.
     */
    public static PlaybackState fromValue(byte value) {
      for (PlaybackState state : PlaybackState.values()) {
        if (state.getValue() == value) {
          return state;
        }
      }

      return STOP;
    }
  }

  public enum RepeatMode {
    NONE((byte) 0x00),
    ONE((byte) 0x01),
    FOLDER((byte) 0x02),
    ALL((byte) 0x04);

    byte value;

    RepeatMode(int value) {
      this.value = (byte) value;
    }

    public byte getValue() {
      return value;
    }
  
    /**
     * Uses a switch rather than a scan; 0x03, 0xFF and any other unlisted byte fall back to NONE.
     */
    public static RepeatMode fromValue(byte value) {
      switch (value) {
        case 0x00:
          return NONE;
        case 0x01:
          return ONE;
        case 0x02:
          return FOLDER;
        case 0x04:
          return ALL;
      }
      return NONE;
    }
  }

  /**
   * Encode-only; neither this enum nor EnableState below has a fromValue.
   */
  public enum OnOffState {
    ERROR((byte) 0xFF),
    OFF((byte) 0x00),
    ON((byte) 0x01);

    private final byte value;

    OnOffState(int value) {
      this.value = (byte) value;
    }

    public byte getValue() {
      return value;
    }
  }

  public enum EnableState {
    ERROR((byte) 0xFF),
    DISABLE((byte) 0x00),
    ENABLE((byte) 0x01);

    private final byte value;

    EnableState(int value) {
      this.value = (byte) value;
    }

    public byte getValue() {
      return value;
    }
  }

  /**
   * Each nonzero value is a distinct single bit and UN_MUTE is 0, so ORing values never overlaps:
   * MAIN | REAR_LEFT is 0x09.
   */
  public enum SpeakerPosition {
    UN_MUTE(0x00),
    MAIN(0x01),
    SUB_BRAROLIN(0x02),
    REAR_LEFT(0x08),
    REAR_RIGHT(0x10);

    private final int value;

    SpeakerPosition(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }

  /**
   * Encode-only values from 0 to 3, read through getValue.
   */
  public enum SleepTimerState {
    OFF((byte) 0),
    ON((byte) 1),
    ONE_MINUTE_LEFT((byte) 2),
    POWER_OFF((byte) 3);

    private final byte value;

    SleepTimerState(int value) {
      this.value = (byte) value;
    }

    public byte getValue() {
      return value;
    }
  }

  public enum SystemMode {
    ERROR((byte) 0xFF),
    NORMAL((byte) 0),
    EMERGENCY_MODE((byte) 1);

    private final byte value;

    SystemMode(int value) {
      this.value = (byte) value;
    }

    /**
     * ERROR covers both an explicit 0xFF and any byte other than 0 or 1.
     */
    public static SystemMode fromValue(byte value) {
      for (SystemMode mode : SystemMode.values()) {
        if (mode.value == value) {
          return mode;
        }
      }

      return ERROR;
    }
  }

  public enum TextEncoding {
    ASCII((byte) 0x00),
    UNICODE((byte) 0x01),
    UTF_8((byte) 0x02),
    UTF_16((byte) 0x03),
    UTF_32((byte) 0x04),
    LOCAL((byte) 0x05);

    private final byte value;

    TextEncoding(int value) {
      this.value = (byte) value;
    }

    /**
     * Falls back to ASCII rather than an error entry, so an unlisted encoding byte is treated as
     * ASCII.
     */
    public static TextEncoding fromValue(byte value) {
      for (TextEncoding state : TextEncoding.values()) {
        if (state.value == value) {
          return state;
        }
      }

      return ASCII;
    }
  }

  public enum TaskStatus {
    ERROR((byte) 0xFF),
    STARTED((byte) 0),
    COMPLETED((byte) 1);

    private final byte value;

    TaskStatus(int value) {
      this.value = (byte) value;
    }

    /**
     * Returns ERROR for 0xFF and for any byte other than 0 or 1.
     */
    public static TaskStatus fromValue(byte value) {
      for (TaskStatus status : TaskStatus.values()) {
        if (status.value == value) {
          return status;
        }
      }
      return ERROR;
    }
  }

  /**
   * Product family codes, each paired with name fragments that fromModelName looks for inside a
   * model name string.
   */
  public enum ProductModelType {
    /**
     * NOT_SUPPORT, ETC and SOUND_BAR_22 have only an empty fragment, which fromModelName skips, so
     * a name lookup never returns them.
     */
    NOT_SUPPORT(0xFF, new String[] {""}),

    MINI_BASIC((byte) 0, new String[] {"CM9", "CM8", "CJ", "CK", "CL"}),
    MINI_ONE_BODY((byte) 1, new String[] {"OM", "OJ", "OK", "OL", "ON", "RN"}),
    MINI_MICRO((byte) 2, new String[] {"CM", "FA"}),

    SOUND_BAR_QP5((byte) 0x21, new String[] {"QP5"}),
    PORTABLE_BASIC((byte) 0x10, new String[] {"P7", "Music Flow P7", "P5", "Music Flow P5", "NP", "NK"}),
    PORTABLE_LIGHTING((byte) 0x11, new String[] {"PK"}),
    PORTABLE_PL((byte) 0x12, new String[] {"PL"}),
    PORTABLE_PN((byte) 0x13, new String[] {"PN"}),

    SOUND_BAR_BASIC((byte) 0x20, new String[] {"LAS", "SH", "SJ", "SK", "SL", "SN", "SP"}),

    SOUND_PLATE_BASIC((byte) 0x30, new String[] {"LAP"}),

    AVR_BASIC((byte) 0x40, new String[] {"LHR"}),
    FREE_STYLE_DJ_BOX((byte) 0x51, new String[] {"FJ8", "RK8"}),
    FREE_STYLE_BASIC((byte) 0x50, new String[] {"FH", "FJ", "RK", "RL"}),

    FURNITURE_AUDIO((byte) 0x60, new String[] {"AJ", "AL"}),

    ETC(0xF0, new String[] {""}),

    SOUND_BAR_22((byte) 0x22, new String[] {""}),
    ;

    private static final String IMAGE_MODEL_NAME_PREFIX = "B_";

    private final byte value;
    private final String[] prefixModelNameArray;
    private String imageModelNamePrefix = "";

    ProductModelType(int value, String[] modelNames) {
      this.value = (byte) value;
      this.prefixModelNameArray = modelNames;

      // Formats the int code as lowercase hex without padding: SOUND_BAR_QP5 (0x21) gives "B_21_",
      // MINI_BASIC gives "B_0_", and NOT_SUPPORT (0xFF passed as an int) gives "B_ff_".
      imageModelNamePrefix = IMAGE_MODEL_NAME_PREFIX +
          String.format(Locale.getDefault(), "%x", value) + "_";
    }

    public byte getValue() {
      return value;
    }

    public String getImageModelNamePrefix() { return imageModelNamePrefix; }

    /**
     * Matches by substring, not by prefix, and returns the first hit in declaration order, so
     * order settles overlaps. A name containing "QP5" hits SOUND_BAR_QP5 before PORTABLE_BASIC's
     * "P5", and one containing "FJ8" hits FREE_STYLE_DJ_BOX before FREE_STYLE_BASIC's "FJ".
     */
    public static ProductModelType fromModelName(String modelName) {

      if (modelName != null) {
        for (ProductModelType productType : ProductModelType.values()) {
          for (String prefix : productType.prefixModelNameArray) {
            // Empty prefixes would match every model name.
            if (!prefix.isEmpty() && modelName.contains(prefix)) {
              return productType;
            }
          }
        }

        // A non-null name that matches no fragment, like a null name, defaults to SOUND_BAR_BASIC
        // rather than NOT_SUPPORT.
        return SOUND_BAR_BASIC;
      }

      return SOUND_BAR_BASIC;
    }
  }

  public static final String[] modelNames = new String[] {
      "RL4"
  };

  /**
   * The standard Bluetooth Serial Port Profile UUID, built on the Bluetooth base UUID.
   */
  public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
}
