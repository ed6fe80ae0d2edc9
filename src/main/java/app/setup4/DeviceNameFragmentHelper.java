/*
 * Injects the package-private context field of DeviceNameFragment.
 */
package app.setup4;

import android.content.Context;

public final class DeviceNameFragmentHelper {
    public static void setContext(DeviceNameFragment fragment, Context context) {
        fragment.context = context;
    }
}
