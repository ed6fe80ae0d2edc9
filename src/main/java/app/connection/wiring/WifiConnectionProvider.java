package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;

import e8.c_2;
import e8.f_2;

import o9.a_2;

/**
 * Supplies SpeakerDiscoveryManager from WifiModule with a Wi-Fi component builder fetched on each
 * get().
 */
public final class WifiConnectionProvider implements c_2<SpeakerDiscoveryManager> {

    private final WifiModule module;
    private final a_2<WifiComponent.WifiComponentBuilder> builderProvider;

    public WifiConnectionProvider(WifiModule module,
                                  a_2<WifiComponent.WifiComponentBuilder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    /**
     * Factory equivalent to the constructor.
     */
    public static WifiConnectionProvider create(WifiModule module,
                                                a_2<WifiComponent.WifiComponentBuilder> builderProvider) {
        return new WifiConnectionProvider(module, builderProvider);
    }

    /**
     * Static form of get(); the module method constructs a new manager each time.
     */
    public static SpeakerDiscoveryManager provideWifiConnection(WifiModule instance,
                                                                WifiComponent.WifiComponentBuilder builder) {
        return f_2.e(instance.provideWifiConnection(builder));
    }

    /**
     * Each call fetches a builder and creates another manager.
     */
    @Override
    public SpeakerDiscoveryManager get() {
        return provideWifiConnection(module, builderProvider.get());
    }
}
