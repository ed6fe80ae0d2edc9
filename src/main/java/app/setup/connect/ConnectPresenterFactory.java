package app.setup.connect;

import e8.c_2;

import o9.a_2;

/**
 * Each get() builds a new ConnectPresenterImpl with the view taken from viewProvider. No instance
 * is cached.
 */
public final class ConnectPresenterFactory implements c_2<ConnectPresenterImpl> {
  private final a_2<ConnectView> viewProvider;

  public ConnectPresenterFactory(a_2<ConnectView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  public static ConnectPresenterFactory create(a_2<ConnectView> viewProvider) {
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
