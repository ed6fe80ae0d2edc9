/*
 * The contract that the fragment, adapters and factory use to reach either presenter. It covers
 * the row and slider lists with their support flags, a hook for creating base rows, the slider
 * drag callbacks, and the disposables container the view holders share.
 */
package app.soundeffect;

import app.audio2.EqBand;
import app.audio2.LevelItem;
import app.audio2.SoundMode;
import app.device3.ServiceLifecycle;
import app.tortavan.TortaVanInfo;

import java.util.List;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public interface SoundEffectPresenter extends ServiceLifecycle {

    boolean isTortaVanSupported();

    List<DeviceSoundEffectInfo> getSoundEffectInfos();

    boolean isMeridianSupported();

    CompositeDisposable getDisposables();

    void updateTortaVanValue2();

    List<TortaVanInfo> getToneControls();

    DeviceSoundEffectInfo createSoundEffectInfo(final SoundMode soundEffect);

    void onStartTrackingTouch();
    void onStopTrackingTouch(final LevelItem<EqBand> item, final int value);
    void onProgressChanged(final LevelItem<EqBand> levelItem, final int i);

}
