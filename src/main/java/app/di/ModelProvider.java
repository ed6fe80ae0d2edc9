package app.di;

import app.lighting.LightingAdapter;
import app.lighting.LightingPresenter;

import e8.c_2;
import e8.f_2;

import o9.a_2;

/**
 * Each get() builds a new adapter through ModelModule from the presenter supplied at that moment.
 */
public final class ModelProvider implements c_2<LightingAdapter> {
    private final a_2<LightingPresenter> presenterProvider;

    public ModelProvider(a_2<LightingPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static ModelProvider create(a_2<LightingPresenter> presenterProvider) {
        return new ModelProvider(presenterProvider);
    }

    public static LightingAdapter provideModel(LightingPresenter presenter) {
        return f_2.e(ModelModule.createModel(presenter));
    }

    @Override
    public LightingAdapter get() {
        // The presenter is looked up when get() runs, not when this provider is constructed.
        return provideModel(presenterProvider.get());
    }
}
