package app.alexa.auth;

/**
 * Builds a new presenter on every get(), with the view the provider yields at that moment.
 */
public final class LoginPresenterFactory implements e8.c_2<LoginPresenterImpl> {
    private final o9.a_2<LoginView> create;

    public LoginPresenterFactory(o9.a_2<LoginView> viewProvider) {
        this.create = viewProvider;
    }

    public static LoginPresenterFactory create(o9.a_2<LoginView> viewProvider) {
        return new LoginPresenterFactory(viewProvider);
    }

    public static LoginPresenterImpl newInstance(LoginView view) {
        return new LoginPresenterImpl(view);
    }

    @Override
    public LoginPresenterImpl get() {
        return newInstance(this.create.get());
    }
}
