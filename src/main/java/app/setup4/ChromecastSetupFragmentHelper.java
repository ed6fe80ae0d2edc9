/*
 * Assigns the package-private context field that ChromecastSetupFragment uses for its package
 * check and launch.
 */
package app.setup4;

import android.content.Context;

public final class ChromecastSetupFragmentHelper {
    public static void setContext(ChromecastSetupFragment fragment, Context context) {
        fragment.context = context;
    }
}
