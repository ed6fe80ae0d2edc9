/*
 * Dagger factory for JalviLinPresenter. get fetches a StepListener from the provider on every call
 * and builds a new presenter each time, while newInstance builds one from a listener given
 * directly.
 */
package app.jalvilin;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.calibration4.StepListener;

public final class JalviLinPresenterFactory implements Factory<JalviLinPresenter> {
    private final Provider<StepListener> groupProvider;

    public JalviLinPresenterFactory(Provider<StepListener> provider) { this.groupProvider = provider; }

    public static JalviLinPresenterFactory create(Provider<StepListener> provider) {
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
