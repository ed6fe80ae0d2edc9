/*
 * Finds services of one fixed DNS-SD type with JmDNS bound to the local address, and checks each
 * resolved one by connecting to it and reading a product-info reply before emitting it. The
 * services map, keyed by service name, holds each DeviceInfo from serviceAdded until
 * serviceRemoved. serviceRemoved emits the entry again with status 2. Disposing the discover()
 * subscription schedules a teardown on the io scheduler that closes JmDNS, empties the map and
 * completes the stream.
 */
package discovery;

import static app.device2.SetupDialogUtils.appendLog;
import static app.device2.SetupDialogUtils.getLocalIpAddress;

import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.wifi.connect.operations.ProductInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SppWriter;


import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import logging.Logger;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncSocket;

public class JmdnsDiscoverer {

    private JmDNS jmdns;
    /**
     * Accessed from JmDNS listener callbacks and from socket callbacks.
     */
    private final HashMap<String, DeviceInfo> services = new HashMap<>();
    /**
     * Holds socket-reply subscriptions and the teardown subscription. The teardown's doFinally
     * clears it, which disposes all of them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ServiceListener createListener(ObservableEmitter<DeviceInfo> emitter) {
        return new ServiceListener() {
            @Override
            public void serviceAdded(ServiceEvent event) {

                Logger.debug("serviceAdded() %s", event.getInfo().getName() + "__" + event.getInfo().getInetAddresses());
                // A fresh entry replaces any earlier one with the same name, which resets its
                // passed flag. Resolution is requested only after the entry exists, because
                // serviceResolved looks it up.
                services.put(event.getName(), new DeviceInfo());
                event.getDNS().requestServiceInfo(event.getType(), event.getName());
                appendLog("WDJ:sA!");
            }

            @Override
            public void serviceResolved(ServiceEvent event) {
                Logger.debug("serviceResolved() name: " + event.getName() + ", inetAddr:" + Arrays.toString(event.getInfo().getInetAddresses()) + ", ipv4: " + Arrays.toString(event.getInfo().getInet4Addresses()));

                final ServiceInfo info = event.getInfo();
                final DeviceInfo jmdnsInfo = services.get(event.getName());
                appendLog("WDJ:sRsv! (" + event.getName() + ")");

                // A resolution for a name never added here is dropped.
                if (info == null || jmdnsInfo == null) {
                    if (info == null) {
                        appendLog("-sInull");
                    }

                    if (jmdnsInfo == null) {
                        appendLog("-jSInull");
                    }

                    return;
                }

                String serviceType = info.getType();

                // Subtype announcements are skipped, so each device is handled through its base
                // type only.
                if (!TextUtils.isEmpty(serviceType) && serviceType.contains("_sub")) {
                    appendLog("-WARNING:sub type");
                    return;
                }

                try {
                    // Any exception, such as a non-numeric Model_Type, drops this resolution
                    // without ending the stream.
                    jmdnsInfo.populateFromJmdns(info);
                    Logger.info("device ID : %s", jmdnsInfo.getDeviceId());
                    handleResolvedService(emitter, jmdnsInfo, event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void serviceRemoved(ServiceEvent event) {
                Logger.debug("serviceRemoved() %s", event.getInfo());
                final DeviceInfo jmdnsInfo = services.get(event.getName());

                // Only names this discoverer added produce a removal event, and the entry is
                // emitted with status 2 before it is forgotten.
                if (jmdnsInfo != null) {
                    jmdnsInfo.setStatus(2);
                    emitter.onNext(jmdnsInfo);
                    services.remove(event.getName());
                    appendLog("WDJ:sRm!");
                }
            }
        };
    }

    private void startJmdns(ObservableEmitter<DeviceInfo> emitter, ServiceListener listener) {
        scheduleJmdns(emitter, listener);
    }

    private void startObserving(ObservableEmitter<DeviceInfo> emitter) {
        ServiceListener listener = createListener(emitter);

        try {
            // Runs when the subscriber disposes. startJmdns hands off to scheduleJmdns, which
            // performs the teardown. Setting it before openJmdns means teardown is also scheduled
            // when opening throws and onError disposes the emitter.
            emitter.setCancellable(() -> {
                startJmdns(emitter, listener);
            });

            openJmdns(listener);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    public Observable<DeviceInfo> discover() {
        return Observable.create(this::startObserving);
    }

    private void tryOpenSocket(ObservableEmitter<DeviceInfo> emitter, DeviceInfo device, InetSocketAddress inetSocketAddr) {
        Logger.debug("tryOpenSocket() %s", inetSocketAddr);
        appendLog("WDJ:tOS!");

        // A device already passed is in the map with its own address, so no further connection is
        // made for it.
        if (!isKnownDevice(device)) {
            AsyncServer.getDefault().connectSocket(inetSocketAddr, (error, socket) -> {
                onSocketConnected(inetSocketAddr, device, emitter, error, socket);
            });
        }
    }

    /**
     * Returns true only when the device is already passed and an entry with its uuid has an
     * equal address. A device not yet passed is never known.
     */
    private boolean isKnownDevice(DeviceInfo device) {
        for (Map.Entry<String, DeviceInfo> entry : services.entrySet()) {
            if (device.isPassed()) {
                if (device.getIpAddress().equals(entry.getValue().getIpAddress()) && device.getUuid().equals(entry.getValue().getUuid())) {
                    return true;
                }
            }
        }

        return false;
    }

