/*
 * Dagger injector contract for AppSettings, with a nested factory interface that creates it.
 */
package app.calibration.callbacks;

import app.home.AppSettings;

import dagger.android.AndroidInjector;

public interface SoundbarListener extends AndroidInjector<AppSettings> {
    interface SoundbarSetListener extends AndroidInjector.Factory<AppSettings> {

    }
}
