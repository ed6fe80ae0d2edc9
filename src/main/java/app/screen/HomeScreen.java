package app.screen;

import app.inject.Listener;

import com.lge.media.lgsoundbar.home.HomeActivity;

/**
 * Ties the Listener contract to HomeActivity; HomeScreenRef supplies its MembersInjectorFactory.
 */
public interface HomeScreen
        extends
        Listener<HomeActivity> {
    interface HomeScreenRef extends
            Listener.MembersInjectorFactory<HomeActivity> {
    }
}
