package app.ble.di;

import app.setup.devices.DeviceSearchFragment;

import c8.b;

/**
 * Extends b for DeviceSearchFragment; Factory extends b.a_2 for it.
 */
public interface ProbeListener extends b<DeviceSearchFragment> {
    interface Factory extends b.a_2<DeviceSearchFragment> { }
}
