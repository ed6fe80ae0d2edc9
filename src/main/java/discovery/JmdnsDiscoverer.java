package discovery;

import static app.device2.SetupDialogUtils.appendLog;
import static app.device2.SetupDialogUtils.getLocalIpAddress;

import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.wifi.connect.operations.ProductInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.WiFiResponseHandler;

import common.NetworkConfig;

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

import log.Logger;

import p9.a_2;
import p9.c_2;
import p9.d_2;
import p9.e_2;

import u3.g_2;
import u3.h_2;

/**
 * Browses for the device service type and emits a device only after a socket to one of its
 * addresses returns a product info whose UUID matches.
 */
public class JmdnsDiscoverer {

    private a_2 jmdns;
    private final HashMap<String, DeviceInfo> services = new HashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    private e_2 createListener(ObservableEmitter<DeviceInfo> emitter) {
        return new e_2() {
            @Override
            public void a(c_2 event) {

                Logger.debug("serviceAdded() %s", event.d().k() + "__" + event.d().j());
                // A placeholder entry is registered under the event key so the resolve callback
                // can find and fill it.
                services.put(event.e(), new DeviceInfo());
                event.c().V(event.f(), event.e());
                appendLog("WDJ:sA!");
            }

            @Override
            public void d(c_2 event) {
                Logger.debug("serviceResolved() name: " + event.e() + ", inetAddr:" + Arrays.toString(event.d().j()) + ", ipv4: " + Arrays.toString(event.d().f()));

                final d_2 info = event.d();
                final DeviceInfo jmdnsInfo = services.get(event.e());
                appendLog("WDJ:sRsv! (" + event.e() + ")");

                // Resolution for a key with no placeholder, for example after removal, is dropped.
                if (info == null || jmdnsInfo == null) {
                    if (info == null) {
                        appendLog("-sInull");
                    }

                    if (jmdnsInfo == null) {
                        appendLog("-jSInull");
                    }

                    return;
                }

                String serviceType = info.x();

                // Resolved service types containing "_sub" are ignored.
                if (!TextUtils.isEmpty(serviceType) && serviceType.contains("_sub")) {
                    appendLog("-WARNING:sub type");
                    return;
                }

                // Parse failures, such as a non-numeric Model_Type, are printed so that later
                // events are still handled.
                try {
                    jmdnsInfo.populateFromJmdns(info);
                    Logger.info("device ID : %s", jmdnsInfo.getDeviceId());
                    handleResolvedService(emitter, jmdnsInfo, event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void e(c_2 event) {
                Logger.debug("serviceRemoved() %s", event.d());
                final DeviceInfo jmdnsInfo = services.get(event.e());

                // Status 2 marks removal, and the device is emitted before its map entry is
                // dropped.
                if (jmdnsInfo != null) {
                    jmdnsInfo.setStatus(2);
                    emitter.onNext(jmdnsInfo);
                    services.remove(jmdnsInfo.getUuid());
                    appendLog("WDJ:sRm!");
                }
            }
        };
    }

    private void startJmdns(ObservableEmitter<DeviceInfo> emitter, e_2 listener) {
        scheduleJmdns(emitter, listener);
    }

    private void startObserving(ObservableEmitter<DeviceInfo> emitter) {
        e_2 listener = createListener(emitter);

        try {
            // Disposing the subscription runs startJmdns, which schedules stopJmdns through
            // scheduleJmdns instead of tearing down inline. This is set before opening so an error
            // thrown while opening still leaves teardown wired.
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

        if (!isKnownDevice(device)) {
            g_2.n().j(inetSocketAddr, (error, socket) -> {
                onSocketConnected(inetSocketAddr, device, emitter, error, socket);
            });
        }
    }

    /**
     * Returns true only when the device is already passed and an entry keyed by its uuid has an
     * equal address. A device not yet passed is never known.
     */
    private boolean isKnownDevice(DeviceInfo device) {
        for (Map.Entry<String, DeviceInfo> entry : services.entrySet()) {
            if (device.isPassed()) {
                if (device.getIpAddress().equals(entry.getValue().getIpAddress()) && device.getUuid().equals(entry.getKey())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Clears the callback before completing, so the emitter completes once per error.
     */
    private static void onSocketError(h_2 socket, ObservableEmitter<WiFiDeviceResponse> emitter, Exception error) {
        if (error != null) {
            Logger.info("error : %s", error.getMessage());
            appendLog("WDJ:err " + error.getMessage());
        }

        socket.a(null);
        Logger.info("  observeSocket --> onComplete");
        emitter.onComplete();
    }

    public Observable<WiFiDeviceResponse> observeSocket(h_2 socket, InetSocketAddress inetSocketAddr) {
        Logger.debug("observeSocket()");
        return Observable.create(em -> setupSocketCallbacks(socket, inetSocketAddr, em));
    }

    private static void setupSocketCallbacks(h_2 socket, InetSocketAddress inetSocketAddr, ObservableEmitter<WiFiDeviceResponse> emitter) {
        WiFiResponseHandler handler = new WiFiResponseHandler();

        // Callbacks are installed only when none is set, so a second subscription does not replace
        // the first one's handlers.
        if (socket.d() == null) {
            socket.a(err -> onSocketError(socket, emitter, err));
        }

        if (socket.f() == null) {
            Logger.info("  observeSocket --> setDataCallback");
            socket.c(handler.createDataListener(inetSocketAddr, emitter));
        }
    }

    private static ObservableSource<Integer> delayOne() {
        return Observable.C(1);
    }

    /**
     * Guarded by the null check, so a repeated stop only clears the map and completes.
     */
    private void stopJmdns(e_2 listener, ObservableEmitter<DeviceInfo> emitter, Integer __) throws IOException {
        if (jmdns != null) {
            jmdns.U("_lg-smart-device._tcp.local.", listener);
            jmdns.W();
            jmdns.close();
            jmdns = null;
        }

        services.clear();
        emitter.onComplete();
    }

    private void scheduleJmdns(ObservableEmitter<DeviceInfo> emitter, e_2 listener) {
        disposables.add(
            Observable.defer(JmdnsDiscoverer::delayOne)
                .E(Schedulers.b())
                .l(disposables::d)
                .subscribe(
                    __ -> stopJmdns(listener, emitter, __),
                    emitter::onError
                )
        );
    }

    private void onProductInfo(h_2 socket, DeviceInfo device, InetSocketAddress inetSocketAddr, ObservableEmitter<DeviceInfo> emitter, WiFiDeviceResponse wifiDeviceResponse) {
        socket.close();

        if (wifiDeviceResponse instanceof ProductInfoResponse) {
            ProductInfoResponse productInfoRsp = (ProductInfoResponse) wifiDeviceResponse;

            Logger.info(productInfoRsp.getSUUID() + ", " + device.getUuid());

            // A non-empty SUUID must contain the uuid and be contained by it, which means the two
            // are equal. For example, "AB12" matches "AB12" but not "AB123". An empty or null
            // SUUID passes.
            if (
                (!TextUtils.isEmpty(productInfoRsp.getSUUID()) && !productInfoRsp.getSUUID().contains(device.getUuid())) || (!TextUtils.isEmpty(productInfoRsp.getSUUID()) && !device.getUuid().contains(productInfoRsp.getSUUID()))
            ) {
                return;
            }

            // The address is recorded only after the UUID check, using the address that answered.
            device.setIpAddress(inetSocketAddr);
            Logger.info("connected! -> %s", device);
            notifyDevice(emitter, device);
        } else {
            Logger.info("wifiDeviceResponse Not ProductInfoResponse");
        }
    }

    private void onSocketConnected(InetSocketAddress inetSocketAddr, DeviceInfo device, ObservableEmitter<DeviceInfo> emitter, Exception error, h_2 socket) {
        if (socket != null) {
            socket.close();
            appendLog("-socket connected");

            disposables.add(
                observeSocket(socket, inetSocketAddr).L(
                    wifiDeviceResponse -> onProductInfo(socket, device, inetSocketAddr, emitter, wifiDeviceResponse)
                )
            );
        } else {
            appendLog("WDJ:-sF");
            Logger.info("socket connection failed! -> %s", inetSocketAddr);
        }
    }

    private void handleResolvedService(ObservableEmitter<DeviceInfo> emitter, DeviceInfo device, c_2 info) {
        InetSocketAddress inetSocketAddr;
        appendLog("WDJ:oAS!");

        // Only addresses of the family chosen by NetworkConfig.useIpv4() are tried, and each
        // matching one gets its own connection attempt.
        for (InetAddress inetAddress : info.d().j()) {
            if (
                (NetworkConfig.useIpv4() && inetAddress instanceof Inet4Address) || (!NetworkConfig.useIpv4() && inetAddress instanceof Inet6Address)
            ) {
                inetSocketAddr = new InetSocketAddress(inetAddress, info.d().l());
            } else continue;

            tryOpenSocket(emitter, device, inetSocketAddr);
        }
    }

    private void notifyDevice(ObservableEmitter<DeviceInfo> emitter, DeviceInfo device) {
        Logger.debug("passDataToManager()");

        // The first call for a device always emits, because isKnownDevice is false until passed is
        // set.
        if (!isKnownDevice(device)) {
            device.setPassed(true);
            emitter.onNext(device);
        }
    }

    private void openJmdns(e_2 listener) throws IOException {
        // Binds to the local address from getLocalIpAddress(), and uses its string form as the
        // name too.
        InetAddress inetAddress = InetAddress.getByName(getLocalIpAddress());
        Logger.info("inetAddress : %s", inetAddress);
        jmdns = a_2.T(inetAddress, inetAddress.toString());
        jmdns.S("_lg-smart-device._tcp.local.", listener);
    }
}
