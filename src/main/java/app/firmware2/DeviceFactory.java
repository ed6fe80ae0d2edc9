package app.firmware2;

import device.BluetoothDevice2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() reads the address again and wraps a new Bluetooth device, so two calls give distinct
 * BluetoothDevice2 instances.
 */
public final class DeviceFactory implements Factory<BluetoothDevice2> {
  private final AppModule module;
  private final Provider<String> addressProvider;

  public DeviceFactory(AppModule module, Provider<String> addressProvider) {
    this.module = module;
    this.addressProvider = addressProvider;
  }

  public static DeviceFactory create(AppModule module, Provider<String> addressProvider) {
    return new DeviceFactory(module, addressProvider);
  }

  public static BluetoothDevice2 proxyProvideDevice(AppModule module, String address) {
    return Preconditions.checkNotNullFromProvides(module.provideDevice(address));
  }

  @Override
  public BluetoothDevice2 get() {
    return proxyProvideDevice(module, addressProvider.get());
  }
}
