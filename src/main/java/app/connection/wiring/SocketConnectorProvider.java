package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnectionManager;

import e8.c_2;
import e8.f_2;

import o9.a_2;

/**
 * Supplies SocketConnectionManager from ConnectionModule with a socket component builder.
 */
public final class SocketConnectorProvider implements c_2<SocketConnectionManager> {

    private final ConnectionModule module;
    /**
     * Read on every get(), so a builder is fetched per call rather than held.
     */
    private final a_2<SocketComponent.SocketComponentBuilder> builderProvider;

    public SocketConnectorProvider(ConnectionModule module,
                                   a_2<SocketComponent.SocketComponentBuilder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    /**
     * Static form of get(); the module method constructs a new manager each time.
     */
    public static SocketConnectionManager provide(ConnectionModule instance,
                                                  SocketComponent.SocketComponentBuilder builder) {
        return f_2.e(instance.provideSocketConnector(builder));
    }

    /**
     * Each call runs the module method again.
     */
    @Override
    public SocketConnectionManager get() {
        return provide(module, builderProvider.get());
    }
}
