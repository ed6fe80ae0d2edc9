/*
 * Assigns the fragment's package-private presenter and adapter from outside, without going through
 * its constructor.
 */
package app.lighting;

public final class LightingFragmentInjector {

    public static void setAdapter(LightingFragment fragment, LightingAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void setPresenter(LightingFragment fragment, LightingPresenter presenter) {
        fragment.presenter = presenter;
    }
}
