/*
 * Navigation targets the device-name screen can be sent to, called by its presenter.
 */
package app.setup.devicename;

public interface AssistantNavigator {
    void startAssistantTou();

    void goToHome2();

    void gotoAssistantV2();
}