    private static void onSocketError(AsyncSocket socket, ObservableEmitter<WiFiDeviceResponse> emitter, Exception error) {
        if (error != null) {
            Logger.info("error : %s", error.getMessage());
            appendLog("WDJ:err " + error.getMessage());
        }

        // Clears the end callback so this emitter completes only once.
        socket.setEndCallback(null);
        Logger.info("  observeSocket --> onComplete");
        emitter.onComplete();
    }

    public Observable<WiFiDeviceResponse> observeSocket(AsyncSocket socket, InetSocketAddress inetSocketAddr) {
        Logger.debug("observeSocket()");
        return Observable.create(em -> setupSocketCallbacks(socket, inetSocketAddr, em));
    }

    private static void setupSocketCallbacks(AsyncSocket socket, InetSocketAddress inetSocketAddr, ObservableEmitter<WiFiDeviceResponse> emitter) {
        SppWriter handler = new SppWriter();

        // Callbacks are installed only where none exist, so a second subscription on the same
        // socket does not replace the first one's handlers.
        if (socket.getEndCallback() == null) {
            socket.setEndCallback(err -> onSocketError(socket, emitter, err));
        }

        if (socket.getDataCallback() == null) {
            Logger.info("  observeSocket --> setDataCallback");
            socket.setDataCallback(handler.createDataListener(inetSocketAddr, emitter));
        }
    }

    private static ObservableSource<Integer> delayOne() {
        return Observable.just(1);
    }

    /**
     * Removes the listener and closes JmDNS if it is still open, then completes the device stream
     * whether or not it was.
     */
    private void stopJmdns(ServiceListener listener, ObservableEmitter<DeviceInfo> emitter, Integer __) throws IOException {
        if (jmdns != null) {
            jmdns.removeServiceListener("_lg-smart-device._tcp.local.", listener);
            jmdns.unregisterAllServices();
            jmdns.close();
            jmdns = null;
        }

        services.clear();
        emitter.onComplete();
    }

    private void scheduleJmdns(ObservableEmitter<DeviceInfo> emitter, ServiceListener listener) {
        // The single value from delayOne, observed on the io scheduler, moves the blocking JmDNS
        // close off the disposing thread.
        disposables.add(
            Observable.defer(JmdnsDiscoverer::delayOne)
                .observeOn(Schedulers.io())
                .doFinally(disposables::clear)
                .subscribe(
                    __ -> stopJmdns(listener, emitter, __),
                    emitter::onError
                )
        );
    }

