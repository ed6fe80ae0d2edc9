/*
 * Presenter contract for the confirm screen: service binding plus a single confirm action.
 */
package app.alexa.auth;

import app.device3.ServiceLifecycle;

public interface ConfirmPresenter extends ServiceLifecycle {

    void confirm();
}
