/*
 * Constructs fresh SppWriter and WiFiRequestHandler instances with no arguments; the matching
 * factories call these methods on each request.
 */
package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SppWriter;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.WiFiRequestHandler;

public class SocketModule {
    SppWriter provideSocketSession() {
        return new SppWriter();
    }

    WiFiRequestHandler provideSocketMessenger() {
        return new WiFiRequestHandler();
    }

}
