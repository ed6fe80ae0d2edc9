package com.lge.media.lgsoundbar.connection.wifi.connect.socket;

import wiring.SocketComponent;
import app.connection.wiring.SocketModule;
import app.rx.cache.CacheTransformer;

import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import logging.DebugLog;
import diagnostics.AddressMasker;
import diagnostics.FileLogger;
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

import transport.RequestInfo;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketProvider;

public class SocketConnection {
    /**
     * Defines how many retry network requests there performed when connection is failed.
     */
    private static final int MAX_RETRY_COUNT = 1;

    private final CompositeDisposable connectionDisposables = new CompositeDisposable();

    private final CompositeDisposable retryDisposables = new CompositeDisposable();

    private final io.reactivex.rxjava3.subjects.b<Boolean> releaseSubject = io.reactivex.rxjava3.subjects.b.a0();

    private final BehaviorSubject<SocketConnectionState> connectionStateSubject =
            BehaviorSubject.createDefault(SocketConnectionState.DISCONNECTED);

    private int retryCount = MAX_RETRY_COUNT;

    private Observable<RequestInfo> connectionSource;

    WiFiResponseHandler connectionHandler;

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

    private static SingleSource isSocketOpen(RequestInfo socket) {
        return Single.just((socket != null) && socket.isOpen());
    }

    /**
     * Closes socket.
     */
    private void closeSocket(RequestInfo socket, ObservableEmitter emitter) {
        if (socket != null) {
            socket.setDataListener(null);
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
            RequestInfo socket
    ) {
        emitter.setCancellable(() -> closeSocket(socket, emitter));

        if (socket != null) {
            emitter.onNext(socket);
            SocketConnectionState state = SocketConnectionState.CONNECTED;
            state.address = address;
            connectionStateSubject.onNext(state);
            FileLogger.append("-socket connected");
        } else {
            if (e != null)
                DebugLog.log(e.getMessage());

            DebugLog.log("socket connection failed!!!%s", address);
            DebugLog.log("retryCount : %s", retryCount);

            FileLogger.append("WDSC:sc_c_F!*dkdlvl*: " + AddressMasker.mask(String.valueOf(address)) + "- rtC" + retryCount);

            if (error && (retryCount-- > 0)) {
                retryDisposables.b(
                        Observable.S(2000L, TimeUnit.MICROSECONDS)
                                .P(Schedulers.b())
                                .L(this::retryConnect)
                );
                return;
            }

            retryDisposables.d();
            connectionStateSubject.onNext(SocketConnectionState.UNAVAILABLE);

            FileLogger.append("WDSC:sF");

            if (e != null)
                FileLogger.append("WDSC:sCE : " + e.getMessage());
        }
    }

    /**
     * Initiates socket connection.
     */
    private void connectSocket(boolean error, ObservableEmitter emitter) {
        SocketProvider.instance().connect(
                address,
                (e, socket) -> onConnectResult(emitter, error, e, socket)
        );
    }

    private void onSocketError(
            RequestInfo socket,
            ObservableEmitter emitter,
            Exception e
    ) {
        if (e != null)
            DebugLog.log("error : %s", e.getMessage());

        connectionStateSubject.onNext(
                released ? SocketConnectionState.DISCONNECTED : SocketConnectionState.RETRY);

        socket.setErrorListener(null);

        emitter.onComplete();

        connectionDisposables.d();
    }

    /**
     * Prepare socket to process requests.
     */
    private void setupSocket(ObservableEmitter emitter, RequestInfo socket) {
        if (socket.getErrorListener() == null) {
            socket.setErrorListener(e -> onSocketError(socket, emitter, e));
        }

        if (socket.getDataListener() == null) {
            socket.setDataListener(
                    connectionHandler.createDataListener(address, emitter));
        }
    }

    /**
     * Actually sends request using request sender.
     */
    private Completable sendRequest(WiFiDeviceRequest<?> request, RequestInfo socket) {
        return requestSender.sendRequest(request, socket);
    }

    private void logRequest(WiFiDeviceRequest<?> request) {
        String maskedAddress = AddressMasker.mask(address.getAddress().getHostAddress());

        DebugLog.log("--> [%s] %s", maskedAddress, request.getMessageType());
        FileLogger.append("--> (" + maskedAddress + ") " + AddressMasker.typeName(request.getMessageType()));
    }

    private static void logError(Throwable t) {
        FileLogger.append("WDSC:wF");
    }

    /**
     * Subscribe to all responses from socket.
     */
    public void observeResponses(ObservableEmitter<WiFiDeviceResponse> emitter) {
        FileLogger.append("WDSC:sC!");

        connectionDisposables.b(
                connectionSource
                        .doOnError(Throwable::printStackTrace)
                        .L(socket -> setupSocket(emitter, socket))
        );
    }

    /**
     * Sends specified request.
     *
     * @param request Request to send.
     */
    public void writeRequest(WiFiDeviceRequest<?> request) {
        FileLogger.append("WDSC:w!");
        connectionDisposables.b(
                connectionSource
                        .s()
                        .e(socket -> sendRequest(request, socket))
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
        FileLogger.append("WDSC:c!");
        connectionDisposables.b(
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
        return connectionSource
                .s()
                .d(SocketConnection::isSocketOpen);
    }

    /**
     * Subscribes to connection state changes.
     *
     * @return Observable of connection states.
     */
    public Observable<SocketConnectionState> observeConnectionState() {
        return connectionStateSubject.j();
    }

    /**
     * Creates cached connection observable with ability to retry connection if required.
     *
     * @param error Determines whether connection process must be retried on error or not.
     */
    public void prepareConnection(boolean error) {
        FileLogger.append("WDSC:p! ("+  AddressMasker.mask(String.valueOf(address)) + ")");
        connectionSource = Observable.<RequestInfo>create(emitter -> connectSocket(error, emitter))
                .R(releaseSubject)
                .g(CacheTransformer.empty());
    }

    /**
     * Releases current related socket connection.
     */
    public void release() {
        released = true;
        retryDisposables.d();
        releaseSubject.c(true);
    }

    @AssistedInject.Factory
    public interface SocketConnectionFactory {
        SocketConnection create(InetSocketAddress address);
    }
}
