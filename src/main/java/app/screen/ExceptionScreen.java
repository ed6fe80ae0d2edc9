package app.screen;

import app.inject.Listener;

import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;

/**
 * Ties the Listener contract to ExceptionActivity; ExceptionScreenRef supplies its
 * MembersInjectorFactory.
 */
public interface ExceptionScreen
        extends
        Listener<ExceptionActivity> {
    interface ExceptionScreenRef extends
            Listener.MembersInjectorFactory<ExceptionActivity> {
    }
}
