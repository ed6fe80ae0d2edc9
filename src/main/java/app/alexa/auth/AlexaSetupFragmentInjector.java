/*
 * Gives an AlexaSetupFragment its presenter by writing the package-private field directly.
 */
package app.alexa.auth;

public final class AlexaSetupFragmentInjector {
    public static void injectPresenter(AlexaSetupFragment fragment, AlexaSetupPresenter presenter) {
        fragment.presenter = presenter;
    }
}
