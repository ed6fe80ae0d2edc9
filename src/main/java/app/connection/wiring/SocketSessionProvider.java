package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.WiFiResponseHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies WiFiResponseHandler from SocketModule.
 */
public final class SocketSessionProvider implements Factory<WiFiResponseHandler> {

    private final SocketModule module;

    public SocketSessionProvider(SocketModule module) {
        this.module = module;
    }

    /**
     * Static form of get(); the module creates a new handler per call.
     */
    public static WiFiResponseHandler provide(SocketModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSocketSession());
    }

    @Override
    public WiFiResponseHandler get() {
        return provide(module);
    }
}
