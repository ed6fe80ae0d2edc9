/*
 * Factory that asks the module for a CompositeDisposable on every get(), so each call yields a new
 * container; the static proxy lets callers skip the factory instance. A null from the module
 * raises a NullPointerException.
 */
package app.firmware2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class CompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final AppModule module;

  public CompositeDisposableFactory(AppModule module) {
    this.module = module;
  }

  public static CompositeDisposableFactory create(AppModule module) {
    return new CompositeDisposableFactory(module);
  }

  public static CompositeDisposable proxyProvideCompositeDisposable(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCompositeDisposable());
  }

  @Override
  public CompositeDisposable get() {
    return proxyProvideCompositeDisposable(module);
  }
}
