/*
 * Assigns the presenter field directly; it must run before the fragment's onStart.
 */
package app.jalvilin;

import app.calibration4.RecordingControl;

public final class JalviLinFragmentInjector {
    public static void injectPresenter(JalviLinFragment fragment, RecordingControl fragmentPresenter2) {
        fragment.presenter = fragmentPresenter2;
    }
}
