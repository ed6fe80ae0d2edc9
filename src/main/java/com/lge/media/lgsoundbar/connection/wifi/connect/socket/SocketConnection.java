/*
 * Manages one TCP connection to a fixed address as an RxJava source. prepareConnection builds the
 * source, connect subscribes to start it, observeResponses attaches listeners to each socket it
 * emits, and writeRequest sends through the first socket. Progress is published as
 * SocketConnectionState values, with one delayed retry when retries are enabled. prepareConnection
 * must run before connect, writeRequest, observeResponses or isConnected, because they all read
 * connectionSource.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.socket;

import app.connection.wiring.SocketComponent;
import app.connection.wiring.SocketModule;
import app.rx.cache.CacheTransformer;

import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import logging.Logger;
import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;
import com.squareup.inject.assisted.Assisted;
import com.squareup.inject.assisted.AssistedInject;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.AsyncServer;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class SocketConnection {
    /**
     * Defines how many retry network requests there performed when connection is failed.
     */
    private static final int MAX_RETRY_COUNT = 1;

    /**
     * Holds the subscriptions made by connect, observeResponses and writeRequest; onSocketError
     * clears all of them when the socket ends.
     */
    private final CompositeDisposable connectionDisposables = new CompositeDisposable();

    private final CompositeDisposable retryDisposables = new CompositeDisposable();

    /**
     * Emitting here lets takeUntil complete the connection source; as a PublishSubject it reaches
     * only subscriptions active at that moment.
     */
    private final PublishSubject<Boolean> releaseSubject = PublishSubject.create();

    /**
     * A BehaviorSubject starting at DISCONNECTED, so each new state subscriber immediately
     * receives the latest state.
     */
    private final BehaviorSubject<SocketConnectionState> connectionStateSubject =
            BehaviorSubject.createDefault(SocketConnectionState.DISCONNECTED);

    /**
     * Retries left for this instance, which is never restored. Starting at 1, a first failure
     * schedules a retry and drops it to 0; the next failure drops it to -1 and reports
     * UNAVAILABLE.
     */
    private int retryCount = MAX_RETRY_COUNT;

    private Observable<AsyncSocket> connectionSource;

    /**
     * Package-visible so SocketConnectionInjector can assign it. It provides the data listener and
     * drops pending packets when a socket closes.
     */
    SppWriter connectionHandler;

    WiFiRequestHandler requestSender;

    private final InetSocketAddress address;

    private boolean released;

    @AssistedInject
    public SocketConnection(
            SocketComponent.SocketComponentBuilder socketComponentBuilder,
            @Assisted InetSocketAddress address
    ) {
        socketComponentBuilder
                .setModule(new SocketModule())
                .build()
                .inject(this);

        this.address = address;
    }

    private static SingleSource isSocketOpen(AsyncSocket socket) {
        return Single.just((socket != null) && socket.isOpen());
    }

    /**
     * Closes socket.
     */
    private void closeSocket(AsyncSocket socket, ObservableEmitter emitter) {
        if (socket != null) {
            // The data callback is detached first so no more data reaches the listener while the
            // socket closes and queued packets are cleared.
            socket.setDataCallback(null);
            socket.close();

            connectionHandler.clearPendingPackets();
            emitter.onComplete();
        }
    }

    private void retryConnect(Long tick) {
        connect();
    }

    /**
     * Handles connection result.
     */
    private void onConnectResult(
            ObservableEmitter emitter,
            boolean error,
            Exception e,
            AsyncSocket socket
    ) {
        // This is registered before the null check, so disposing the attempt closes its socket;
        // with a null socket, closeSocket does nothing.
        emitter.setCancellable(() -> closeSocket(socket, emitter));

        if (socket != null) {
            emitter.onNext(socket);
            SocketConnectionState state = SocketConnectionState.CONNECTED;
            // CONNECTED is a single enum instance, so this address is shared by every
            // SocketConnection and holds whichever one connected last.
            state.address = address;
            connectionStateSubject.onNext(state);
            SetupDialogUtils.appendLog("-socket connected");
        } else {
            if (e != null)
                Logger.log(e.getMessage());

            Logger.log("socket connection failed!!!%s", address);
            Logger.log("retryCount : %s", retryCount);

            SetupDialogUtils.appendLog("WDSC:sc_c_F!*dkdlvl*: " + DeviceTextUtils.getFileExtension(String.valueOf(address)) + "- rtC" + retryCount);

            // Retry happens only after prepareConnection(true); with error false, the
            // short-circuit leaves retryCount untouched and goes straight to UNAVAILABLE. The
            // timer calls connect() after 2000 ms on the io scheduler.
            if (error && (retryCount-- > 0)) {
                // This attempt ends, so that the retry's connect() starts a new one instead of joining it.
                emitter.onComplete();
                retryDisposables.add(
                        Observable.timer(2000L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .subscribe(this::retryConnect)
                );
                return;
            }

            // On final failure, pending retry timers are cancelled and UNAVAILABLE is published
            // before the attempt completes without a socket.
            retryDisposables.clear();
            connectionStateSubject.onNext(SocketConnectionState.UNAVAILABLE);

            SetupDialogUtils.appendLog("WDSC:sF");

            if (e != null)
                SetupDialogUtils.appendLog("WDSC:sCE : " + e.getMessage());

            emitter.onComplete();
        }
    }

    /**
     * Initiates socket connection.
     */
    private void connectSocket(boolean error, ObservableEmitter emitter) {
        AsyncServer.getDefault().connectSocket(
                address,
                (e, socket) -> onConnectResult(emitter, error, e, socket)
        );
    }

    /**
     * Runs as the socket's end callback. It reports DISCONNECTED after release() and RETRY
     * otherwise, unregisters itself so it fires once, completes the response emitter and disposes
     * every subscription held in connectionDisposables.
     */
    private void onSocketError(
            AsyncSocket socket,
            ObservableEmitter emitter,
            Exception e
    ) {
        if (e != null)
            Logger.log("error : %s", e.getMessage());

        connectionStateSubject.onNext(
                released ? SocketConnectionState.DISCONNECTED : SocketConnectionState.RETRY);

        socket.setEndCallback(null);

        emitter.onComplete();

        connectionDisposables.clear();
    }

    /**
     * Prepare socket to process requests.
     */
    private void setupSocket(ObservableEmitter emitter, AsyncSocket socket) {
        // Callbacks are set only when absent, so for a given socket the first observeResponses
        // emitter receives its data and later emitters get none; this emitter is the response
        // emitter.
        if (socket.getEndCallback() == null) {
            socket.setEndCallback(e -> onSocketError(socket, emitter, e));
        }

        if (socket.getDataCallback() == null) {
            socket.setDataCallback(
                    connectionHandler.createDataListener(address, emitter));
        }
    }

    /**
     * Actually sends request using request sender.
     */
    private Completable sendRequest(WiFiDeviceRequest<?> request, AsyncSocket socket) {
        return requestSender.sendRequest(request, socket);
    }

    private void logRequest(WiFiDeviceRequest<?> request) {
        String maskedAddress = DeviceTextUtils.getFileExtension(address.getAddress().getHostAddress());

        Logger.log("--> [%s] %s", maskedAddress, request.getMessageType());
        SetupDialogUtils.appendLog("--> (" + maskedAddress + ") " + DeviceTextUtils.getMessageTypeCode(request.getMessageType()));
    }

    private static void logError(Throwable t) {
        SetupDialogUtils.appendLog("WDSC:wF");
    }

    /**
     * Subscribe to all responses from socket.
     */
    public void observeResponses(ObservableEmitter<WiFiDeviceResponse> emitter) {
        SetupDialogUtils.appendLog("WDSC:sC!");

        connectionDisposables.add(
                connectionSource
                        .doOnError(Throwable::printStackTrace)
                        .subscribe(socket -> setupSocket(emitter, socket))
        );
    }

    /**
     * Sends specified request.
     *
     * @param request Request to send.
     */
    public void writeRequest(WiFiDeviceRequest<?> request) {
        SetupDialogUtils.appendLog("WDSC:w!");
        // firstOrError waits for the first socket. If the source completes without one, nothing is
        // sent and logError runs; logRequest runs only after the send Completable finishes.
        connectionDisposables.add(
                connectionSource
                        .firstOrError()
                        .flatMapCompletable(socket -> sendRequest(request, socket))
                        .subscribe(
                                () -> logRequest(request),
                                t -> logError(t)
                        )
        );
    }

    /**
     * Subscribes to the connection source so that the socket connection is started.
     */
    public void connect() {
        SetupDialogUtils.appendLog("WDSC:c!");
        // A subscription with no consumer, used only to start the attempt; it is disposed when
        // connectionDisposables is cleared.
        connectionDisposables.add(
                connectionSource
                        .doOnError(Throwable::printStackTrace)
                        .subscribe()
        );
    }

    /**
     * Returns address related to current socket instance.
     */
    public InetSocketAddress getAddress() {
        return address;
    }

    /**
     * Checks if there is already established socket connection.
     *
     * @return Single with whether the socket is open.
     */
    public Single<Boolean> isConnected() {
        // Waits for the first socket. A closed socket yields false, but a source that completes
        // without emitting makes firstOrError fail with NoSuchElementException.
        return connectionSource
                .firstOrError()
                .flatMap(SocketConnection::isSocketOpen);
    }

    /**
     * Subscribes to connection state changes.
     *
     * @return Observable of connection states.
     */
    public Observable<SocketConnectionState> observeConnectionState() {
        return connectionStateSubject.hide();
    }

    /**
     * Creates cached connection observable with ability to retry connection if required.
     *
     * @param error Determines whether connection process must be retried on error or not.
     */
    public void prepareConnection(boolean error) {
        SetupDialogUtils.appendLog("WDSC:p! ("+  DeviceTextUtils.getFileExtension(String.valueOf(address)) + ")");
        // Each fresh subscription to the create stage calls connectSocket, and takeUntil ends the
        // stream when release() emits. Calling this again replaces connectionSource, while
        // existing subscriptions keep the old stream.
        connectionSource = Observable.<AsyncSocket>create(emitter -> connectSocket(error, emitter))
                .takeUntil(releaseSubject)
                .compose(CacheTransformer.empty());
    }

    /**
     * Releases current related socket connection.
     */
    public void release() {
        // released must be set before the socket's end callback runs so that it reports
        // DISCONNECTED; clearing retryDisposables stops a pending timer from reconnecting.
        released = true;
        retryDisposables.clear();
        releaseSubject.onNext(true);
    }

    /**
     * An assisted factory: the address is passed on each call while the component builder comes
     * from injection.
     */
    @AssistedInject.Factory
    public interface SocketConnectionFactory {
        SocketConnection create(InetSocketAddress address);
    }
}
