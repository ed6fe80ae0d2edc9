/*
 * Presenter contract for the Alexa setup screen: service binding, plus starting authorization and
 * continuing setup.
 */
package app.alexa.auth;

import app.device3.ServiceLifecycle;

public interface AlexaSetupPresenter extends ServiceLifecycle {

    void requestAuthorization(String serialNumber, String productId, String codeChallenge, String deviceFriendlyName);

    void continueSetup();
}
