package app.ble.di;

import app.setup4.DeviceNameFragment;

import c8.b;

/**
 * Targets app.setup4.DeviceNameFragment, not the app.setup.devicename class used by
 * SensorListener.
 */
public interface ConnectionListener extends b<DeviceNameFragment> {
    interface Factory extends b.a_2<DeviceNameFragment> { }
}
