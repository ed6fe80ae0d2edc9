package app.screen;

import dagger.android.AndroidInjector;

import com.lge.media.lgsoundbar.setting.chromecast.ChromeCastFragmentActivity;

/**
 * Ties the AndroidInjector contract to ChromeCastFragmentActivity; ChromeCastScreenRef supplies its
 * injector factory.
 */
public interface ChromeCastScreen
        extends
        AndroidInjector<ChromeCastFragmentActivity> {
    interface ChromeCastScreenRef extends
            AndroidInjector.Factory<ChromeCastFragmentActivity> {
    }
}
