/*
 * Contract the fragment and adapter use: the current row list and a request to switch effects.
 */
package app.lighting;

import java.util.List;

import app.device3.ServiceLifecycle;

public interface LightingPresenter extends ServiceLifecycle {

    void selectEffect(LightingEffect effect);

    List<LightingEffectItem> getItems();
}
