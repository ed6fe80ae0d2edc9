/*
 * Owns one Bluetooth RFCOMM link to a device and the work built on it. connect3 moves the device
 * from LISTEN to CONNECTING and opens the socket on an io thread. onConnected then starts an
 * SppConnectedThread, which sendMessage and sendFirmwareData write through. A failure or a lost
 * link sends the device back to LISTEN. Each state change reaches every listener on the main
 * thread and then the callback. The static lock and the static firmwareSender are shared by all
 * instances, and release3 tears everything down.
 */
package app.soundbar.spp;

import device.BluetoothDevice2;
import com.lge.media.lgsoundbar.util.cdnupdate.DeviceFirmwareInfo;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;
import com.squareup.inject.assisted.Assisted;
import com.squareup.inject.assisted.AssistedInject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.filelog.AlampInfoHelper;
import app.cdn.CdnNoticeManager;
import app.cdn.TaskState;
import app.device3.RegisteredReceiver;
import app.firmware.EventListener;
import app.firmware.FirmwareUpdater;
import app.firmware2.AppModule;
import app.firmware2.ServiceComponent;
import logging.Logger;
import app.soundbar.spp.ConnectionMessage.MessageType;

import java.io.IOException;
import java.util.List;
import io.reactivex.rxjava3.core.Single;

public class SppConnection implements Connection {
    /**
     * This lock is static, so one lock orders socket creation, socket-thread swaps and
     * firmware-sender replacement across every instance.
     */
    public static final Object lock = new Object();
    /**
     * Static, so at most one transfer is referenced across all instances. Starting a transfer
     * cancels the previous one, even one started by another instance.
     */
    protected static FirmwareSender firmwareSender; 
    CompositeDisposable disposables;
    List<MessageListener> listeners;
    Context context;
    FirmwareUpdater audioController;
    CdnNoticeManager sppService;
    RegisteredReceiver statusHolder;
    SppEventListener callback;
    BluetoothDevice2 deviceInfo;
    BluetoothSocket socket;
    private SppConnectedThread socketThread;

    /**
     * The fields below stay null until injectService fills them, using a component built for this
     * device's contract ID.
     */
    @AssistedInject
    public SppConnection(ServiceComponent.ServiceComponentBuilder serviceComponentBuilder,
            @Assisted String deviceContractId) {
        ServiceComponent serviceComponent = serviceComponentBuilder.setModule(new AppModule()).setAddress(deviceContractId).build();
        serviceComponent.injectService(this);

    }

