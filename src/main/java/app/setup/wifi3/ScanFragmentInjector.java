/*
 * Sets the presenter field before the fragment's lifecycle methods use it.
 */
package app.setup.wifi3;

public final class ScanFragmentInjector {
  public static void injectPresenter(ScanFragment instance, ScanPresenter presenter) {
    instance.presenter = presenter;
  }
}
