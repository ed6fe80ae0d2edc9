package app.screen;

import app.inject.Listener;

import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

/**
 * Ties the Listener contract to SetupFragmentActivity; SetupScreenRef supplies its
 * MembersInjectorFactory.
 */
public interface SetupScreen extends Listener<SetupFragmentActivity> {
    interface SetupScreenRef extends Listener.MembersInjectorFactory<SetupFragmentActivity> {
    }
}
