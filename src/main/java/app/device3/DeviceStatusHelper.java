/*
 * Static helpers over a DeviceConnectionCallback: shouldShowDevice returns false for every input,
 * and the two notification methods do nothing with their argument.
 */
package app.device3;

import app.home.DeviceInfo;

public final class DeviceStatusHelper {
    public static boolean shouldShowDevice(DeviceConnectionCallback deviceConnectionCallback, DeviceInfo deviceInfo) {
        return false;
    }

    public static void onDeviceConnected(DeviceConnectionCallback deviceConnectionCallback) {
    }

    public static void onDeviceDisconnected(DeviceConnectionCallback deviceConnectionCallback) {
    }
}
