/*
 * Derives a density tag from the display and builds the firmware info record used by the
 * factories.
 */
package app.firmware2;

import android.content.Context;
import android.content.SharedPreferences;

import device.BluetoothDevice2;

import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;

public class FirmwareInfoProvider {
  String getDensityTag(Context context) {
    int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    // Thresholds are checked from low to high, so 240 dpi gives AndroidH, 400 gives AndroidXXH and
    // 640 gives AndroidXXXH.
    if (densityDpi <= 240) {
      return "AndroidH";
    }
    if (densityDpi <= 320) {
      return "AndroidXH";
    }
    if (densityDpi <= 480) {
      return "AndroidXXH";
    }
    return "AndroidXXXH";
  }

  DeviceFirmwareInfo createFirmwareInfo(SharedPreferences pref, BluetoothDevice2 device, String address) {
    DeviceFirmwareInfo info = new DeviceFirmwareInfo(address, 0);
    info.setDeviceID("Mobile");
    info.setProductID("P023");
    info.setCountryCode("US");
    info.setFwType(info.getFirmType());
    return info;
  }
}
