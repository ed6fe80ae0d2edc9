package app.screen;

import dagger.android.AndroidInjector;

import com.lge.media.lgsoundbar.setup.splash.SplashActivity;

/**
 * Ties the AndroidInjector contract to SplashActivity; SplashScreenRef supplies its
 * injector factory.
 */
public interface SplashScreen
        extends
        AndroidInjector<SplashActivity> {
    interface SplashScreenRef extends
            AndroidInjector.Factory<SplashActivity> {
    }
}
