// Stand-in for the sound bar's BLE GATT peripheral used by the Wi-Fi setup (RxAndroidBle 2 side):
// the RxBleClient/RxBleDevice/RxBleConnection the app's SetupDataSource talks to. It reassembles the
// packets written to each characteristic (header (total << 4 | index), then up to 18 bytes), and on
// the COMMAND "0" (with password) or "4" (open network) tries to join the network it was given: the
// right SSID and password notify '5' (AP found), '2' (connected) and 'B' (internet) and start the
// Wi-Fi bar stand-in; a wrong password notifies '5' then '3'; an unknown SSID '6'. FIRST_UUID and
// SECOND_UUID read back the two halves of the Wi-Fi bar's uuid. Its scan answer, once a second,
// advertises the Wi-Fi speaker service and LG's manufacturer data, whose model byte carries the
// "network connected" flag once it has joined. Written from the app's BLE code.
package standin.wifi;

import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.internal.util.ScanRecordParser;
import com.polidea.rxandroidble2.scan.IsConnectable;
import com.polidea.rxandroidble2.scan.ScanCallbackType;

import gatt.BleUuids;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleSetupPeripheral {

    private final String macAddress;
    private final String ssid;
    private final String password;
    private final WifiSoundBar bar;
    private final String uuid;
    private final String name;
    private final int rssi = -55;
    private final BehaviorSubject<RxBleConnection.RxBleConnectionState> state =
            BehaviorSubject.createDefault(RxBleConnection.RxBleConnectionState.DISCONNECTED);
    private final PublishSubject<byte[]> notifications = PublishSubject.create();
    private final Map<UUID, ByteArrayOutputStream> partial = new HashMap<>();
    private final Map<UUID, String> written = new HashMap<>();
    private final List<String> commands = new CopyOnWriteArrayList<>();
    private boolean joined;

    /** A bar at macAddress that can join the network ssid/password and then serves as bar (uuid from its PRODUCT_INFO). */
    public BleSetupPeripheral(String macAddress, String ssid, String password, String uuid, WifiSoundBar bar) {
        this.macAddress = macAddress;
        this.ssid = ssid;
        this.password = password;
        this.uuid = uuid;
        this.bar = bar;
        this.name = "LG_Speaker_" + bar.get("PRODUCT_INFO", "s_model_name").getAsString() + "_" + macAddress.substring(12).replace(":", "");
    }

    public boolean isJoined() {
        return joined;
    }

    /** The SSID, password and security mode last written, by characteristic. */
    public synchronized String written(UUID characteristic) {
        return written.get(characteristic);
    }

    /** The COMMAND values written, in order. */
    public List<String> commands() {
        return commands;
    }

    /** An RxBleClient that knows this peripheral only. */
    public RxBleClient client(Context context) {
        RxBleDevice device = device();
        return new RxBleClient() {
            @Override
            public RxBleDevice getBleDevice(String address) {
                return device;
            }

            @Override
            public Set<RxBleDevice> getBondedDevices() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Set<RxBleDevice> getConnectedPeripherals() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Observable<com.polidea.rxandroidble2.RxBleScanResult> scanBleDevices(UUID... filterServiceUUIDs) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Observable<com.polidea.rxandroidble2.scan.ScanResult> scanBleDevices(
                    com.polidea.rxandroidble2.scan.ScanSettings scanSettings, com.polidea.rxandroidble2.scan.ScanFilter... scanFilters) {
                return Observable.interval(0, 1, TimeUnit.SECONDS).map(tick -> new com.polidea.rxandroidble2.scan.ScanResult(device, rssi,
                        System.nanoTime(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, new ScanRecordParser().parseFromBytes(advertisement()),
                        IsConnectable.CONNECTABLE));
            }

            @Override
            public com.polidea.rxandroidble2.scan.BackgroundScanner getBackgroundScanner() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Observable<State> observeStateChanges() {
                return Observable.just(State.READY);
            }

            @Override
            public State getState() {
                return State.READY;
            }

            @Override
            public boolean isScanRuntimePermissionGranted() {
                return true;
            }

            @Override
            public boolean isConnectRuntimePermissionGranted() {
                return true;
            }

            @Override
            public String[] getRecommendedScanRuntimePermissions() {
                return new String[0];
            }

            @Override
            public String[] getRecommendedConnectRuntimePermissions() {
                return new String[0];
            }
        };
    }

    private RxBleDevice device() {
        RxBleConnection connection = (RxBleConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RxBleConnection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "toString":
                            return "connection to " + macAddress;
                        case "setupNotification":
                            return Observable.just(notifications);
                        case "writeCharacteristic":
                            return Single.fromCallable(() -> write((UUID) args[0], (byte[]) args[1])).subscribeOn(Schedulers.io());
                        case "readCharacteristic":
                            return Single.fromCallable(() -> read((UUID) args[0])).subscribeOn(Schedulers.io());
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        return (RxBleDevice) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RxBleDevice.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "toString":
                            return macAddress;
                        case "establishConnection":
                            return Observable.<RxBleConnection>create(emitter -> {
                                state.onNext(RxBleConnection.RxBleConnectionState.CONNECTED);
                                emitter.onNext(connection);
                                emitter.setCancellable(() -> state.onNext(RxBleConnection.RxBleConnectionState.DISCONNECTED));
                            }).subscribeOn(Schedulers.io());
                        case "observeConnectionStateChanges":
                            return state.skip(1);
                        case "getConnectionState":
                            return state.getValue();
                        case "getMacAddress":
                            return macAddress;
                        case "getName":
                            return name;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    /**
     * Flags; the complete list of 128-bit services (the Wi-Fi speaker's, little-endian); LG's
     * manufacturer data: its id (0xC4 0x00), common data length 3 and platform Wi-Fi (0x30), the
     * extra information (no feature flags), and the model type (2021 sound bar) with bit 6 set once
     * the bar is on a network.
     */
    private synchronized byte[] advertisement() {
        ByteBuffer record = ByteBuffer.allocate(31).order(ByteOrder.LITTLE_ENDIAN);
        record.put(new byte[]{2, 0x01, 0x06, 17, 0x07});
        record.putLong(BleUuids.WIFI_SPEAKER_SERVICE_UUID.getLeastSignificantBits());
        record.putLong(BleUuids.WIFI_SPEAKER_SERVICE_UUID.getMostSignificantBits());
        record.put(new byte[]{6, (byte) 0xFF, (byte) 0xC4, 0x00, 0x30, 0x00, (byte) (0x21 | (joined ? 0x40 : 0))});
        return Arrays.copyOf(record.array(), record.position());
    }

    private synchronized byte[] read(UUID characteristic) {
        int half = uuid.length() / 2;
        if (characteristic.equals(BleUuids.FIRST_UUID)) return uuid.substring(0, half).getBytes(StandardCharsets.UTF_8);
        if (characteristic.equals(BleUuids.SECOND_UUID)) return uuid.substring(half).getBytes(StandardCharsets.UTF_8);
        return new byte[0];
    }

    private synchronized byte[] write(UUID characteristic, byte[] packet) throws Exception {
        int total = (packet[0] >> 4) & 0xF;
        int index = packet[0] & 0xF;
        ByteArrayOutputStream value = partial.computeIfAbsent(characteristic, key -> new ByteArrayOutputStream());
        value.write(packet, 1, packet.length - 1);
        if (index == total - 1) {
            String text = value.toString(StandardCharsets.UTF_8.name());
            partial.remove(characteristic);
            written.put(characteristic, text);
            if (characteristic.equals(BleUuids.COMMAND)) {
                // the bar acknowledges the write first and reports the join as it goes
                Schedulers.io().scheduleDirect(() -> command(text), 100, TimeUnit.MILLISECONDS);
            }
        }
        return packet;
    }

    private synchronized void command(String command) {
        commands.add(command);
        if (!command.equals("0") && !command.equals("4")) return;
        if (!ssid.equals(written.get(BleUuids.SSID))) {
            notifications.onNext("6".getBytes(StandardCharsets.UTF_8));
            return;
        }
        notifications.onNext("5".getBytes(StandardCharsets.UTF_8));
        String given = command.equals("4") ? "" : written.get(BleUuids.PASSWORD);
        if (!password.equals(given)) {
            notifications.onNext("3".getBytes(StandardCharsets.UTF_8));
            return;
        }
        joined = true;
        if (!bar.isListening()) {
            try {
                bar.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        notifications.onNext("2".getBytes(StandardCharsets.UTF_8));
        notifications.onNext("B".getBytes(StandardCharsets.UTF_8));
    }
}
