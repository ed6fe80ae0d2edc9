/*
 * Factory that yields a CdnNoticeManager by passing a component builder to ConnectionModule. get
 * pulls a builder from the provider on every call, and the module constructs a new manager each
 * time, so callers never share one instance.
 */
package app.connection.wiring;

import app.cdn.CdnNoticeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionHandlerProvider implements Factory<CdnNoticeManager> {

    private final ConnectionModule module;

    private final Provider<ConnectionComponent.ConnectionComponentBuilder> builderProvider;

    public ConnectionHandlerProvider(ConnectionModule module, Provider<ConnectionComponent
            .ConnectionComponentBuilder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    public static CdnNoticeManager provide(ConnectionModule instance,
                                           ConnectionComponent.ConnectionComponentBuilder builder) {
        // checkNotNullFromProvides throws if the module returns null, so callers never receive
        // null.
        return Preconditions.checkNotNullFromProvides(instance.provideConnectionHandler(builder));
    }

    @Override
    public CdnNoticeManager get() {
        return provide(module, builderProvider.get());
    }
}
