/*
 * Static setters that assign SocketConnection's package-visible connectionHandler and
 * requestSender fields from outside the class.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.socket;

public final class SocketConnectionInjector {
    public static void setConnectionHandler(SocketConnection parameter, SppWriter argument) {
        parameter.connectionHandler = argument;
    }

    public static void setRequestSender(SocketConnection parameter, WiFiRequestHandler argument) {
        parameter.requestSender = argument;
    }
}
