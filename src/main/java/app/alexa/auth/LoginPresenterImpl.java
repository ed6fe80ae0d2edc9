/*
 * Minimal presenter for the login screen. It opens no sockets when the service connects, and its
 * only effect is finishing the screen through refresh when no device is found, until release
 * clears the view.
 */
package app.alexa.auth;

import app.device3.BaseWifiDeviceConnector;

public class LoginPresenterImpl extends BaseWifiDeviceConnector implements LoginPresenter {

    private LoginView view;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
    }

    /**
     * The view is null once release() has run; nothing closes then.
     */
    @Override
    protected void onNoDeviceFound() {
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void release() {
        view = null;
        super.release();
    }
}
