package app.firmware2;

import android.content.SharedPreferences;

import app.soundbar.spp.SoundbarDevice;

import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;

/**
 * Builds a new DeviceFirmwareInfo on every get(), and pulls the preferences, device and string
 * from their providers again each time.
 */
public final class FirmwareInfoFactory implements e8.c_2<DeviceFirmwareInfo> {
  private final FirmwareInfoProvider module;
  private final o9.a_2<SharedPreferences> prefsProvider;
  private final o9.a_2<SoundbarDevice> deviceProvider;
  private final o9.a_2<String> countryCodeProvider;

  public FirmwareInfoFactory(FirmwareInfoProvider module, o9.a_2<SharedPreferences> prefsProvider, o9.a_2<SoundbarDevice> deviceProvider, o9.a_2<String> countryCodeProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.deviceProvider = deviceProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  public static DeviceFirmwareInfo provideFirmwareInfo(FirmwareInfoProvider module, SharedPreferences pref, SoundbarDevice d, String countryCode) {
    return e8.f_2.e(module.createFirmwareInfo(pref, d, countryCode));
  }

  @Override
  public DeviceFirmwareInfo get() {
    // Providers are queried in parameter order: preferences, then device, then the string.
    return provideFirmwareInfo(module, prefsProvider.get(), deviceProvider.get(), countryCodeProvider.get());
  }
}