    @Override
    public void onConnectionFailed() {
        if (deviceInfo != null) {
            deviceInfo.setLinkState(BluetoothDevice2.LinkState.LISTEN);
            Logger.info("connection failed.");
            disposables.add(
                    Observable.fromIterable(listeners)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    listener -> {
                                        listener.onMessage(
                                                ConnectionMessage.builder(deviceInfo, MessageType.DEVICE_CONNECT_FAIL).build());
                                    },
                                    Logger::error,
                                    () -> {
                                        callback.onPacket(
                                                ConnectionMessage.builder(deviceInfo, MessageType.DEVICE_CONNECT_FAIL).build());
                                    }));
        }
    }

    /**
     * Holding the lock while stopping and replacing the sender keeps two transfers from starting
     * at once. The nested lock in stopFirmwareSender is reentrant. For example, a selected
     * firmware type of 3 reads <filesDir>/FIRMWARE_3.bin.
     */
    public void processSppFileTransfer2(String id) {
        Logger.debug("processSppFileTransfer()");
        synchronized (lock) {
        stopFirmwareSender();
        String filePath = context.getFilesDir().getAbsolutePath() + "/FIRMWARE_"
                + deviceInfo.getUpdatableFirmware(deviceInfo.getSelectedIndex()).getFirmwareType()
                + ".bin";
        firmwareSender = new FirmwareSender(filePath, callback, id, deviceInfo);
        firmwareSender.start();
        }
    }

    @Override
    public void sendMessage(SppPacket packet) {
        // Packets are dropped silently unless the link is CONNECTED. The socket thread is read
        // under the lock because onConnected and closeSocketThread replace it.
        if (deviceInfo.getLinkState() != BluetoothDevice2.LinkState.CONNECTED) {
            return;
        }
        synchronized (lock) {
            if (socketThread != null) {
                socketThread.sendPacket(packet);
            }
        }

    }

    public void sendToAudio(EventListener listener) {
        if (audioController != null) {
            audioController.addListener(listener);
        }
    }

    @Override
    public SppEventListener getCallback() {
        return callback;
    }

    @Override
    public void onConnectionLost(boolean remote) {
        deviceInfo.setLinkState(BluetoothDevice2.LinkState.LISTEN);
        Logger.info("connection lost.");
        if (!remote) {
            disposables.add(
                    Observable.fromIterable(listeners)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    listener -> {
                                        listener.onMessage(
                                                ConnectionMessage.builder(deviceInfo, MessageType.DEVICE_DISCONNECTED).build());
                                    },
                                    Logger::error,
                                    () -> {
                                        callback.onPacket(
                                                ConnectionMessage.builder(deviceInfo, MessageType.DEVICE_DISCONNECTED)
                                                        .build());
                                        callback.onNotify(statusHolder);
                                    }));
        } else {
            disposables.add(
                    Observable.fromIterable(listeners)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    listener -> {
                                        listener.onMessage(
                                                ConnectionMessage.builder(deviceInfo, MessageType.DEVICE_CONNECT_FAIL).build());
                                    },
                                    Logger::error,
                                    () -> {
                                        callback.onPacket(
                                                ConnectionMessage.builder(deviceInfo, MessageType.DEVICE_CONNECT_FAIL).build());
                                    }));
        }
    }

    @Override
    public RegisteredReceiver getStatusHolder() {
        return statusHolder;
    }

    @Override
    public List<MessageListener> getListeners() {
        return this.listeners;
    }

    @Override
    public BluetoothDevice2 getDeviceInfo() {
        return this.deviceInfo;
    }

    /**
     * Duplicates, as judged by equals, are ignored, so a listener is notified at most once per
     * event.
     */
    public void addListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Runs only from LISTEN and switches to CONNECTING at once, so a repeat call returns early
     * until the attempt ends. The socket is created under the lock. The blocking connect runs
     * outside the lock on an io thread, so other locked operations are not held up while it
     * connects.
     */
    public void connect3() {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            return;
        }
        if (deviceInfo == null || deviceInfo.getLinkState() != BluetoothDevice2.LinkState.LISTEN) {
            return;
        }
        Logger.info("connect()");
        deviceInfo.setLinkState(BluetoothDevice2.LinkState.CONNECTING);
        disposables.add(Observable.fromIterable(listeners)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener -> {
                    Logger.warn("connect() -> device connecting");
                    listener.onMessage(ConnectionMessage.builder(deviceInfo, MessageType.DEVICE_CONNECTING).build());
                }));

        Single<Boolean> connect = Single.create(emitter -> {
            BluetoothSocket s;
            synchronized (lock) {
                // Android discovery slows RFCOMM connections, so it is cancelled first.
                if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                }
                try {
                    Logger.warn("SPP connect : %s", deviceInfo.getBluetoothDevice().getAddress());
                    BluetoothDevice bd = deviceInfo.getBluetoothDevice();
                    socket = bd.createInsecureRfcommSocketToServiceRecord(SppProtocolConstants.sppUuid);
                } catch (IOException e) {
                    Logger.logException(e);
                }
                // A local copy taken under the lock, so connect works on the socket chosen here.
                s = socket;
            }

            if (s != null) {
                s.connect();
                emitter.onSuccess(true);

            } else {
                // A null socket goes to onConnected(false), which reports a connect failure.
                emitter.onSuccess(false);
            }
        });
        disposables.add(connect
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onConnected, e -> {
                    Logger.logException(e);
                    if (socket != null) {
                        socket.close();
                    }
                    onConnectionFailed();
                }));
    }

    /**
     * Any old socket thread is closed first, so only one thread serves the link. CONNECTED is set
     * before the new thread starts so that sendMessage accepts packets right away.
     */
    public void onConnected(boolean result) {
        Logger.debug("connected()");
        synchronized (lock) {
            if (socketThread != null) {
                socketThread.close();
                socketThread = null;
            }
            if (result) {
                deviceInfo.setLinkState(BluetoothDevice2.LinkState.CONNECTED);
                socketThread = new SppConnectedThread(socket, this);
                socketThread.start();
            } else {
                Logger.warn("bluetooth socket is null");
                onConnectionFailed();
            }

        }

    }

    public FirmwareSender getFirmwareSender() {
        return firmwareSender;
    }

    /**
     * cancel only signals the sender. Its thread ends on its own the next time it checks its
     * flags.
     */
    public void stopFirmwareSender() {
        synchronized (lock) {
            if (firmwareSender != null) {
                firmwareSender.cancel();
                firmwareSender = null;
            }
        }
    }

    public enum ConnectionMode {
        NORMAL,
        MULTI_A2DP
    }

    /**
     * defer creates the version request when the subscription starts on the io thread. Completion
     * is logged on the main thread, and errors are printed.
     */
    public void subscribeConnectionState(boolean allowCdn) {
        disposables.add(Observable
                .defer(this::createSppObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SppConnection::logAlampVersionCheck, Throwable::printStackTrace));
    }

    private static void logAlampVersionCheck(TaskState taskState) {
        Logger.debug("requestAlampEnableVersionCheck Complete!");
    }

    private ObservableSource<TaskState> createSppObservable(){
        return sppService.requestAlampEnableVersion();
    }

    /**
     * This and the other audio* methods forward to audioController. They do nothing once release3
     * has cleared it.
     */
    public void audioStart() {
        if (audioController != null) {
            audioController.startFirmwareDownload();
        }
    }

    public void audioStop() {
        if (audioController != null) {
            audioController.startModelImageDownload();
        }
    }

    public void audioSetEnabled(boolean enable) {
        if (audioController != null) {
            audioController.startVersionCheck(enable);
        }
    }

    public void audioReset() {
        if (audioController != null) {
            audioController.startModelImageVersionCheck();
        }
    }

    /**
     * Reads the socket thread under the lock but writes outside it, so a slow firmware write does
     * not block other locked operations.
     */
    public void sendFirmwareData(byte[] data, int len) {
        SppConnectedThread thread;
        synchronized (lock) {
            if (deviceInfo.getLinkState() != BluetoothDevice2.LinkState.CONNECTED
                    ) {
                return;
            }
            thread = socketThread;
        }
        if (thread != null) {
            thread.sendFirmware(data, len);
        }
    }

    public void audioSend(EventListener msg) {
        if (audioController != null) {
            audioController.removeListener(msg);
        }
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Also stops the shared firmware sender, because a transfer cannot continue without the socket
     * thread.
     */
    public void closeSocketThread() {
        synchronized (lock) {
            if (socketThread != null) {
                socketThread.close();
                socketThread = null;
            }
            stopFirmwareSender();
        }
    }

    /**
     * The order matters. The link and the transfer stop first, then downloaded firmware files are
     * deleted while deviceInfo is still set. After deviceInfo is null, connect3 returns early.
     * Once disposables is disposed, any later add disposes the added subscription at once.
     */
    public void release3() {
        synchronized (lock) {
            closeSocketThread();
            if (audioController != null) {
                audioController.dispose();
                audioController = null;
            }
            listeners.clear();
            if (deviceInfo != null) {
                Logger.debug("release() -> call writeLogAlampInfo");
                AlampInfoHelper.INSTANCE.writeBtLogAlampInfo(context);
                // Deletes each updatable firmware's file by name and skips null entries.
                for (int i = 0; i < deviceInfo.getUpdatableCount(); i++) {
                    DeviceFirmwareInfo uf = deviceInfo.getUpdatableFirmware(i);
                    if (uf != null) {
                        context.deleteFile(uf.getFileName());
                    }
                }
                deviceInfo = null;
            }
            disposables.dispose();
            if (callback != null) {
                callback.onNotify(statusHolder);
            }

        }
    }

    /**
     * Returns true only when the device is present and CONNECTED and a socket thread exists that
     * reports itself connected.
     */
    public boolean isSocketConnected() {
        synchronized (lock) {
            if (deviceInfo != null && deviceInfo.getLinkState() == BluetoothDevice2.LinkState.CONNECTED
                    && socketThread != null && socketThread.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Factory for assisted injection: the caller supplies the device contract ID, and
     * SppConnectionFactory supplies the component builder.
     */
    @AssistedInject.Factory
    public interface SppConnectionProvider {
        SppConnection create(String deviceContractId);
    }
}
