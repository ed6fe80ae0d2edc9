/*
 * Sets the fragment's package-private presenter field during dependency injection.
 */
package app.setup.wifi2;

public final class FoundDeviceFragmentInjector {

    public static void setPresenter(FoundDeviceFragment fragment, BleConnectPresenter presenterI) {
        fragment.presenter = presenterI;
    }
}
