package app.screen;

import dagger.android.AndroidInjector;

import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

/**
 * Ties the AndroidInjector contract to SetupFragmentActivity; SetupScreenRef supplies its
 * injector factory.
 */
public interface SetupScreen extends AndroidInjector<SetupFragmentActivity> {
    interface SetupScreenRef extends AndroidInjector.Factory<SetupFragmentActivity> {
    }
}
