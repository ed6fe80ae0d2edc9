/*
 * Dagger injector contract for DeviceSearchFragment, with a nested factory interface that creates
 * such injectors.
 */
package app.calibration.callbacks;

import app.devicesetup.DeviceSearchFragment;

import dagger.android.AndroidInjector;

public interface CalibrationListener extends AndroidInjector<DeviceSearchFragment> {

    interface CalibrationSetListener extends AndroidInjector.Factory<DeviceSearchFragment> {

    }
}
