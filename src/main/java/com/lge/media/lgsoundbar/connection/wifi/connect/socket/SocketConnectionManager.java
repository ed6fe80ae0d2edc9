/*
 * Keeps two registries of SocketConnection keyed by address: connections opened with retry
 * enabled, and scanned-device connections opened without retry. A connection enters its map only
 * when it reports CONNECTED, and any other state triggers a sweep that drops entries whose socket
 * is no longer open. Callers receive states through the emitter they pass to connect or
 * connectScanned, and responses and writes go only to connections found open at call time. Many
 * methods block on isConnected().blockingGet(), which waits for a connection's first socket.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.socket;

import app.connection.wiring.SocketComponent;

import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import logging.Logger;
import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages {@link SocketConnection} instances of connected and scanned devices.
 */
public class SocketConnectionManager {
    private final Map<InetSocketAddress, SocketConnection> connectedDevices = new ConcurrentHashMap<>();
    private final Map<InetSocketAddress, SocketConnection> scannedDevices = new ConcurrentHashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds one state subscription per address for the retrying registry, so a repeated connect or
     * a disconnect can dispose the old one; scanned subscriptions are not tracked here and stay in
     * disposables until releaseAll.
     */
    private final Map<InetSocketAddress, Disposable> connectionSubscriptions = new ConcurrentHashMap<>();

    /**
     * Assigned through SocketManagerInjector; used to create a new connection whenever connect or
     * connectScanned finds no open one.
     */
    SocketConnection.SocketConnectionFactory connectionFactory;

    public SocketConnectionManager(SocketComponent.SocketComponentBuilder socketComponentBuilder) {
        socketComponentBuilder
                .build()
                .inject(this);
    }

    /**
     * Listens to connection state changes in order to add or remove connection from connected devices map.
     * Emits into subject connection state for further processing.
     */
    private void handleConnectionStatus(
            SocketConnection socket,
            ObservableEmitter<SocketConnectionState> emitter,
            SocketConnectionState state
    ) {
        // The subscription receives the current state at once, which starts as DISCONNECTED, so
        // unless the connection has already connected, the first delivery sweeps the map rather
        // than storing the connection.
        if (state == SocketConnectionState.CONNECTED) {
            connectedDevices.put(socket.getAddress(), socket);
        } else {
            removeDisconnectedDevices();
        }

        emitter.onNext(state);
    }

    private void handleScannedConnectionStatus(
            SocketConnection socket,
            ObservableEmitter<SocketConnectionState> emitter,
            SocketConnectionState state
    ) {
        if (state == SocketConnectionState.CONNECTED) {
            scannedDevices.put(socket.getAddress(), socket);
        } else {
            removeDisconnectedScannedDevices();
        }

        emitter.onNext(state);
    }

    /**
     * Observes connection state changes for connectedDevice devices.
     */
    private void observeConnectionStatus(
            SocketConnection socket,
            ObservableEmitter<SocketConnectionState> emitter
    ) {
        Disposable subscription = socket.observeConnectionState()
                .subscribe(state -> handleConnectionStatus(socket, emitter, state));
        // put returns the subscription previously stored for this address, and
        // CompositeDisposable.remove disposes it, so the replaced connection stops forwarding
        // states.
        Disposable previous = connectionSubscriptions.put(socket.getAddress(), subscription);
        if (previous != null) {
            disposables.remove(previous);
        }
        disposables.add(subscription);
    }

    private void observeScannedConnectionStatus(
            SocketConnection socket,
            ObservableEmitter<SocketConnectionState> emitter
    ) {
        Logger.debug("observeConnectionStatusChangesForScannedDevice()");

        disposables.add(
                socket.observeConnectionState()
                        .subscribe(state ->
                                handleScannedConnectionStatus(socket, emitter, state))
        );
    }

