/*
 * Dagger factory that builds a new CalibrationPresenter on each get, taking the LevelListener from
 * its provider at that moment. The static create builds one directly from a listener it is given.
 */
package app.calibration;

import app.calibration4.LevelListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalibrationPresenterFactory implements Factory<CalibrationPresenter> {
    private final Provider<LevelListener> provider;

    public CalibrationPresenterFactory(Provider<LevelListener> provider) {
        this.provider = provider;
    }

    public static CalibrationPresenterFactory of(Provider<LevelListener> provider) {
        return new CalibrationPresenterFactory(provider);
    }

    public static CalibrationPresenter create(LevelListener soundbarLevelListener) {
        return new CalibrationPresenter(soundbarLevelListener);
    }

    @Override
    public CalibrationPresenter get() {
        return create(provider.get());
    }
}
