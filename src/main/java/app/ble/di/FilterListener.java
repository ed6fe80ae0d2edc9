package app.ble.di;

import app.permission.LocationPermissionFragment;

import c8.b;

/**
 * Extends b for LocationPermissionFragment; Factory extends b.a_2 for it.
 */
public interface FilterListener extends b<LocationPermissionFragment> {
    interface Factory extends b.a_2<LocationPermissionFragment> { }
}
