/*
 * Dagger factory that builds a new LoginPresenterImpl on every get(), reading the view from the
 * provider each time.
 */
package app.alexa.auth;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenterImpl> {
    private final Provider<LoginView> create;

    public LoginPresenterFactory(Provider<LoginView> viewProvider) {
        this.create = viewProvider;
    }

    public static LoginPresenterFactory create(Provider<LoginView> viewProvider) {
        return new LoginPresenterFactory(viewProvider);
    }

    /**
     * Builds a presenter straight from a view; get() also goes through here.
     */
    public static LoginPresenterImpl newInstance(LoginView view) {
        return new LoginPresenterImpl(view);
    }

    @Override
    public LoginPresenterImpl get() {
        return newInstance(this.create.get());
    }
}
