/*
 * Builds sound effect items; createItemWithListener goes through the presenter's createItem and
 * then attaches the click listener. createItem ignores the presenter.
 */
package soundeffect;

import app.audio2.EnhancementMode;

public final class SoundEffectFactory {
    public static SoundEffectItem createItem(SoundEffectListPresenter presenter, EnhancementMode soundEffect) {
        return new SoundEffectItem(soundEffect);
    }

    public static SoundEffectItem createItemWithListener(SoundEffectListPresenter presenter, EnhancementMode soundEffect, SoundEffectItem.ItemClickListener clickListener) {
        SoundEffectItem item = presenter.createItem(soundEffect);
        item.setClickListener(clickListener);
        return item;
    }
}
