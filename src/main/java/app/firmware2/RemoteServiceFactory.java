package app.firmware2;

import app.firmware.FirmwareUpdater;

/**
 * Every get() yields a new FirmwareUpdater built from a freshly fetched builder, so separate
 * callers never share one updater.
 */
public final class RemoteServiceFactory implements e8.c_2<FirmwareUpdater> {
  private final AppModule module;
  private final o9.a_2<AppComponent.AppComponentBuilder> builderProvider;

  public RemoteServiceFactory(AppModule module, o9.a_2<AppComponent.AppComponentBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  /**
   * Same as calling the constructor.
   */
  public static RemoteServiceFactory create(AppModule module, o9.a_2<AppComponent.AppComponentBuilder> builderProvider) {
    return new RemoteServiceFactory(module, builderProvider);
  }

  public static FirmwareUpdater proxyProvideRemoteService(AppModule module, AppComponent.AppComponentBuilder builder) {
    return e8.f_2.e(module.provideRemoteService(builder));
  }

  @Override
  public FirmwareUpdater get() {
    return proxyProvideRemoteService(module, builderProvider.get());
  }
}
