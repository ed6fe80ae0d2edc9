/*
 * Builds the row and slider models for a presenter. A sound effect row starts from the presenter's
 * own createSoundEffectInfo, so the presenter chooses the base object, and then gets a click
 * listener and a flag. A slider row gets a listener that forwards drag start, value changes and
 * drag stop to the presenter's tracking methods.
 */
package app.soundeffect;

import app.audio2.EqBand;
import app.audio2.LevelItem;
import app.audio2.SoundMode;
import app.tortavan.TortaVanInfo;

public final class SoundEffectFactory {

    /**
     * The presenter argument is not read; only the mode is stored.
     */
    public static DeviceSoundEffectInfo createBasicSoundEffectInfo(final SoundEffectPresenter presenter, final SoundMode soundEffect) {
        return new DeviceSoundEffectInfo(soundEffect);
    }

    public static DeviceSoundEffectInfo createSoundEffectInfo(final SoundEffectPresenter presenter,
                                                              final SoundMode soundEffect,
                                                              final DeviceSoundEffectInfo.SoundEffectClickListener clickListener,
                                                              final boolean isEnabled) {
        final DeviceSoundEffectInfo soundEffectInfo = presenter.createSoundEffectInfo(soundEffect);
        soundEffectInfo.setClickListener(clickListener);
        // The isEnabled argument becomes the Meridian flag, which drives the row's Meridian icon,
        // its spoken label and the screen's badge.
        soundEffectInfo.setMeridian(isEnabled);
        return soundEffectInfo;
    }

    public static TortaVanInfo createTortaVan(final SoundEffectPresenter presenter,
                                                    final EqBand type,
                                                    final int min,
                                                    final int max,
                                                    final LevelItem.LevelUnit unit) {

        final TortaVanInfo tortaVanInfo = new TortaVanInfo();
        // Range and unit are fixed here; the presenter fills in the current value later.
        tortaVanInfo.setLevelItem(new LevelItem<>(type, min, max, unit));
        tortaVanInfo.setListener(new TortaVanInfo.TortaVanListener() {
            @Override
            public void onDragStart() {
                presenter.onStartTrackingTouch();
            }

            @Override
            public void onValueChanged(LevelItem<EqBand> levelItem, int i) {
                presenter.onProgressChanged(levelItem, i);
            }

            @Override
            public void onDragStop(LevelItem<EqBand> levelItem, int i) {
                presenter.onStopTrackingTouch(levelItem, i);
            }
        });
        return tortaVanInfo;
    }
}
