package app.calibration2;

import app.calibration4.CompletionListener;

import e8.c_2;

import o9.a_2;

/**
 * Every get() builds a new checker, with the listener taken from the provider at call time.
 */
public final class WifiRearSupportCheckerFactory implements c_2<WifiRearSupportChecker> {
    private final a_2<CompletionListener> listenerProvider;

    public WifiRearSupportCheckerFactory(a_2<CompletionListener> listenerProvider) {
        this.listenerProvider = listenerProvider;
    }

    public static WifiRearSupportCheckerFactory create(a_2<CompletionListener> listenerProvider) {
        return new WifiRearSupportCheckerFactory(listenerProvider);
    }

    /**
     * Lets callers build a checker without a factory instance; each call returns a new object.
     */
    public static WifiRearSupportChecker newWifiRearSupportChecker(CompletionListener listener) {
        return new WifiRearSupportChecker(listener);
    }

    @Override
    public WifiRearSupportChecker get() {
        return newWifiRearSupportChecker(this.listenerProvider.get());
    }
}