    /**
     * Removes disconnected devices from map.
     */
    private void removeDisconnectedDevices() {
        Iterator<Map.Entry<InetSocketAddress, SocketConnection>> iterator = connectedDevices.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<InetSocketAddress, SocketConnection> next = iterator.next();
            // ConcurrentHashMap iterators allow remove during iteration; each check blocks until
            // that connection's source yields a socket or ends.
            if (next.getValue() != null && !next.getValue().isConnected().blockingGet()) {
                iterator.remove();
            }
        }
    }

    private void removeDisconnectedScannedDevices() {
        Iterator<Map.Entry<InetSocketAddress, SocketConnection>> iterator = scannedDevices.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<InetSocketAddress, SocketConnection> next = iterator.next();

            if (next.getValue() != null && !next.getValue().isConnected().blockingGet()
            ) {
                iterator.remove();
            }
        }
    }

    /**
     * Connects to specified address unless a connected socket for it already exists.
     */
    public void connect(
            InetSocketAddress address,
            ObservableEmitter<SocketConnectionState> emitter
    ) {
        // ConcurrentHashMap rejects null keys, so the address is checked up front;
        // observeResponses, disconnect and write lack this check and throw NullPointerException
        // for null.
        if (address == null) {
            throw new IllegalArgumentException("Address is null");
        }

        SocketConnection socket = connectedDevices.get(address);
        // An open connection is reused with no new state subscription. Otherwise a new retrying
        // connection is created, and it replaces any stale entry only once it reports CONNECTED.
        if ((socket == null) || !socket.isConnected().blockingGet()) {
            socket = connectionFactory.create(address);
            socket.prepareConnection(true);
            socket.connect();

            observeConnectionStatus(socket, emitter);
        }
    }

    public void connectScanned(
            InetSocketAddress address,
            ObservableEmitter<SocketConnectionState> emitter
    ) {
        Logger.debug("cFSD() %s", address);
        // Logging runs before the null check, so a null address is logged and then rejected.
        SetupDialogUtils.appendLog("WDSM:cFSSD!*dkdlvl*: " + DeviceTextUtils.getFileExtension(String.valueOf(address)));

        if (address == null) {
            throw new IllegalArgumentException("Address is null");
        }

        SocketConnection socket = scannedDevices.get(address);
        if ((socket == null) || !socket.isConnected().blockingGet()) {
            socket = connectionFactory.create(address);
            // false disables the delayed retry, so a failed scan connection reports UNAVAILABLE
            // after one attempt.
            socket.prepareConnection(false);
            socket.connect();

            observeScannedConnectionStatus(socket, emitter);
        }
    }

    public boolean isConnected(InetSocketAddress address) {
        // Null-safe, unlike the other lookups; returns false for an unknown address or a closed
        // socket.
        return (address != null) &&
                (connectedDevices.get(address) != null) &&
                connectedDevices.get(address).isConnected().blockingGet();
    }

    /**
     * Observes all responses from socket related to specified address.
     *
     * @param address Socket address.
     * @return Observable with responses.
     */
    public Observable<WiFiDeviceResponse> observeResponses(InetSocketAddress address) {
        SocketConnection socket = connectedDevices.get(address);
        if ((socket != null) && socket.isConnected().blockingGet()) {
            // Each subscriber triggers its own observeResponses call on the connection, but only
            // the first one attached to a socket receives its data.
            return Observable.create(socket::observeResponses);
        }

        // Returns an empty stream rather than waiting when no open connection exists at call time.
        return Observable.empty();
    }

        public Observable<WiFiDeviceResponse> observeScannedResponses(InetSocketAddress address) {
            SocketConnection socket = scannedDevices.get(address);

            if ((socket != null) && socket.isConnected().blockingGet()) {
                return Observable.create(socket::observeResponses);
            }

            return Observable.empty();
        }

    /**
     * Releases all socket connections.
     */
    public void releaseAll() {
        // Scanned connections are released first, and in the retrying registry only open
        // connections are released. Clearing disposables afterwards disposes every state
        // subscription, scanned ones included, so later states from released connections no longer
        // reach any emitter.
        releaseAllScanned();

        for (final SocketConnection socket : connectedDevices.values()) {
            if (socket.isConnected().blockingGet()) {
                socket.release();
            }
        }

        disposables.clear();
        connectionSubscriptions.clear();
        connectedDevices.clear();
    }

    /**
     * Releases connection related to specified address.
     *
     * @param address Socket address.
     */
    public void disconnect(InetSocketAddress address) {
        Logger.debug("release() %s", address);

        SocketConnection socket = connectedDevices.get(address);
        if (socket != null) {
            socket.release();
            connectedDevices.remove(address);
        }
        // This runs even when no connection is stored; CompositeDisposable.remove also disposes
        // the subscription.
        Disposable subscription = connectionSubscriptions.remove(address);
        if (subscription != null) {
            disposables.remove(subscription);
        }
    }

    public void releaseAllScanned() {
        // Scanned state subscriptions stay in disposables here; only releaseAll disposes them.
        for (final SocketConnection socket : scannedDevices.values()) {
            if (socket != null) {
                socket.release();
            }
        }

        scannedDevices.clear();
    }

    /**
     * Releases scanned connection related to specified address.
     *
     * @param address Socket address.
     */
    public void releaseScanned(InetSocketAddress address) {
        SocketConnection socket = scannedDevices.get(address);

        if (socket != null) {
            socket.release();
            scannedDevices.remove(address);
        }
    }

    /**
     * Sends request using connectedDevice socket with specified address.
     *
     * @param address Socket address.
     * @param request Request to send.
     */
    public void write(InetSocketAddress address, WiFiDeviceRequest<?> request) {
        SocketConnection socket = connectedDevices.get(address);

        // Requests to an unknown or closed connection are dropped without notice.
        if ((socket != null) && socket.isConnected().blockingGet()) {
            socket.writeRequest(request);
        }
    }

    public void writeScanned(InetSocketAddress address, WiFiDeviceRequest<?> request) {
        Logger.debug("writeForScannedDevice() %s", address);

        SocketConnection socket = scannedDevices.get(address);

        if ((socket != null) && socket.isConnected().blockingGet()) {
            socket.writeRequest(request);
        }
    }
}
