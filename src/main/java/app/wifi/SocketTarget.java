/*
 * Wraps one InetSocketAddress in a public mutable field set by the constructor.
 */
package app.wifi;

import java.net.InetSocketAddress;

public class SocketTarget {
    public InetSocketAddress address;

    public SocketTarget(InetSocketAddress inetSocketAddress) {
        this.address = inetSocketAddress;
    }
}
