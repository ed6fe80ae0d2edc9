package app.provider;

import e8.c_2;
import e8.f_2;
import folder.browser.FolderListAdapter;
import folder.browser.FolderListPresenter;

/**
 * Each get() fetches the presenter from the provider and wraps it in a new adapter; nothing is
 * cached here.
 */
public final class DeviceFactory implements c_2<FolderListAdapter> {
  private final o9.a_2<FolderListPresenter> presenterProvider;

  public DeviceFactory(o9.a_2<FolderListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public FolderListAdapter get() {
    return provideDevice(presenterProvider.get());
  }

  public static DeviceFactory create(o9.a_2<FolderListPresenter> presenterProvider) {
    return new DeviceFactory(presenterProvider);
  }

  public static FolderListAdapter provideDevice(FolderListPresenter presenter) {
    return f_2.e(DeviceModule.createDevice(presenter));
  }
}
