/*
 * Factory for the connectivity receiver: get obtains a SpeakerDiscoveryManager from its provider
 * and hands it to WifiModule.provideConnectivityReceiver, so the receiver starts and stops
 * discovery on that manager. create builds the factory from a module and a manager provider.
 */
package app.connection.wiring;

import app.device3.RegisteredReceiver;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WifiReceiverProvider implements Factory<RegisteredReceiver> {

    private final WifiModule module;

    private final Provider<SpeakerDiscoveryManager> connectionProvider;

    public WifiReceiverProvider(WifiModule module, Provider<SpeakerDiscoveryManager> connectionProvider) {
        this.module = module;
        this.connectionProvider = connectionProvider;
    }

    public static WifiReceiverProvider create(WifiModule module,
                                              Provider<SpeakerDiscoveryManager> connectionProvider) {
        return new WifiReceiverProvider(module, connectionProvider);
    }

    public static RegisteredReceiver provideWifiReceiver(WifiModule instance,
                                                         SpeakerDiscoveryManager connectionManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideConnectivityReceiver(connectionManager));
    }

    @Override
    public RegisteredReceiver get() {
        // Each call builds a new receiver object around whatever manager the provider returns at
        // that moment; registering it is left to the caller.
        return provideWifiReceiver(module, connectionProvider.get());
    }
}
