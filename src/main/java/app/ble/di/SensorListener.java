package app.ble.di;

import app.setup.devicename.DeviceNameFragment;

import c8.b;

/**
 * Targets app.setup.devicename.DeviceNameFragment, not the app.setup4 one used by
 * ConnectionListener.
 */
public interface SensorListener extends b<DeviceNameFragment> {
    interface Factory extends b.a_2<DeviceNameFragment> { }
}
