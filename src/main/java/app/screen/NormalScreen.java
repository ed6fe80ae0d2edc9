package app.screen;

import app.inject.Listener;

import com.lge.media.lgsoundbar.NormalFragmentActivity;

/**
 * Ties the Listener contract to NormalFragmentActivity; NormalScreenRef supplies its
 * MembersInjectorFactory.
 */
public interface NormalScreen extends Listener<NormalFragmentActivity> {
    interface NormalScreenRef extends Listener.MembersInjectorFactory<NormalFragmentActivity> {}
}
