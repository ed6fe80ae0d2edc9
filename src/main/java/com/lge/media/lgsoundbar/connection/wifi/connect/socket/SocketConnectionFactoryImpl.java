/*
 * Implements the assisted factory by building each SocketConnection from a newly provided
 * component builder and the given address.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.socket;

import app.connection.wiring.SocketComponent;

import java.net.InetSocketAddress;
import javax.inject.Provider;

public final class SocketConnectionFactoryImpl implements SocketConnection.SocketConnectionFactory {
    private final Provider<SocketComponent.SocketComponentBuilder> provider;

    public SocketConnectionFactoryImpl(
            Provider<SocketComponent.SocketComponentBuilder> provider) {
        super();
        this.provider = provider;
    }

    @Override
    public SocketConnection create(InetSocketAddress address) {
        // provider.get() is called on every create, so each connection gets whatever builder the
        // Provider yields at that moment.
        return new SocketConnection(provider.get(), address);
    }
}
