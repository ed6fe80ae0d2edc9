package app.firmware2;

/**
 * Every get() yields a separate container, so objects built from different calls do not share
 * disposables.
 */
public final class CompositeDisposableFactory implements e8.c_2<io.reactivex.rxjava3.disposables.a_2> {
  private final AppModule module;

  public CompositeDisposableFactory(AppModule module) {
    this.module = module;
  }

  public static CompositeDisposableFactory create(AppModule module) {
    return new CompositeDisposableFactory(module);
  }

  public static io.reactivex.rxjava3.disposables.a_2 proxyProvideCompositeDisposable(AppModule module) {
    return e8.f_2.e(module.provideCompositeDisposable());
  }

  @Override
  public io.reactivex.rxjava3.disposables.a_2 get() {
    return proxyProvideCompositeDisposable(module);
  }
}
