/*
 * Callbacks the presenter uses to make the connect screen navigate or show connection error
 * dialogs.
 */
package app.setup.connect;

import android.bluetooth.BluetoothDevice;

import app.home.DeviceInfo;

import java.util.List;

public interface ConnectView {

  void gotoNextPage4(List<DeviceInfo> list);

  void showConnectFailNotSupported(BluetoothDevice device);

  void showConnectFailed();
}
