/*
 * Injects the context that DeviceInfoFragment later passes to launchAppOrMarket.
 */
package app.setup4;

import android.content.Context;

public final class DeviceInfoFragmentHelper {
    public static void setContext(DeviceInfoFragment fragment, Context context) {
        fragment.context = context;
    }
}
