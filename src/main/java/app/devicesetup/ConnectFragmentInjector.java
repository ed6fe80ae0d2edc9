/*
 * Sets the presenter and shared preferences on a DeviceSearchFragment by writing its
 * package-private fields directly, after the fragment is constructed.
 */
package app.devicesetup;

import android.content.SharedPreferences;

public final class ConnectFragmentInjector {

    public static void injectPresenter(DeviceSearchFragment fragment, ConnectPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectPreferences(DeviceSearchFragment fragment, SharedPreferences preferences) {
        fragment.preferences = preferences;
    }
}
