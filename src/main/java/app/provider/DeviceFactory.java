/*
 * Dagger factory that supplies a FolderListAdapter. get() pulls a presenter from the injected
 * provider and passes it to DeviceModule.createDevice, which builds the adapter.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import folder.browser.FolderListAdapter;
import folder.browser.FolderListPresenter;
import javax.inject.Provider;

public final class DeviceFactory implements Factory<FolderListAdapter> {
  private final Provider<FolderListPresenter> presenterProvider;

  public DeviceFactory(Provider<FolderListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public FolderListAdapter get() {
    return provideDevice(presenterProvider.get());
  }

  public static DeviceFactory create(Provider<FolderListPresenter> presenterProvider) {
    return new DeviceFactory(presenterProvider);
  }

  /**
   * Static path that can be used without a factory instance. checkNotNullFromProvides throws if
   * the module method returns null, so callers never receive a null adapter.
   */
  public static FolderListAdapter provideDevice(FolderListPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(DeviceModule.createDevice(presenter));
  }
}
