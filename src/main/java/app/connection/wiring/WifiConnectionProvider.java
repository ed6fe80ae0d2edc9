/*
 * Factory for SpeakerDiscoveryManager that passes a WifiComponent builder to
 * WifiModule.provideWifiConnection. create is a static shortcut for the constructor,
 * provideWifiConnection is the static path with explicit arguments, and get pulls a new builder
 * from its provider each time.
 */
package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WifiConnectionProvider implements Factory<SpeakerDiscoveryManager> {

    private final WifiModule module;
    private final Provider<WifiComponent.WifiComponentBuilder> builderProvider;

    public WifiConnectionProvider(WifiModule module,
                                  Provider<WifiComponent.WifiComponentBuilder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    public static WifiConnectionProvider create(WifiModule module,
                                                Provider<WifiComponent.WifiComponentBuilder> builderProvider) {
        return new WifiConnectionProvider(module, builderProvider);
    }

    public static SpeakerDiscoveryManager provideWifiConnection(WifiModule instance,
                                                                WifiComponent.WifiComponentBuilder builder) {
        // The module result is checked for null, so a null manager surfaces as an exception at
        // this call rather than later.
        return Preconditions.checkNotNullFromProvides(instance.provideWifiConnection(builder));
    }

    @Override
    public SpeakerDiscoveryManager get() {
        return provideWifiConnection(module, builderProvider.get());
    }
}
