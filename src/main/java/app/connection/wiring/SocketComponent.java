/*
 * Injection contract for SocketConnectionManager and SocketConnection; its builder takes a
 * SocketModule via setModule, returning itself so calls chain, and build yields the component.
 */
package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnectionManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnection;

public interface SocketComponent {

    void inject(SocketConnectionManager socketConnector);

    void inject(SocketConnection socketConnection);

    interface SocketComponentBuilder {

        SocketComponentBuilder setModule(SocketModule module);

        SocketComponent build();

    }
}
