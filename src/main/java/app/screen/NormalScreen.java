package app.screen;

import dagger.android.AndroidInjector;

import com.lge.media.lgsoundbar.NormalFragmentActivity;

/**
 * Ties the AndroidInjector contract to NormalFragmentActivity; NormalScreenRef supplies its
 * injector factory.
 */
public interface NormalScreen extends AndroidInjector<NormalFragmentActivity> {
    interface NormalScreenRef extends AndroidInjector.Factory<NormalFragmentActivity> {}
}
