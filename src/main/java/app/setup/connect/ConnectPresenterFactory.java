/*
 * Dagger factory that builds a new ConnectPresenterImpl on each get() call, using the view from
 * the supplied provider. The static newInstance builds one directly from a given view.
 */
package app.setup.connect;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectPresenterFactory implements Factory<ConnectPresenterImpl> {
  private final Provider<ConnectView> viewProvider;

  public ConnectPresenterFactory(Provider<ConnectView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  public static ConnectPresenterFactory create(Provider<ConnectView> viewProvider) {
    return new ConnectPresenterFactory(viewProvider);
  }

  public static ConnectPresenterImpl newInstance(ConnectView view) {
    return new ConnectPresenterImpl(view);
  }

  @Override
  public ConnectPresenterImpl get() {
    return newInstance(viewProvider.get());
  }
}
