/*
 * Builds a row whose click listener forwards the tapped effect to the presenter's selectEffect.
 */
package app.lighting;

public final class LightingItemFactory {

    public static LightingEffectItem createItem(LightingPresenter presenter, LightingEffect mode) {
        return new LightingEffectItem(mode,  (effect) -> presenter.selectEffect(effect));
    }
}
