/*
 * Injects the context field that MusicFlowAppFragment uses for its package check and launch.
 */
package app.setup4;

import android.content.Context;

public final class MusicFlowAppFragmentHelper {
    public static void setContext(MusicFlowAppFragment fragment, Context context) {
        fragment.context = context;
    }
}
