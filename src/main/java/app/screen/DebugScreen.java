package app.screen;

import app.inject.Listener;

import com.lge.media.lgsoundbar.debug.DebugFragmentActivity;

/**
 * Ties the Listener contract to DebugFragmentActivity; DebugScreenRef supplies its
 * MembersInjectorFactory.
 */
public interface DebugScreen extends Listener<DebugFragmentActivity> {
    interface DebugScreenRef extends Listener.MembersInjectorFactory<DebugFragmentActivity> {}
}
