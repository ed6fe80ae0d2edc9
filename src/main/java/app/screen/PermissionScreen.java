package app.screen;

import dagger.android.AndroidInjector;

import com.lge.media.lgsoundbar.setup.permission.PermissionActivity;

/**
 * Ties the AndroidInjector contract to PermissionActivity; PermissionScreenRef supplies its
 * injector factory.
 */
public interface PermissionScreen extends AndroidInjector<PermissionActivity> {
    interface PermissionScreenRef extends AndroidInjector.Factory<PermissionActivity> {}
}
