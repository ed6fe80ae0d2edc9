package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.WiFiResponseHandler;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.WiFiRequestHandler;

/**
 * Source of the socket response and request handlers; each call creates a new handler.
 */
public class SocketModule {
    WiFiResponseHandler provideSocketSession() {
        return new WiFiResponseHandler();
    }

    WiFiRequestHandler provideSocketMessenger() {
        return new WiFiRequestHandler();
    }

}
