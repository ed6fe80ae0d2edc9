package app.screen;

import app.inject.Listener;

import com.lge.media.lgsoundbar.setup.permission.PermissionActivity;

/**
 * Ties the Listener contract to PermissionActivity; PermissionScreenRef supplies its
 * MembersInjectorFactory.
 */
public interface PermissionScreen extends Listener<PermissionActivity> {
    interface PermissionScreenRef extends Listener.MembersInjectorFactory<PermissionActivity> {}
}
