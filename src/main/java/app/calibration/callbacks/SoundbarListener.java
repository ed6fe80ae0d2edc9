package app.calibration.callbacks;

import app.home.AppSettings;

import injection.Listener;

/**
 * Same injection shape as CalibrationListener, but bound to AppSettings.
 */
public interface SoundbarListener extends injection.Listener<AppSettings> {
    interface SoundbarSetListener extends Listener.MembersInjectorFactory<AppSettings> {

    }
}
