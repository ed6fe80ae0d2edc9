/*
 * A static setter that assigns SocketConnectionManager's package-visible connectionFactory field.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.socket;

public final class SocketManagerInjector {
    public static void setConnectionFactory(
            SocketConnectionManager parameter,
            SocketConnection.SocketConnectionFactory argument
    ) {
        parameter.connectionFactory = argument;
    }
}
