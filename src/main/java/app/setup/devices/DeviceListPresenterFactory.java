/*
 * Dagger factory for the device list presenter: each get() builds a new DeviceListPresenterImpl
 * around whatever navigator the provider returns at that moment; newInstance does the same without
 * a provider.
 */
package app.setup.devices;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceListPresenterFactory implements Factory<DeviceListPresenterImpl> {
  private final Provider<SetupNavigator> viewProvider;

  public DeviceListPresenterFactory(Provider<SetupNavigator> viewProvider) {
    this.viewProvider = viewProvider;
  }

  public static DeviceListPresenterFactory create(Provider<SetupNavigator> viewProvider) {
    return new DeviceListPresenterFactory(viewProvider);
  }

  public static DeviceListPresenterImpl newInstance(SetupNavigator view) {
    return new DeviceListPresenterImpl(view);
  }

  @Override
  public DeviceListPresenterImpl get() {
    return newInstance(viewProvider.get());
  }
}
