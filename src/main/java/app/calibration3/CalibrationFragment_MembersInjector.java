package app.calibration3;

import app.calibration4.CalibrationView;

public final class CalibrationFragment_MembersInjector {

    /**
     * Field Injection into a subclass of {@link app.device3.WifiNetworkFragment}
     */
    public static void injectPresenter(CalibrationFragment instance, CalibrationView presenter) {
        // Writes the package-private presenter field; this must happen before onStart uses it.
        instance.presenter = presenter;
    }
}
