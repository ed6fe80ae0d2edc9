package app.screen;

import app.inject.Listener;

import com.lge.media.lgsoundbar.setting.chromecast.ChromeCastFragmentActivity;

/**
 * Ties the Listener contract to ChromeCastFragmentActivity; ChromeCastScreenRef supplies its
 * MembersInjectorFactory.
 */
public interface ChromeCastScreen
        extends
        Listener<ChromeCastFragmentActivity> {
    interface ChromeCastScreenRef extends
            Listener.MembersInjectorFactory<ChromeCastFragmentActivity> {
    }
}
