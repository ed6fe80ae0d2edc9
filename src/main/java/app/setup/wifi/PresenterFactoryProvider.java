/*
 * Dagger Factory that supplies PresenterFactory instances. It holds the component-builder and
 * BLE-client providers and passes the providers themselves, not their values, to each
 * PresenterFactory, so the builder and client are only resolved when a presenter is created. The
 * static create and newPresenterFactory methods give the same construction without an instance.
 */
package app.setup.wifi;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleClient;

public final class PresenterFactoryProvider implements Factory<PresenterFactory> {
    private final Provider<PresenterComponent.Builder> builderProvider;
    private final Provider<RxBleClient> connectionFactoryProvider;

    public PresenterFactoryProvider(Provider<PresenterComponent.Builder> builderProvider, Provider<RxBleClient> connectionFactoryProvider) {
        this.builderProvider = builderProvider;
        this.connectionFactoryProvider = connectionFactoryProvider;
    }

    public static PresenterFactoryProvider create(Provider<PresenterComponent.Builder> builderProvider, Provider<RxBleClient> connectionFactoryProvider) {
        return new PresenterFactoryProvider(builderProvider, connectionFactoryProvider);
    }

    @Override
    public PresenterFactory get() {
        // Returns a new PresenterFactory on every call. Nothing here caches it.
        return newPresenterFactory(this.builderProvider, this.connectionFactoryProvider);
    }

    public static PresenterFactory newPresenterFactory(Provider<PresenterComponent.Builder> builderProvider, Provider<RxBleClient> connectionFactoryProvider) {
        return new PresenterFactory(builderProvider, connectionFactoryProvider);
    }
}
