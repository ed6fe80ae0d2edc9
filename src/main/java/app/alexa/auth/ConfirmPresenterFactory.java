/*
 * Dagger factory that builds a new ConfirmPresenterImpl on every get(), reading the view from the
 * provider each time.
 */
package app.alexa.auth;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfirmPresenterFactory implements Factory<ConfirmPresenterImpl> {
    private final Provider<ConfirmView> create;

    public ConfirmPresenterFactory(Provider<ConfirmView> viewProvider) {
        this.create = viewProvider;
    }

    public static ConfirmPresenterFactory create(Provider<ConfirmView> viewProvider) {
        return new ConfirmPresenterFactory(viewProvider);
    }

    /**
     * Builds a presenter straight from a view; get() goes through here as well.
     */
    public static ConfirmPresenterImpl newInstance(ConfirmView view) {
        return new ConfirmPresenterImpl(view);
    }

    @Override
    public ConfirmPresenterImpl get() {
        return newInstance(this.create.get());
    }
}
