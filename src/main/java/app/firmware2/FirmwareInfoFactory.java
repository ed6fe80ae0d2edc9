/*
 * Produces the firmware info record by reading shared preferences, the device and a country code
 * from three providers and handing them to FirmwareInfoProvider.createFirmwareInfo. Each get()
 * reads every provider again, so it builds a new record each time.
 */
package app.firmware2;

import android.content.SharedPreferences;

import device.BluetoothDevice2;

import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FirmwareInfoFactory implements Factory<DeviceFirmwareInfo> {
  private final FirmwareInfoProvider module;
  private final Provider<SharedPreferences> prefsProvider;
  private final Provider<BluetoothDevice2> deviceProvider;
  private final Provider<String> countryCodeProvider;

  public FirmwareInfoFactory(FirmwareInfoProvider module, Provider<SharedPreferences> prefsProvider, Provider<BluetoothDevice2> deviceProvider, Provider<String> countryCodeProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.deviceProvider = deviceProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  /**
   * Static entry point taking already-resolved arguments; a null record from the provider raises a
   * NullPointerException.
   */
  public static DeviceFirmwareInfo provideFirmwareInfo(FirmwareInfoProvider module, SharedPreferences pref, BluetoothDevice2 d, String countryCode) {
    return Preconditions.checkNotNullFromProvides(module.createFirmwareInfo(pref, d, countryCode));
  }

  @Override
  public DeviceFirmwareInfo get() {
    // The country code lands in the third parameter of createFirmwareInfo.
    return provideFirmwareInfo(module, prefsProvider.get(), deviceProvider.get(), countryCodeProvider.get());
  }
}
