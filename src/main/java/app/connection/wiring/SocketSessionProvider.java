package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.WiFiResponseHandler;

import e8.c_2;
import e8.f_2;

/**
 * Supplies WiFiResponseHandler from SocketModule.
 */
public final class SocketSessionProvider implements c_2<WiFiResponseHandler> {

    private final SocketModule module;

    public SocketSessionProvider(SocketModule module) {
        this.module = module;
    }

    /**
     * Static form of get(); the module creates a new handler per call.
     */
    public static WiFiResponseHandler provide(SocketModule instance) {
        return f_2.e(instance.provideSocketSession());
    }

    @Override
    public WiFiResponseHandler get() {
        return provide(module);
    }
}
