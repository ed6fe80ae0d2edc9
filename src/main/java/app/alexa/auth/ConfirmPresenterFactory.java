package app.alexa.auth;

/**
 * Builds a new ConfirmPresenterImpl on every get(), with the view the provider yields.
 */
public final class ConfirmPresenterFactory implements e8.c_2<ConfirmPresenterImpl> {
    private final o9.a_2<ConfirmView> create;

    public ConfirmPresenterFactory(o9.a_2<ConfirmView> viewProvider) {
        this.create = viewProvider;
    }

    public static ConfirmPresenterFactory create(o9.a_2<ConfirmView> viewProvider) {
        return new ConfirmPresenterFactory(viewProvider);
    }

    public static ConfirmPresenterImpl newInstance(ConfirmView view) {
        return new ConfirmPresenterImpl(view);
    }

    @Override
    public ConfirmPresenterImpl get() {
        return newInstance(this.create.get());
    }
}
