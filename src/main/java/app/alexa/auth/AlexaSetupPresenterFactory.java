/*
 * Dagger factory that builds a new AlexaSetupPresenterImpl on every get(), reading the view from
 * the provider at that moment.
 */
package app.alexa.auth;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AlexaSetupPresenterFactory implements Factory<AlexaSetupPresenterImpl> {
    private final Provider<AlexaSetupView> create;

    public AlexaSetupPresenterFactory(Provider<AlexaSetupView> viewProvider) {
        this.create = viewProvider;
    }

    public static AlexaSetupPresenterFactory create(Provider<AlexaSetupView> viewProvider) {
        return new AlexaSetupPresenterFactory(viewProvider);
    }

    /**
     * Builds a presenter straight from a view, without a provider; get() goes through here as
     * well.
     */
    public static AlexaSetupPresenterImpl newInstance(AlexaSetupView view) {
        return new AlexaSetupPresenterImpl(view);
    }

    @Override
    public AlexaSetupPresenterImpl get() {
        return newInstance(this.create.get());
    }
}
