/*
 * Creates the CDN notice manager by passing the component builder, pulled from its provider, into
 * AppModule.provideLocalService. Each get() reads the builder provider again and builds a new
 * manager; the static proxy does this from a given builder.
 */
package app.firmware2;

import app.cdn.CdnNoticeManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalServiceFactory implements Factory<CdnNoticeManager> {
  private final AppModule module;
  private final Provider<AppComponent.AppComponentBuilder> builderProvider;

  public LocalServiceFactory(AppModule module, Provider<AppComponent.AppComponentBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static LocalServiceFactory create(AppModule module, Provider<AppComponent.AppComponentBuilder> builderProvider) {
    return new LocalServiceFactory(module, builderProvider);
  }

  public static CdnNoticeManager proxyProvideLocalService(AppModule module, AppComponent.AppComponentBuilder builder) {
    return Preconditions.checkNotNullFromProvides(module.provideLocalService(builder));
  }

  @Override
  public CdnNoticeManager get() {
    // A null manager from the module raises a NullPointerException here.
    return proxyProvideLocalService(module, builderProvider.get());
  }
}
