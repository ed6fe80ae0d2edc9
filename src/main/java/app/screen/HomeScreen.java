package app.screen;

import dagger.android.AndroidInjector;

import com.lge.media.lgsoundbar.home.HomeActivity;

/**
 * Ties the AndroidInjector contract to HomeActivity; HomeScreenRef supplies its injector factory.
 */
public interface HomeScreen
        extends
        AndroidInjector<HomeActivity> {
    interface HomeScreenRef extends
            AndroidInjector.Factory<HomeActivity> {
    }
}
