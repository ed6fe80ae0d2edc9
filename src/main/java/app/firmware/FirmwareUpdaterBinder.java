/*
 * Static setters that assign FirmwareUpdater's package-private view, context, firmwareInfo, prefs
 * and device fields from outside the instance. Each call overwrites the field. FirmwareUpdater
 * uses device, context, view and prefs without null checks once its start methods run.
 */
package app.firmware;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;

import device.BluetoothDevice2;

public final class FirmwareUpdaterBinder {
  public static void setView(FirmwareUpdater instance, FirmwareView view) {
    instance.view = view;
  }

  public static void setContext(FirmwareUpdater instance, Context context) {
    instance.context = context;
  }

  public static void setFirmwareInfo(FirmwareUpdater instance, DeviceFirmwareInfo firmwareInfo) {
    instance.firmwareInfo = firmwareInfo;
  }

  public static void setPrefs(FirmwareUpdater instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void setDevice(FirmwareUpdater instance, BluetoothDevice2 device) {
    instance.device = device;
  }
}
