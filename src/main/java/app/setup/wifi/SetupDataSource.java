package app.setup.wifi;

import android.util.Pair;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

import gatt.BleUuids;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The GATT link to one speaker for its Wi-Fi setup. Writes, reads and notifications wait for the
 * connection that connect() opens; disconnect() closes it.
 */
public class SetupDataSource {

    private final RxBleDevice device;
    private final BehaviorSubject<RxBleConnection> connection = BehaviorSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private volatile RxBleConnection current;
    private boolean failed;

    public SetupDataSource(RxBleDevice device) {
        this.device = device;
    }

    public void connect() {
        failed = false;
        disposables.add(device.establishConnection(false)
                .subscribe(link -> {
                    current = link;
                    connection.onNext(link);
                }, error -> failed = true));
    }

    public void disconnect() {
        current = null;
        disposables.clear();
    }

    /**
     * Each state of the link, with whether the connection has failed.
     */
    public Observable<Pair<RxBleConnection.RxBleConnectionState, Boolean>> observeConnectionState() {
        return device.observeConnectionStateChanges()
                .map(state -> Pair.create(state, failed));
    }

    /**
     * The status notifications of the COMMAND characteristic.
     */
    public Observable<byte[]> observeNotifications() {
        return connection.filter(link -> link == current).take(1)
                .flatMap(link -> link.setupNotification(BleUuids.COMMAND))
                .flatMap(notifications -> notifications);
    }

    /**
     * Writes the packets in order; emits the value of each COMMAND packet written (its bytes after
     * the header).
     */
    public Observable<String> write(ArrayList<Pair<UUID, byte[]>> packets) {
        return connection.filter(link -> link == current).take(1)
                .flatMap(link -> Observable.fromIterable(packets)
                        .concatMap(packet -> link.writeCharacteristic(packet.first, packet.second).toObservable()
                                .filter(bytes -> BleUuids.COMMAND.equals(packet.first))
                                .map(bytes -> new String(bytes, 1, bytes.length - 1, StandardCharsets.UTF_8))));
    }

    public Observable<byte[]> read(UUID characteristic) {
        return connection.filter(link -> link == current).take(1)
                .flatMapSingle(link -> link.readCharacteristic(characteristic));
    }
}
