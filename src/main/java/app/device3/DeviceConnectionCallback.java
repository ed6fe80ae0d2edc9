/*
 * Contract for an object that connects and disconnects devices with a Context, lists DeviceInfo
 * entries and receives device change notifications.
 */
package app.device3;

import android.content.Context;

import app.home.DeviceInfo;

import java.util.List;

public interface DeviceConnectionCallback {
    void connect4(Context context);

    void disconnect(Context context);
    List<DeviceInfo> getDevices();

    boolean hasActiveDevice();

    void onDeviceAdded();

    void onDisconnect();

    void onDeviceChanged();
    void refreshDevices();
}
