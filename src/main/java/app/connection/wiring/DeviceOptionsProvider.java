package app.connection.wiring;

import discovery.DiscoveryManager;

import e8.c_2;
import e8.f_2;

/**
 * Supplies DiscoveryManager from ConnectionModule; it needs no dependencies.
 */
public final class DeviceOptionsProvider implements c_2<DiscoveryManager> {

    private final ConnectionModule module;

    public DeviceOptionsProvider(ConnectionModule module) {
        this.module = module;
    }

    /**
     * The module method returns a new DiscoveryManager on each call.
     */
    public static DiscoveryManager provide(ConnectionModule instance) {
        return f_2.e(instance.provideDeviceOptions());
    }

    @Override
    public DiscoveryManager get() {
        return provide(module);
    }
}
