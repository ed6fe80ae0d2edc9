package app.screen;

import dagger.android.AndroidInjector;

import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;

/**
 * Ties the AndroidInjector contract to ExceptionActivity; ExceptionScreenRef supplies its
 * injector factory.
 */
public interface ExceptionScreen
        extends
        AndroidInjector<ExceptionActivity> {
    interface ExceptionScreenRef extends
            AndroidInjector.Factory<ExceptionActivity> {
    }
}
