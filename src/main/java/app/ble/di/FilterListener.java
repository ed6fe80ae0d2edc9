package app.ble.di;

import app.permission.LocationPermissionFragment;

import dagger.android.AndroidInjector;

/**
 * Extends AndroidInjector for LocationPermissionFragment; Factory extends AndroidInjector.Factory for it.
 */
public interface FilterListener extends AndroidInjector<LocationPermissionFragment> {
    interface Factory extends AndroidInjector.Factory<LocationPermissionFragment> { }
}
