/*
 * Defines what a connection exposes to its helpers: sending packets, reporting failure or loss,
 * and giving out its device, callback, listeners and status holder.
 */
package app.soundbar.spp;

import device.BluetoothDevice2;
import java.util.List;

import app.device3.RegisteredReceiver;

public interface Connection {

    void onConnectionFailed();

    void sendMessage(SppPacket packet);

    SppEventListener getCallback();

    void onConnectionLost(boolean sessionEvicted);

    RegisteredReceiver getStatusHolder();

    List<MessageListener> getListeners();

    BluetoothDevice2 getDeviceInfo();
}
