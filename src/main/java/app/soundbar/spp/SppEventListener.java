/*
 * Callbacks for SPP notifications, responses, parsed messages, errors, and raw data with a
 * position and device name.
 */
package app.soundbar.spp;

import app.device3.RegisteredReceiver;

public interface SppEventListener {
	void onNotify(RegisteredReceiver settingItem);
	void onResponse(RegisteredReceiver settingItem);
	void onPacket(ConnectionMessage message);
	void onError(String s, int i);
	void onRawData(byte[] data, int position, String deviceName);
}
