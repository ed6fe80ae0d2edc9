/*
 * Builds a setting entry from a decoded item type and its raw value, and picks a display string
 * resource when a device is given. The nested SettingItemType decodes the item type byte,
 * returning ERROR for unknown bytes.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import com.lge.media.lgsoundbar.R;
import device.BluetoothDevice2;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public class SettingItem {
  private final SettingItemType type;
  private final int value;
  private final int titleResId;
  private int currentIndex;
  private int selectedIndex = -1;

  public SettingItem(SettingItemType type, int value, BluetoothDevice2 device) {
    this.type = type;
    this.value = value;

    // Without a device, no label can be resolved and titleResId falls to -1. For MUTE, only a
    // value of 0 picks the off string; any other value picks the on string.
    if (device != null) {
      switch (type) {
        case MUTE:
          titleResId = (value == 0) ? R.string.speaker_mute_off : R.string.speaker_mute_on;
          break;
        case FUNCTION:
          // Only the low byte of value is used, so 0x101 becomes 0x01 before
          // SppInputSource.fromValue. That source is then mapped to a sound function and then to
          // the device's input label.
          titleResId = device.getInputLabelId(SoundFunctionMapper.fromMajorCommand(SppInputSource.fromValue((byte) value)));
          break;
        default:
          titleResId = -1;
          break;
      }
    } else {
      titleResId = -1;
    }
  }

  public enum SettingItemType {
    ERROR((byte) 0xFF, R.string.empty_area),
    FUNCTION((byte) 0x00, R.string.empty_area),
    VOLUME((byte) 0x01, R.string.volume),
    MUTE((byte) 0x02, R.string.speaker_mute),
    BRAROLIN_LEVEL((byte) 0x03, R.string.brarolin_level),
    A2DP_STATE((byte) 0x04, R.string.brarolin_level),
    ;

    private final byte value;
    private final int nameResId;

    SettingItemType(int value, int nameResId) {
      this.value = (byte) value;
      this.nameResId = nameResId;
    }

    public static SettingItemType fromValue(byte value) {
      for (SettingItemType itemType : SettingItemType.values()) {
        if (itemType.value == value) {
          return itemType;
        }
      }
      return ERROR;
    }
  }
}
