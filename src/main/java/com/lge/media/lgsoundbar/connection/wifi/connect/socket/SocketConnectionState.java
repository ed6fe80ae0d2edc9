package com.lge.media.lgsoundbar.connection.wifi.connect.socket;

import java.net.InetSocketAddress;

public enum SocketConnectionState {
    /**
     * Connection state: connected.
     */
    CONNECTED("CONNECTED"),
    /**
     * Connection state: disconnected.
     */
    DISCONNECTED("DISCONNECTED"),
    DISCONNECTED_BY_FORCE("DISCONNECTED_BY_FORCE"),
    /**
     * Connection state: UNAVAILABLE.
     */
    UNAVAILABLE("UNAVAILABLE"),

    RETRY("RETRY");

    private final String description;
    /**
     * Current socket address instance
     */
    public InetSocketAddress address;

    /**
     * Creates socket connection state with specified text representation.
     *
     * @param description State text description.
     */
    SocketConnectionState(final String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "SocketConnectionState{" + description + "}";
    }
}
