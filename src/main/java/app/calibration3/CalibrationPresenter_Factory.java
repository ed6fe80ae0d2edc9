package app.calibration3;

import app.calibration4.ThresholdListener;
import app.factory.InstanceFactory;
import app.provider.InstanceProvider;

/**
 * Builds a CalibrationPresenter around the provided ThresholdListener.
 */
public final class CalibrationPresenter_Factory implements InstanceFactory<CalibrationPresenter> {
    private final InstanceProvider<ThresholdListener> viewProvider;

    public CalibrationPresenter_Factory(InstanceProvider<ThresholdListener> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public CalibrationPresenter get() {
        // Each call fetches the view again and creates a new presenter; instances are never
        // shared.
        return newInstance(viewProvider.get());
    }

    public static CalibrationPresenter_Factory create(InstanceProvider<ThresholdListener> viewProvider) {
        return new CalibrationPresenter_Factory(viewProvider);
    }

    public static CalibrationPresenter newInstance(ThresholdListener view) {
        return new CalibrationPresenter(view);
    }
}
