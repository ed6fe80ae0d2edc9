package app.screen;

import app.inject.Listener;

import com.lge.media.lgsoundbar.setup.tou.SoundBarTosActivity;

/**
 * Ties the Listener contract to SoundBarTosActivity; TosScreenRef supplies its
 * MembersInjectorFactory.
 */
public interface TosScreen extends Listener<SoundBarTosActivity> {
    interface TosScreenRef extends Listener.MembersInjectorFactory<SoundBarTosActivity> {}
}
