/*
 * Creates the firmware updater by passing the component builder, pulled from its provider, into
 * AppModule.provideRemoteService. Each get() reads the builder provider again and builds a new
 * updater; the static proxy does this from a given builder.
 */
package app.firmware2;

import app.firmware.FirmwareUpdater;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RemoteServiceFactory implements Factory<FirmwareUpdater> {
  private final AppModule module;
  private final Provider<AppComponent.AppComponentBuilder> builderProvider;

  public RemoteServiceFactory(AppModule module, Provider<AppComponent.AppComponentBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static RemoteServiceFactory create(AppModule module, Provider<AppComponent.AppComponentBuilder> builderProvider) {
    return new RemoteServiceFactory(module, builderProvider);
  }

  public static FirmwareUpdater proxyProvideRemoteService(AppModule module, AppComponent.AppComponentBuilder builder) {
    return Preconditions.checkNotNullFromProvides(module.provideRemoteService(builder));
  }

  @Override
  public FirmwareUpdater get() {
    // A null updater from the module raises a NullPointerException here.
    return proxyProvideRemoteService(module, builderProvider.get());
  }
}
