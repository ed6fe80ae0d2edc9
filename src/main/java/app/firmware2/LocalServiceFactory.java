package app.firmware2;

import app.cdn.CdnNoticeManager;

/**
 * Creates a new CdnNoticeManager on every get() and fetches the builder from its provider each
 * time; no instance is shared between calls.
 */
public final class LocalServiceFactory implements e8.c_2<CdnNoticeManager> {
  private final AppModule module;
  private final o9.a_2<AppComponent.AppComponentBuilder> builderProvider;

  public LocalServiceFactory(AppModule module, o9.a_2<AppComponent.AppComponentBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  /**
   * Same as calling the constructor.
   */
  public static LocalServiceFactory create(AppModule module, o9.a_2<AppComponent.AppComponentBuilder> builderProvider) {
    return new LocalServiceFactory(module, builderProvider);
  }

  public static CdnNoticeManager proxyProvideLocalService(AppModule module, AppComponent.AppComponentBuilder builder) {
    return e8.f_2.e(module.provideLocalService(builder));
  }

  @Override
  public CdnNoticeManager get() {
    return proxyProvideLocalService(module, builderProvider.get());
  }
}
