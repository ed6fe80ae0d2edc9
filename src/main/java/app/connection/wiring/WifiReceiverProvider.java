package app.connection.wiring;

import app.device3.RegisteredReceiver;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;

import e8.c_2;
import e8.f_2;

import o9.a_2;

/**
 * Supplies the connectivity receiver, wired to whatever SpeakerDiscoveryManager connectionProvider
 * returns.
 */
public final class WifiReceiverProvider implements c_2<RegisteredReceiver> {

    private final WifiModule module;

    /**
     * Read on every get(), so each receiver is bound to the manager returned at that moment.
     */
    private final a_2<SpeakerDiscoveryManager> connectionProvider;

    public WifiReceiverProvider(WifiModule module, a_2<SpeakerDiscoveryManager> connectionProvider) {
        this.module = module;
        this.connectionProvider = connectionProvider;
    }

    /**
     * Factory equivalent to the constructor.
     */
    public static WifiReceiverProvider create(WifiModule module,
                                              a_2<SpeakerDiscoveryManager> connectionProvider) {
        return new WifiReceiverProvider(module, connectionProvider);
    }

    /**
     * Static form of get(); the module builds a new anonymous receiver per call.
     */
    public static RegisteredReceiver provideWifiReceiver(WifiModule instance,
                                                         SpeakerDiscoveryManager connectionManager) {
        return f_2.e(instance.provideConnectivityReceiver(connectionManager));
    }

    /**
     * A fresh receiver per call; registering two would act on each broadcast twice.
     */
    @Override
    public RegisteredReceiver get() {
        return provideWifiReceiver(module, connectionProvider.get());
    }
}
