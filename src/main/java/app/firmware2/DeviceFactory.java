package app.firmware2;

import app.soundbar.spp.SoundbarDevice;

/**
 * Each get() reads the address again and wraps a new Bluetooth device, so two calls give distinct
 * SoundbarDevice instances.
 */
public final class DeviceFactory implements e8.c_2<SoundbarDevice> {
  private final AppModule module;
  private final o9.a_2<String> addressProvider;

  public DeviceFactory(AppModule module, o9.a_2<String> addressProvider) {
    this.module = module;
    this.addressProvider = addressProvider;
  }

  public static DeviceFactory create(AppModule module, o9.a_2<String> addressProvider) {
    return new DeviceFactory(module, addressProvider);
  }

  public static SoundbarDevice proxyProvideDevice(AppModule module, String address) {
    return e8.f_2.e(module.provideDevice(address));
  }

  @Override
  public SoundbarDevice get() {
    return proxyProvideDevice(module, addressProvider.get());
  }
}
