package com.lge.media.lgsoundbar.connection.wifi.connect.socket;

import wiring.SocketComponent;

import java.net.InetSocketAddress;

public final class SocketConnectionFactoryImpl implements SocketConnection.SocketConnectionFactory {
    private final o9.a_2<SocketComponent.SocketComponentBuilder> provider;

    public SocketConnectionFactoryImpl(
            o9.a_2<SocketComponent.SocketComponentBuilder> provider) {
        super();
        this.provider = provider;
    }

    @Override
    public SocketConnection create(InetSocketAddress address) {
        return new SocketConnection(provider.get(), address);
    }
}
