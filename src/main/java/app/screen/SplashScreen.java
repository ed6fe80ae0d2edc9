package app.screen;

import app.inject.Listener;

import com.lge.media.lgsoundbar.setup.splash.SplashActivity;

/**
 * Ties the Listener contract to SplashActivity; SplashScreenRef supplies its
 * MembersInjectorFactory.
 */
public interface SplashScreen
        extends
        Listener<SplashActivity> {
    interface SplashScreenRef extends
            Listener.MembersInjectorFactory<SplashActivity> {
    }
}
