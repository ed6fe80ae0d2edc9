/*
 * Factory wrapping ConnectionModule.provideDeviceOptions: each get creates a new DiscoveryManager
 * through the module, and the static provide rejects a null result with Dagger's Preconditions
 * check.
 */
package app.connection.wiring;

import discovery.DiscoveryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceOptionsProvider implements Factory<DiscoveryManager> {

    private final ConnectionModule module;

    public DeviceOptionsProvider(ConnectionModule module) {
        this.module = module;
    }

    public static DiscoveryManager provide(ConnectionModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideDeviceOptions());
    }

    @Override
    public DiscoveryManager get() {
        return provide(module);
    }
}
