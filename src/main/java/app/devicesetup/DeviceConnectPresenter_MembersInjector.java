/*
 * Writes the SharedPreferences dependency into a constructed DeviceConnectPresenter's
 * package-private preferences2 field.
 */
package app.devicesetup;

import android.content.SharedPreferences;

public final class DeviceConnectPresenter_MembersInjector {

    public static void injectPreferences(DeviceConnectPresenter presenter, SharedPreferences preferences2) {
        presenter.preferences2 = preferences2;
    }
}
