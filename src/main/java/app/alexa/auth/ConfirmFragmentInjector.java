/*
 * Gives a ConfirmFragment its presenter by writing the package-private field directly.
 */
package app.alexa.auth;

public final class ConfirmFragmentInjector {
    public static void injectPresenter(ConfirmFragment fragment, ConfirmPresenter presenter) {
        fragment.presenter = presenter;
    }
}
