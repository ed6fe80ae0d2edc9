/*
 * Marker contract that adds nothing to DeviceConnectionCallback; ConnectWifiFragment holds its
 * presenter through this type.
 */
package app.wifi2;

import app.device3.DeviceConnectionCallback;

public interface AutoConnectContract extends DeviceConnectionCallback {

}
