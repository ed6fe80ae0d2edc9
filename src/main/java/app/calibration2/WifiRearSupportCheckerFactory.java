/*
 * Dagger factory for WifiRearSupportChecker. Each get() pulls a listener from the provider and
 * builds a new checker, so two calls give two separate checkers.
 */
package app.calibration2;

import app.calibration4.CompletionListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiRearSupportCheckerFactory implements Factory<WifiRearSupportChecker> {
    private final Provider<CompletionListener> listenerProvider;

    public WifiRearSupportCheckerFactory(Provider<CompletionListener> listenerProvider) {
        this.listenerProvider = listenerProvider;
    }

    public static WifiRearSupportCheckerFactory create(Provider<CompletionListener> listenerProvider) {
        return new WifiRearSupportCheckerFactory(listenerProvider);
    }

    /**
     * Builds the checker from a listener already in hand, without going through the provider.
     */
    public static WifiRearSupportChecker newWifiRearSupportChecker(CompletionListener listener) {
        return new WifiRearSupportChecker(listener);
    }

    @Override
    public WifiRearSupportChecker get() {
        return newWifiRearSupportChecker(this.listenerProvider.get());
    }
}
