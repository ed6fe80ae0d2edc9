/*
 * Factory that returns a new WiFiRequestHandler from SocketModule on every get call; provide is
 * the static form, and it throws if the module yields null instead of returning it.
 */
package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.WiFiRequestHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocketMessengerProvider implements Factory<WiFiRequestHandler> {

    private final SocketModule module;

    public SocketMessengerProvider(SocketModule module) {
        this.module = module;
    }

    public static WiFiRequestHandler provide(SocketModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSocketMessenger());
    }

    @Override
    public WiFiRequestHandler get() {
        return provide(module);
    }
}
