package app.screen;

import dagger.android.AndroidInjector;

import com.lge.media.lgsoundbar.debug.DebugFragmentActivity;

/**
 * Ties the AndroidInjector contract to DebugFragmentActivity; DebugScreenRef supplies its
 * injector factory.
 */
public interface DebugScreen extends AndroidInjector<DebugFragmentActivity> {
    interface DebugScreenRef extends AndroidInjector.Factory<DebugFragmentActivity> {}
}
