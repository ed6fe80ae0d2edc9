/*
 * Builds CalibrationPresenter objects for dependency injection. Each get call pulls a
 * ThresholdListener from the provider and passes it to the constructor, so every call yields a new
 * presenter.
 */
package app.calibration3;

import app.calibration4.ThresholdListener;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CalibrationPresenter_Factory implements Factory<CalibrationPresenter> {
    private final Provider<ThresholdListener> viewProvider;

    public CalibrationPresenter_Factory(Provider<ThresholdListener> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public CalibrationPresenter get() {
        return newInstance(viewProvider.get());
    }

    public static CalibrationPresenter_Factory create(Provider<ThresholdListener> viewProvider) {
        return new CalibrationPresenter_Factory(viewProvider);
    }

    public static CalibrationPresenter newInstance(ThresholdListener view) {
        return new CalibrationPresenter(view);
    }
}
