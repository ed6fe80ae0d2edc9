/*
 * Dagger factory that builds a LightingPresenterImpl around the view its provider supplies. get()
 * creates a fresh presenter on every call, with no caching, and newInstance offers the same
 * construction without a provider.
 */
package app.lighting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LightingPresenterFactory implements Factory<LightingPresenterImpl> {

    private final Provider<LightingView> viewProvider;

    public LightingPresenterFactory(Provider<LightingView> view) {
        this.viewProvider = view;
    }

    public static LightingPresenterFactory create(Provider<LightingView> view) {
        return new LightingPresenterFactory(view);
    }

    public static LightingPresenterImpl newInstance(LightingView view) {
        return new LightingPresenterImpl(view);
    }

    @Override
    public LightingPresenterImpl get() {
        return newInstance(viewProvider.get());
    }
}
