/*
 * Actions the connect screen asks of its presenter, in addition to device connection callbacks.
 */
package app.setup.connect;

import app.device3.DeviceConnectionCallback;

public interface ConnectPresenter extends DeviceConnectionCallback {

  void discoverOrConnect();

  void autoConnect4();

  void checkConnectingState();
}
