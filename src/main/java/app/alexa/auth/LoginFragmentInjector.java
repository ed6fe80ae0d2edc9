package app.alexa.auth;

public final class LoginFragmentInjector {
    /**
     * Must run before onDestroy, which calls presenter.release() without a null check.
     */
    public static void injectPresenter(LoginFragment fragment, LoginPresenter presenter) {
        fragment.presenter = presenter;
    }
}
