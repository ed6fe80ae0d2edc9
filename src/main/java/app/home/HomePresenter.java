package app.home;

import app.device3.DeviceConnectionCallback;

/**
 * What the home screen asks of its presenter, the Bluetooth one or the Wi-Fi one: the home view's
 * model and actions, and the device list it keeps.
 */
public interface HomePresenter extends HomeView, DeviceConnectionCallback {
}
