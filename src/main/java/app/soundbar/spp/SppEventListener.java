package app.soundbar.spp;

import device.SettingItem;

/**
 * Callbacks for setting notifications and responses, packets, errors and raw data.
 */
public interface SppEventListener {
	void onNotify(SettingItem settingItem);
	void onResponse(SettingItem settingItem);
	void onPacket(ConnectionMessage message);
	void onError(String s, int i);
	void onRawData(byte[] data, int position, String deviceName);
}
