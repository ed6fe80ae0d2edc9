/*
 * Static setter for the fragment's rear support checker; it must run before onStart binds it.
 */
package app.calibration2;

import app.calibration4.ReadyChecker;

public final class CalibrationErrorFragmentInjector {

    public static void setRearSupport(CalibrationErrorFragment instance, ReadyChecker rearSupport) {
        instance.rearSupport = rearSupport;
    }
}
