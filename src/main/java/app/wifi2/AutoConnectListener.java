/*
 * Result callback for the IP-address search: either one matched device or none.
 */
package app.wifi2;

import app.home.DeviceInfo;

public interface AutoConnectListener {

	void onDeviceFound(DeviceInfo device);

	void onNotFound();
}
