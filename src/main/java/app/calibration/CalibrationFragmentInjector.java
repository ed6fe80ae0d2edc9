/*
 * Assigns the VolumeControl to the fragment's package-private field, so this class must stay in
 * the same package.
 */
package app.calibration;

import app.calibration4.VolumeControl;

public final class CalibrationFragmentInjector {
    public static void bindController(CalibrationFragment calibrationFragment, VolumeControl calibrationController) {
        calibrationFragment.calibrationController = calibrationController;
    }
}
