/*
 * Sets the presenter field, which onCreate, onStart and onDestroy use.
 */
package app.setup.wifi3;

public final class ConnectWaitFragmentInjector {
  public static void injectPresenter(ConnectWaitFragment instance, ConnectWaitPresenter presenter) {
    instance.presenter = presenter;
  }
}
