/*
 * Presenter contract for the login screen, with nothing beyond the service lifecycle.
 */
package app.alexa.auth;

import app.device3.ServiceLifecycle;

public interface LoginPresenter extends ServiceLifecycle {
}
