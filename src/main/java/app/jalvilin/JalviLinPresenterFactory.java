package app.jalvilin;

import e8.c_2;

import o9.a_2;

import app.calibration4.StepListener;

/**
 * get() asks the provider for a listener on every call, so each call yields a new presenter.
 */
public final class JalviLinPresenterFactory implements c_2<JalviLinPresenter> {
    private final a_2<StepListener> groupProvider;

    public JalviLinPresenterFactory(a_2<StepListener> provider) { this.groupProvider = provider; }

    public static JalviLinPresenterFactory create(a_2<StepListener> provider) {
        return new JalviLinPresenterFactory(provider);
    }

    public static JalviLinPresenter newInstance(StepListener group) {
        return new JalviLinPresenter(group);
    }

    @Override
    public JalviLinPresenter get() {
        return newInstance(groupProvider.get());
    }
}
