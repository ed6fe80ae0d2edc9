/*
 * Plain factory methods: CdnNoticeManager and SocketConnectionManager are constructed around the
 * builder passed in, DiscoveryManager takes no arguments, and every call creates a new object.
 */
package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnectionManager;

import app.cdn.CdnNoticeManager;

import discovery.DiscoveryManager;

public class ConnectionModule {

    CdnNoticeManager provideConnectionHandler(ConnectionComponent.ConnectionComponentBuilder builder) {
        return new CdnNoticeManager(builder);
    }

    SocketConnectionManager provideSocketConnector(SocketComponent.SocketComponentBuilder builder) {
        return new SocketConnectionManager(builder);
    }
    DiscoveryManager provideDeviceOptions() {
        return new DiscoveryManager();
    }

}
