/*
 * Injection component that the presenter builds and uses to inject itself.
 */
package app.setup.wifi;

public interface PresenterComponent {

    void inject(BleSetupPresenter presenter);

    interface Builder {
        PresenterComponent build();
    }
}
