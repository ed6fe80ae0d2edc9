package app.screen;

import dagger.android.AndroidInjector;

import com.lge.media.lgsoundbar.setup.tou.SoundBarTosActivity;

/**
 * Ties the AndroidInjector contract to SoundBarTosActivity; TosScreenRef supplies its
 * injector factory.
 */
public interface TosScreen extends AndroidInjector<SoundBarTosActivity> {
    interface TosScreenRef extends AndroidInjector.Factory<SoundBarTosActivity> {}
}
