/*
 * Factory that builds a SocketConnectionManager by handing a SocketComponent builder to
 * ConnectionModule.provideSocketConnector. The static provide lets a caller pass module and
 * builder directly, while get fetches a new builder from the provider each time.
 */
package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnectionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocketConnectorProvider implements Factory<SocketConnectionManager> {

    private final ConnectionModule module;
    private final Provider<SocketComponent.SocketComponentBuilder> builderProvider;

    public SocketConnectorProvider(ConnectionModule module,
                                   Provider<SocketComponent.SocketComponentBuilder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    public static SocketConnectionManager provide(ConnectionModule instance,
                                                  SocketComponent.SocketComponentBuilder builder) {
        // A null from the module raises an exception here instead of reaching the injection site.
        return Preconditions.checkNotNullFromProvides(instance.provideSocketConnector(builder));
    }

    @Override
    public SocketConnectionManager get() {
        return provide(module, builderProvider.get());
    }
}
