package app.alexa.auth;

/**
 * Makes a new AlexaSetupPresenterImpl on each get(), with the view the provider yields.
 */
public final class AlexaSetupPresenterFactory implements e8.c_2<AlexaSetupPresenterImpl> {
    private final o9.a_2<AlexaSetupView> create;

    public AlexaSetupPresenterFactory(o9.a_2<AlexaSetupView> viewProvider) {
        this.create = viewProvider;
    }

    public static AlexaSetupPresenterFactory create(o9.a_2<AlexaSetupView> viewProvider) {
        return new AlexaSetupPresenterFactory(viewProvider);
    }

    public static AlexaSetupPresenterImpl newInstance(AlexaSetupView view) {
        return new AlexaSetupPresenterImpl(view);
    }

    @Override
    public AlexaSetupPresenterImpl get() {
        return newInstance(this.create.get());
    }
}
