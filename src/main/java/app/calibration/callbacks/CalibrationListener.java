package app.calibration.callbacks;

import app.devicesetup.DeviceSearchFragment;

import injection.Listener;

/**
 * Injection listener bound to DeviceSearchFragment; the nested factory supplies its members
 * injector.
 */
public interface CalibrationListener extends injection.Listener<DeviceSearchFragment> {

    interface CalibrationSetListener extends Listener.MembersInjectorFactory<DeviceSearchFragment> {

    }
}
