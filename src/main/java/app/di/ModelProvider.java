/*
 * Dagger factory for LightingAdapter. Each get() pulls a presenter from the provider and builds a
 * new adapter through ModelModule.
 */
package app.di;

import app.lighting.LightingAdapter;
import app.lighting.LightingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelProvider implements Factory<LightingAdapter> {
    private final Provider<LightingPresenter> presenterProvider;

    public ModelProvider(Provider<LightingPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static ModelProvider create(Provider<LightingPresenter> presenterProvider) {
        return new ModelProvider(presenterProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException if createModel returns null;
     * otherwise it returns the adapter unchanged.
     */
    public static LightingAdapter provideModel(LightingPresenter presenter) {
        return Preconditions.checkNotNullFromProvides(ModelModule.createModel(presenter));
    }

    @Override
    public LightingAdapter get() {
        return provideModel(presenterProvider.get());
    }
}
