/*
 * Device refresh listener that is also notified when its service connects.
 */
package soundcheck;

import app.device3.DeviceRefreshListener;

public interface Refreshable extends DeviceRefreshListener {

	void onServiceConnected();

}
