/*
 * Supplies a LightingAdapter built from a LightingPresenter, for ModelProvider to wrap.
 */
package app.di;

import app.lighting.LightingAdapter;
import app.lighting.LightingPresenter;
import app.screen.BaseModule;

public abstract class ModelModule extends BaseModule {

    static LightingAdapter createModel(LightingPresenter presenter) {
        return new LightingAdapter(presenter);
    }
}
