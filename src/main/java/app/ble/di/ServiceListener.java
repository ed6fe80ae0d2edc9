package app.ble.di;

import app.setup4.DeviceInfoFragment;

import c8.b;

/**
 * Extends b for DeviceInfoFragment; Factory extends b.a_2 for it.
 */
public interface ServiceListener extends b<DeviceInfoFragment> {
    interface Factory extends b.a_2<DeviceInfoFragment> { }
}