    private void onProductInfo(AsyncSocket socket, DeviceInfo device, InetSocketAddress inetSocketAddr, ObservableEmitter<DeviceInfo> emitter, WiFiDeviceResponse wifiDeviceResponse) {
        // The socket is closed on the first reply, whatever its type.
        socket.close();

        if (wifiDeviceResponse instanceof ProductInfoResponse) {
            ProductInfoResponse productInfoRsp = (ProductInfoResponse) wifiDeviceResponse;

            Logger.info(productInfoRsp.getSUUID() + ", " + device.getUuid());

            // With a non-empty SUUID both strings must contain each other, which means they must
            // be equal. For example, SUUID "ABC" with uuid "AB" is rejected, because "AB" does not
            // contain "ABC". An empty SUUID is accepted.
            if (
                (!TextUtils.isEmpty(productInfoRsp.getSUUID()) && !productInfoRsp.getSUUID().contains(device.getUuid())) || (!TextUtils.isEmpty(productInfoRsp.getSUUID()) && !device.getUuid().contains(productInfoRsp.getSUUID()))
            ) {
                return;
            }

            // The address that answered becomes the device's address only after the identity check
            // passes.
            device.setIpAddress(inetSocketAddr);
            Logger.info("connected! -> %s", device);
            notifyDevice(emitter, device);
        } else {
            Logger.info("wifiDeviceResponse Not ProductInfoResponse");
        }
    }

    private void onSocketConnected(InetSocketAddress inetSocketAddr, DeviceInfo device, ObservableEmitter<DeviceInfo> emitter, Exception error, AsyncSocket socket) {
        // A failed connection is only logged; the device stays unemitted unless another address
        // succeeds.
        if (socket != null) {
            appendLog("-socket connected");

            disposables.add(
                observeSocket(socket, inetSocketAddr).subscribe(
                    wifiDeviceResponse -> onProductInfo(socket, device, inetSocketAddr, emitter, wifiDeviceResponse)
                )
            );
        } else {
            appendLog("WDJ:-sF");
            Logger.info("socket connection failed! -> %s", inetSocketAddr);
        }
    }

    private void handleResolvedService(ObservableEmitter<DeviceInfo> emitter, DeviceInfo device, ServiceEvent info) {
        InetSocketAddress inetSocketAddr;
        appendLog("WDJ:oAS!");

        // Only addresses of the family chosen by app.device2.DeviceInfo.isWifiAddressIpv4() are tried, and each
        // matching one gets its own connection attempt.
        for (InetAddress inetAddress : info.getInfo().getInetAddresses()) {
            if (
                (app.device2.DeviceInfo.isWifiAddressIpv4() && inetAddress instanceof Inet4Address) || (!app.device2.DeviceInfo.isWifiAddressIpv4() && inetAddress instanceof Inet6Address)
            ) {
                inetSocketAddr = new InetSocketAddress(inetAddress, info.getInfo().getPort());
            } else continue;

            // The connection attempts start one after another before any reply arrives, so several
            // may succeed. The device is the same object held in services, so after the first
            // accepted reply marks it passed, notifyDevice finds it known and does not emit it
            // again.
            tryOpenSocket(emitter, device, inetSocketAddr);
        }
    }

    private void notifyDevice(ObservableEmitter<DeviceInfo> emitter, DeviceInfo device) {
        Logger.debug("passDataToManager()");

        // Setting passed before onNext is what makes later checks for this device see it as known.
        if (!isKnownDevice(device)) {
            device.setPassed(true);
            emitter.onNext(device);
        }
    }

    private void openJmdns(ServiceListener listener) throws IOException {
        InetAddress inetAddress = InetAddress.getByName(getLocalIpAddress());
        Logger.info("inetAddress : %s", inetAddress);
        // The address's string form is used as the JmDNS instance name.
        jmdns = JmDNS.create(inetAddress, inetAddress.toString());
        jmdns.addServiceListener("_lg-smart-device._tcp.local.", listener);
    }
}
