/*
 * Dagger factory for the presenter. get takes a view from its provider, constructs the presenter,
 * and then sets preferences through PreferencesInjector, so the presenter is complete only after
 * both steps.
 */
package app.bluetooth;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceScanPresenterFactory implements Factory<DeviceScanPresenter> {
  private final Provider<BluetoothScanView> viewProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceScanPresenterFactory(Provider<BluetoothScanView> viewProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.viewProvider = viewProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static DeviceScanPresenterFactory create(Provider<BluetoothScanView> viewProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new DeviceScanPresenterFactory(viewProvider, preferencesProvider);
  }

  /**
   * Builds a presenter that has no preferences yet.
   */
  public static DeviceScanPresenter newInstance(BluetoothScanView view) {
    return new DeviceScanPresenter(view);
  }

  @Override
  public DeviceScanPresenter get() {
    DeviceScanPresenter instance = newInstance(viewProvider.get());
    // The constructor takes only the view, so preferences are injected right after it.
    PreferencesInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }
}
