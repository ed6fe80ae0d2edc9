package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.WiFiRequestHandler;

import e8.c_2;
import e8.f_2;

/**
 * Supplies WiFiRequestHandler from SocketModule.
 */
public final class SocketMessengerProvider implements c_2<WiFiRequestHandler> {

    private final SocketModule module;

    public SocketMessengerProvider(SocketModule module) {
        this.module = module;
    }

    /**
     * Static form of get(); the module creates a new handler per call.
     */
    public static WiFiRequestHandler provide(SocketModule instance) {
        return f_2.e(instance.provideSocketMessenger());
    }

    @Override
    public WiFiRequestHandler get() {
        return provide(module);
    }
}
