package app.connection.wiring;

import app.cdn.CdnNoticeManager;

import e8.c_2;
import e8.f_2;

import o9.a_2;

/**
 * Supplies CdnNoticeManager from ConnectionModule, using a builder obtained from builderProvider.
 */
public final class ConnectionHandlerProvider implements c_2<CdnNoticeManager> {

    private final ConnectionModule module;

    /**
     * Read on every get(), not once at construction.
     */
    private final a_2<ConnectionComponent.ConnectionComponentBuilder> builderProvider;

    public ConnectionHandlerProvider(ConnectionModule module, a_2<ConnectionComponent
            .ConnectionComponentBuilder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    /**
     * Static form, so the same creation path can be used without a provider instance.
     */
    public static CdnNoticeManager provide(ConnectionModule instance,
                                           ConnectionComponent.ConnectionComponentBuilder builder) {
        return f_2.e(instance.provideConnectionHandler(builder));
    }

    /**
     * Each call asks builderProvider for a builder and runs the module method again.
     */
    @Override
    public CdnNoticeManager get() {
        return provide(module, builderProvider.get());
    }
}
