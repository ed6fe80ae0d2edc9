/*
 * Finds speakers on the local network, keeps a socket to each one and routes their replies to the
 * rest of the app. Speakers arrive in two ways. Network service discovery hands DeviceInfo objects
 * to addSpeaker2. scanDevice2 pings every host of the phone's subnet, opens a probe socket and, on
 * a product-info reply, connects through the same connectSocket2 path. Socket states drive
 * onSocketStateChanged, which keeps the static speakerMap in step, and every reply passes through
 * handleResponse to update the SoundbarDevice, trigger follow-up requests and reach listeners
 * registered per MessageType. Device history in Realm is written on a background thread, and
 * stopDiscovery2 or reset closes sockets and drops pending work.
 */
package com.lge.media.lgsoundbar.connection.wifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Pair;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.C4aSettingInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.C4aSettingInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.CalibrationViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.DiagInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.EqViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.FunctionViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.PlayInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.ProductInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.ProductInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.RadioViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SpeakerListViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SpeakerListViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.UpdateViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnectionManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnectionState;
import com.lge.media.lgsoundbar.connection.wifi.models.DeviceModel;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.cdn.CdnNoticeManager;
import app.cdn.DownloadStatus;
import app.cdn.ModelFetchState;
import app.cdn.ResultCallback;
import app.cdn.TaskState;
import app.cdn.UpdateState;

import app.connection.wiring.ConnectionModule;
import app.connection.wiring.WifiComponent;

import app.device2.DeviceTextUtils;
import app.device2.PrefsStore;
import app.device2.SetupDialogUtils;

import app.errorlog.ErrorEventName;

import app.device.DeviceEntry;


import app.wifi.DeviceListener;
import app.wifi.SocketTarget;
import app.wifi.WifiCallback;

import logging.Logger;

import multimap.ArrayMultiValueMap;
import multimap.MultiValueMap;

import discovery.DeviceInfo;
import discovery.DiscoveryManager;

/**
 * All maps and listener lists are static, so every instance shares the same speakers and
 * listeners, while the injected services, disposables and one-shot flags belong to each instance.
 */
public class SpeakerDiscoveryManager {
    /**
     * Keyed by SoundbarDevice.id. A device is put here when its socket reaches CONNECTED and is
     * re-keyed when its product info reply changes the id. It is removed by disconnectSpeaker and
     * emptied by stopDiscovery2.
     */
    private static final Map<String, SoundbarDevice> speakerMap = new ConcurrentHashMap<>();
    /**
     * These receive onDeviceAdded when a speaker is found or its history entry changes, and
     * onMessage with the speaker id two seconds after a speaker is dropped from speakerMap.
     */
    private static final ArrayList<WifiCallback> deviceListeners = new ArrayList<>();
    /**
     * These receive onDeviceFound when a socket becomes UNAVAILABLE for a speaker that was not in
     * RETRY.
     */
    private static final ArrayList<DeviceListener> modelListeners = new ArrayList<>();
    /**
     * These receive the device id once a model image status has been stored on that device.
     */
    private static final ArrayList<ResultCallback> speakerObservers = new ArrayList<>();
    /**
     * Listeners are held through WeakReference, so registering here does not keep a listener
     * alive. When a response reaches a reference whose referent has been collected, that entry is
     * removed from its list.
     */
    private static final MultiValueMap<MessageType, WeakReference<ResponseListener>> listenersByMessageType = new ArrayMultiValueMap<>();
    /**
     * Guards listenersByMessageType during add, remove, dispatch and reset. The other static
     * collections are not guarded by it.
     */
    private static final Object lock = new Object();
    /**
     * Keyed by the host name of each address whose probe socket connected during a scan.
     * handleFoundByPing looks the target up here, and each scanDevice2 call empties the map first.
     */
    private static final Map<String, SocketTarget> scannedDevices = new ConcurrentHashMap<>();

    @Inject
    WifiManager wifiManager;
    @Inject
    DiscoveryManager nsdDiscovery;
    @Inject
    SocketConnectionManager socketClient;
    @Inject
    Context context;
    @Inject
    SharedPreferences preferences;
    @Inject
    CdnNoticeManager versionService;

    /**
     * Work is split into separate containers so each group can be cancelled on its own.
     * stopDiscovery2 clears discovery and connect, scanDevice2 clears scan, a save with
     * startHistoryScan clears save, and reset clears the remaining ones.
     */
    private CompositeDisposable discoveryDisposables = new CompositeDisposable();
    private CompositeDisposable connectDisposables = new CompositeDisposable();
    private CompositeDisposable scanDisposables = new CompositeDisposable();
    private CompositeDisposable saveDisposables = new CompositeDisposable();
    private CompositeDisposable modelImageDisposables = new CompositeDisposable();
    private CompositeDisposable updateDisposables = new CompositeDisposable();
    private CompositeDisposable movieGuideDisposables = new CompositeDisposable();
    private CompositeDisposable versionDisposables = new CompositeDisposable();

    /**
     * One-shot flags for the version checks. Each is set on its first check call and never reset
     * here, so each check runs at most once per instance.
     */
    private boolean thinQPostNoticeChecked;
    private boolean thinQPreNoticeChecked;
    private boolean movieGuideChecked;
    private boolean modelImageChecked;
    private boolean updateNotiChecked;
    private boolean alampChecked;
    private boolean cdnNoticeChecked;

    /**
     * Created lazily by acquireMulticastLock and reused afterwards.
     */
    private WifiManager.MulticastLock multicastLock;

    public SpeakerDiscoveryManager(WifiComponent.WifiComponentBuilder wifiComponentBuilder) {
        wifiComponentBuilder.setModule(new ConnectionModule()).build().inject(this);
    }

    /**
     * Maps socket states to actions. CONNECTED registers the device and asks for product info.
     * DISCONNECTED drops the device unless it is being retried. UNAVAILABLE checks history, then
     * either drops the device or notifies model listeners. RETRY reconnects.
     */
    private void onSocketStateChanged(SoundbarDevice soundbarDevice, SocketConnectionState socketConnectionState) {
        Logger.info("state : %s, %s", socketConnectionState, soundbarDevice.getAddress());

        if (socketConnectionState == SocketConnectionState.CONNECTED) {
            soundbarDevice.setSocketState(socketConnectionState);
            // The response subscription and the speakerMap entry are both in place before the
            // product info request is written. handleResponse finds the device by address in
            // speakerMap, so the reply can only update this device if the entry already exists
            // when it arrives.
            requestProductInfo(soundbarDevice.getAddress());

            speakerMap.put(soundbarDevice.id, soundbarDevice);

            sendRequest(soundbarDevice.getAddress(), new ProductInfoRequest(WiFiDeviceRequest.COMMAND.GET));
        } else {
            if (socketConnectionState == SocketConnectionState.DISCONNECTED) {

                // A device already marked RETRY is being reconnected by connectSocket2, so a
                // DISCONNECTED from the earlier attempt leaves its map entry in place.
                if ((soundbarDevice.socketState == SocketConnectionState.RETRY)) {
                    return;
                } else {
                    disconnectSpeaker(soundbarDevice.getAddress());
                }
                return;

            } else if (socketConnectionState == SocketConnectionState.UNAVAILABLE) {

                // The history lookup runs in both branches, so an unreachable remembered speaker
                // is reported even when it is only being retried.
                scheduleSpeakerHistoryCheck(soundbarDevice);

                // A failure after a retry removes the device. A first failure only tells model
                // listeners, and the device stays in speakerMap.
                if (soundbarDevice.socketState == SocketConnectionState.RETRY) {
                    disconnectSpeaker(soundbarDevice.getAddress());
                } else {
                    notifySpeakerUnavailable(soundbarDevice.getAddress());
                }
                return;

            } else if (socketConnectionState == SocketConnectionState.RETRY) {

                // Storing RETRY on the device before reconnecting is what lets the DISCONNECTED
                // and UNAVAILABLE branches above tell a retried device apart.
                soundbarDevice.setSocketState(socketConnectionState);
                connectSocket2(soundbarDevice);

            }
        }
    }

    private void pingSubnet(ObservableEmitter emitter) {
        String subnet;

        String ipv4 = SetupDialogUtils.getLocalIpAddress();

        // When the local address equals this fixed address, the Wi-Fi interface address is used as
        // the base for the subnet instead.
        if ("192.168.43.1".equals(ipv4)) {
            String wifiIp = DeviceTextUtils.getWifiIpString(wifiManager);
            if (wifiIp == null || "0.0.0.0".equals(wifiIp)) {
                // No wlan address and no Wi-Fi address: this phone has no subnet to scan.
                emitter.onComplete();
                return;
            } else {
                subnet = wifiIp;
            }
        } else {
            subnet = ipv4;
        }

        // The log records whether the chosen base address still equals that fixed address.
        SetupDialogUtils.appendLog("WDM:gA!" + String.valueOf("192.168.43.1".equals(subnet)));

        String tempString = subnet.substring(0, subnet.lastIndexOf(".") + 1);

        // 자신의 IP를 제외한 같은 서브넷의 주소 1~254 전달
        for (int i = 1; i < 255; i++) {
            String host = tempString + i;
            if (host.equals(subnet)) {
                continue;
            }
            try {
                // For a numeric literal, getByName only checks the format and does no DNS lookup.
                // A failure skips that one host and does not end the stream.
                emitter.onNext(InetAddress.getByName(host));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Completing lets the flatMap in scanDevice2 know that no more addresses will come from
        // this source.
        emitter.onComplete();
    }

    /**
     * Reads every DeviceEntry in one Realm transaction and emits each one as an
     * app.home.DeviceInfo on the subscribing thread. The Realm instance is closed only after
     * onComplete.
     */
    private static void emitDeviceHistory(ObservableEmitter emitter) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(inTransaction -> {
            for (DeviceEntry entry : realm.where(DeviceEntry.class).findAll()) {
                app.home.DeviceInfo discovery2 = new app.home.DeviceInfo(entry);
                // This flag is overwritten for each entry, so after the loop it reflects the last
                // entry read. With no entries it is not touched.
                MediaApplication.setSettingsSyncPending(discovery2.deviceType == 0);
                Logger.info("  device from history (wifi:%s) : %s", discovery2.deviceType == 0, discovery2.name);
                emitter.onNext(discovery2);
            }

            emitter.onComplete();
        });
        realm.close();

    }

    /**
     * The Observable is cold. Each subscription opens Realm again and re-reads the whole table.
     */
    private Observable<app.home.DeviceInfo> getDeviceHistory() {
        Logger.debug("getDeviceFromDeviceHistory()");
        return Observable.create(SpeakerDiscoveryManager::emitDeviceHistory);
    }

    /**
     * Emits the address only if it answers within 5000 ms. It completes in every case, including
     * after an IOException, so each per-host stream ends and scanDevice2's flatMap can finish.
     */
    private static void pingAddress(InetAddress inetAddress, ObservableEmitter emitter, Integer integer) {
        try {
            final int timeoutMs = 5000;
            boolean reachable = inetAddress.isReachable(timeoutMs);

            if (reachable) {
                Logger.info("ip : " + inetAddress + "  -> reachable : " + reachable);
                SetupDialogUtils.appendLog("WDM:*dkdlvl*: " + DeviceTextUtils.getFileExtension(String.valueOf(inetAddress)));
                emitter.onNext(inetAddress);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    /**
     * Each host is pinged on its own new thread, so a full subnet can start up to 253 pings at
     * once. The subscription lives in scanDevice2's scanDisposables, so clearing that container
     * cancels pings still pending.
     */
    private void pingAddressObservable(InetAddress inetAddress, ObservableEmitter emitter) {
        scanDisposables.add(Observable.just(1)
                .observeOn(Schedulers.newThread())
                .subscribe(integer -> pingAddress(inetAddress, emitter, integer)));
    }

    /**
     * Opens a probe socket, not a regular one, to the fixed port on the target. The emitter is
     * handed over so the socket manager can push SocketConnectionState values into scanDevice2's
     * pipeline.
     */
    private void pingSocketAddress(InetAddress inetAddress, ObservableEmitter emitter) {
        socketClient.connectScanned(new InetSocketAddress(inetAddress.getHostAddress(), 9741), emitter);
    }

    private ObservableSource<SocketConnectionState> pingHost(InetAddress inetAddress) {
        return Observable.create(e -> pingSocketAddress(inetAddress, e));
    }

    /**
     * Used by getConnectedSpeakers to skip devices that have no address yet.
     */
    private static boolean hasHostAddress(SoundbarDevice soundbarDevice) {
        return soundbarDevice.getAddress() != null && soundbarDevice.getAddress().getHostString() != null;
    }

    /**
     * Unlike hasHostAddress, this also requires that a speaker list reply has been processed for
     * the device.
     */
    private static boolean hasFoundHostAddress(SoundbarDevice soundbarDevice) {
        return soundbarDevice.speakerListLoaded && soundbarDevice.getAddress() != null && soundbarDevice.getAddress().getHostString() != null;
    }

    // 두 번째 인자의 호스트 문자열을 기준으로 비교 (호스트 역순 정렬)
    private static int compareByHost(SoundbarDevice soundbarDevice1, SoundbarDevice soundbarDevice2) {
        InetSocketAddress address1 = soundbarDevice2.getAddress();
        InetSocketAddress address2 = soundbarDevice1.getAddress();
        if (address1 == null || address2 == null) return 0;
        String host1 = address1.getHostString();
        String host2 = address2.getHostString();
        return (host1 != null && host2 != null) ? host1.compareTo(host2) : 0;
    }

    /**
     * Returns the delay in milliseconds that connectSocket2 waits before connecting. It is 2000
     * when an existing socket had to be closed and 0 otherwise.
     */
    private int releaseSocketIfConnected2(SoundbarDevice soundbarDevice) {
        Logger.debug("releaseSocketIfConnected()" + soundbarDevice.artist + " " + soundbarDevice.getId());

        Logger.info("  discoveredSpeakerMap : %s", speakerMap.size());

        if (socketClient.isConnected(soundbarDevice.getAddress())) {
            socketClient.disconnect(soundbarDevice.getAddress());
            return 2000;

        } else if (speakerMap.containsKey(soundbarDevice.id)) {

            // A device with the same id may still be registered under an older address. For
            // example, if uuid A moved from .20 to .35, the socket at .20 is closed here and the
            // new connection waits two seconds.
            socketClient.disconnect(speakerMap.get(soundbarDevice.id).getAddress());
            return 2000;
        }
        return 0;
    }

    private static boolean matchesHostAddress(String hostString, SoundbarDevice soundbarDevice) {
        return hostString != null && hostString.equals(soundbarDevice.getAddress().getAddress().getHostAddress());
    }

    /**
     * Only the socket is closed here, and speakerMap is left untouched. A uuid that is not in the
     * map is ignored.
     */
    private void removeSpeaker2(DeviceInfo discovery2) {
        Logger.debug("removeSpeaker() %s", discovery2.getUuid());
        if (speakerMap.containsKey(discovery2.getUuid())) {
            socketClient.disconnect(speakerMap.get(discovery2.getUuid()).getAddress());
        }
    }

    /**
     * Matches on the full socket address, host and port, against the device stored in the map
     * entry.
     */
    private static boolean matchesAddressEntry(InetSocketAddress inetSocketAddress, Map.Entry entry) {
        return inetSocketAddress != null && inetSocketAddress.equals(((SoundbarDevice)entry.getValue()).getAddress());
    }

    private static Pair<String, WifiCallback> toHostPair(Map.Entry entry, WifiCallback connectionListener) {
        return Pair.create((String)entry.getKey(), connectionListener);
    }

    /**
     * Removes the speaker from speakerMap, records the removal in history, and returns one pair
     * for each device listener so that scheduleListenerRemoval can tell each of them.
     */
    private ObservableSource<Pair<String, WifiCallback>> onSpeakerRemoved(Map.Entry entry) {
        Logger.info("speaker Removed -> %s", speakerMap.remove(entry.getKey()));
        // This resolves to saveSpeakerToRealm(devicesChanged=false, null, id, showPopup=false,
        // syncDeviceList=false, startHistoryScan=false). History entries named with this id get
        // enabled=false and a new timestamp.
        addSpeaker2(null, (String)entry.getKey(), false, false, false, false);
        return Observable.fromIterable(deviceListeners).map(l -> toHostPair(entry, l));
    }

    private static void notifyListenerSpeakerRemoved(Pair pair, Long aLong) {
        ((WifiCallback)pair.second).onMessage((String)pair.first);
    }

    /**
     * The listener is called with the removed id after 2000 ms on the main thread. The timer sits
     * in discoveryDisposables, so stopDiscovery2 cancels notices that are still pending.
     */
    private void scheduleListenerRemoval(Pair pair) {
        discoveryDisposables.add(Observable.timer(2000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(l -> notifyListenerSpeakerRemoved(pair, l)));
    }

    private static boolean matchesAddressEntryForModel(InetSocketAddress inetSocketAddress, Map.Entry entry) {
        return inetSocketAddress != null && inetSocketAddress.equals(((SoundbarDevice)entry.getValue()).getAddress());
    }

    private static Pair<SoundbarDevice, DeviceListener> toSpeakerModelPair(Map.Entry entry, DeviceListener deviceListener) {
        return Pair.create(((SoundbarDevice)entry.getValue()), deviceListener);
    }

    /**
     * Produces one pair for each registered model listener, for the single entry that matched.
     */
    private static ObservableSource<Pair<SoundbarDevice, DeviceListener>> toModelListenerPairs(Map.Entry entry) {
        return Observable.fromIterable(modelListeners).map(l -> toSpeakerModelPair(entry, l));
    }

    private static void notifyModelListener(Pair pair) {
        ((DeviceListener)pair.second).onDeviceFound(((SoundbarDevice)pair.first));
    }

    /**
     * Looks up the speakerMap entry for this address and, on the main thread, hands that device to
     * every model listener. An address not in the map notifies nobody.
     */
    private void notifySpeakerUnavailable(InetSocketAddress inetSocketAddress) {
        discoveryDisposables.add(Observable.fromIterable(speakerMap.entrySet())
            .filter(entry -> matchesAddressEntryForModel(inetSocketAddress, entry))
            .flatMap(SpeakerDiscoveryManager::toModelListenerPairs)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SpeakerDiscoveryManager::notifyModelListener, Throwable::printStackTrace));
    }

    /**
     * Sends the c4a setting with the chosen time zone. A device with gc4aType 1 gets it with the
     * flag false on every call. Any other device gets it with the flag true, but only while
     * c4aRequested is still false.
     */
    private void requestC4aSetting(SoundbarDevice soundbarDevice) {
        boolean isFirstCheckCompleted;
        InetSocketAddress address;
        if (soundbarDevice.gc4aType == 1) {
            isFirstCheckCompleted = false;

            Logger.info("  gc4a type 1!");
            address = soundbarDevice.getAddress();
        } else if (soundbarDevice.c4aRequested) {
            return;
        } else {
            isFirstCheckCompleted = true;

            address = soundbarDevice.getAddress();
        }

        sendRequest(address, new C4aSettingInfoRequest.Data()
                .setC4aInfo(getTimeZoneId(), isFirstCheckCompleted).build());
    }

    /**
     * Runs once product info has been applied to the device. Its next step depends on whether the
     * phone is joined to the speaker's own network.
     */
    private void handleProductInfo(SoundbarDevice soundbarDevice) {
        Logger.debug("handleProductInfoResponse() %s", soundbarDevice.getHostName());

        // On the speaker's own network, device listeners are only told about the device, on the
        // thread that handled the response, and no view-info requests are sent.
        if (isConnectedToSoundbarWifi()) {
            discoveryDisposables.add(Observable.fromIterable(deviceListeners)
                .subscribe(connectionListener -> notifyDeviceChanged(soundbarDevice, connectionListener)));
        } else {
            // Ten GET requests go out on the same socket. Each reply comes back through
            // handleResponse, where updateInfo applies it to this device.
            sendRequest(soundbarDevice.getAddress(), new SettingViewInfoRequest(WiFiDeviceRequest.COMMAND.GET));
            sendRequest(soundbarDevice.getAddress(), new EqViewInfoRequest(WiFiDeviceRequest.COMMAND.GET));
            sendRequest(soundbarDevice.getAddress(), new FunctionViewInfoRequest(WiFiDeviceRequest.COMMAND.GET));
            sendRequest(soundbarDevice.getAddress(), new PlayInfoRequest(WiFiDeviceRequest.COMMAND.GET));
            sendRequest(soundbarDevice.getAddress(), new RadioViewInfoRequest(WiFiDeviceRequest.COMMAND.GET));
            sendRequest(soundbarDevice.getAddress(), new DiagInfoRequest(WiFiDeviceRequest.COMMAND.GET));
            sendRequest(soundbarDevice.getAddress(), new UpdateViewInfoRequest(WiFiDeviceRequest.COMMAND.GET));
            sendRequest(soundbarDevice.getAddress(), new SpeakerListViewInfoRequest(WiFiDeviceRequest.COMMAND.GET));
            sendRequest(soundbarDevice.getAddress(), new CalibrationViewInfoRequest(WiFiDeviceRequest.COMMAND.GET));
            sendRequest(soundbarDevice.getAddress(), new C4aSettingInfoRequest(WiFiDeviceRequest.COMMAND.GET));

            // Runs after the GETs, so the c4a setting write follows the c4a GET on the same
            // socket.
            requestC4aSetting(soundbarDevice);
        }
    }

    /**
     * A single item that starts the deferred Realm save exactly once for each subscription.
     */
    private static ObservableSource<Integer> emitOnce() {
        return Observable.just(1);
    }

    /**
     * Handles the first speaker list reply for a given SoundbarDevice object. A later reply to the
     * same object changes nothing except a missing host name, while a new object created by a
     * reconnect starts over.
     */
    private void handleSpeakerListInfo(SoundbarDevice soundbarDevice, boolean powerOn) {
        Logger.debug("handleSpeakerListViewInfoResponse()");

        if (TextUtils.isEmpty(soundbarDevice.getHostName())) {
            // With no host name yet, the display name falls back to the string resource for the
            // device's model type.
            soundbarDevice.setHostName(context.getString(DeviceModel.getModelNameByType(soundbarDevice.modelType)));
        }

        if (!soundbarDevice.speakerListLoaded) {

            // powerOn is true when the reply carries a power field at all, whatever its value. A
            // set request with power true is then sent.
            if (powerOn) {
                sendRequest(soundbarDevice.getAddress(), new SpeakerListViewInfoRequest.Data().setPower(true).build());
            }

            // This flag also admits the device to getSpeakersSortedByHost.
            soundbarDevice.speakerListLoaded = true;

            if (!isSoundbarFound()) {
                setSoundbarFound(true);
            }

            // A collapsed device goes through the Realm save with syncDeviceList true, which
            // notifies device listeners after the write. Any other device notifies them directly
            // on the main thread.
            if (soundbarDevice.isCollapsed()) {
                addSpeaker2(soundbarDevice, soundbarDevice.getId(), true, false, false, false);
            } else {
                discoveryDisposables.add(Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> notifyAllDeviceListeners(soundbarDevice, integer), Throwable::printStackTrace));
            }

        }
    }

    /**
     * The Integer argument only carries the trigger item and is ignored.
     */
    private static void notifyAllDeviceListeners(SoundbarDevice soundbarDevice, Integer integer) {
        for (WifiCallback connectionListener : deviceListeners) {
            connectionListener.onDeviceAdded(soundbarDevice);
        }
    }

    private static void notifyDevicesChanged(SoundbarDevice soundbarDevice, Integer integer) {
        for (WifiCallback connectionListener : deviceListeners) {
            connectionListener.onDeviceAdded(soundbarDevice);
        }
    }

    /**
     * Picks history rows, then updates those whose position is 0. devicesChanged selects every
     * row. Otherwise, with a device address, rows match by name equal to id or model equal to the
     * device's IP. Otherwise rows match by name alone.
     */
    private void updateRealmSpeaker(boolean devicesChanged, Realm realm, SoundbarDevice soundbarDevice, String id,
                                    boolean showPopup, boolean syncDeviceList, boolean startHistoryScan, Realm sCallbacks) {
        RealmResults<DeviceEntry> deviceEntries;

        if (devicesChanged) {
            deviceEntries = realm.where(DeviceEntry.class).findAll();
        } else if (soundbarDevice != null && soundbarDevice.getAddress() != null) {
            deviceEntries = realm.where(DeviceEntry.class).equalTo("name", id).or()
                .equalTo("model", soundbarDevice.getAddress().getAddress().getHostAddress()).findAll();
        } else {
            deviceEntries = realm.where(DeviceEntry.class).equalTo("name", id).findAll();
        }

        if (!deviceEntries.isEmpty()) {
            for (DeviceEntry entity : deviceEntries) {
                if (entity.getPosition() == 0) {
                    // In popup mode only the description is refreshed, while enabled and timestamp
                    // keep their old values.
                    if (showPopup) {
                        if (soundbarDevice != null) {
                            entity.setDescription(soundbarDevice.getHostName());
                        }
                    } else {
                        if (soundbarDevice != null) {
                            entity.setName(soundbarDevice.getId());
                            entity.setDescription(soundbarDevice.getHostName());
                        }
                        // enabled follows syncDeviceList, so the removal and stop paths, which
                        // pass false, disable the matched rows and stamp them with the current
                        // time.
                        entity.setEnabled(syncDeviceList);
                        entity.setTimestamp(new Date().getTime());
                    }
                }
            }
        }

        // Listeners are told on the main thread after the rows are written, and only when syncing
        // outside popup mode.
        if (syncDeviceList && !showPopup) {
            discoveryDisposables.add(Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> notifyDevicesChanged(soundbarDevice, integer), Throwable::printStackTrace));
        }
        // Only reset passes startHistoryScan as true. It then cancels every save still queued in
        // saveDisposables.
        if (startHistoryScan) {
            saveDisposables.clear();

        }
    }

    /**
     * Uses contains on the SSID, so the quotes that WifiInfo.getSSID puts around a network name do
     * not affect the fixed prefix check.
     */
    private boolean isConnectedToSoundbarWifi() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getSSID() != null) {
            Logger.info("current network -> %s", wifiInfo.getSSID());
        }
        return wifiInfo != null && wifiInfo.getSSID() != null && wifiInfo.getSSID().contains("LG_Speaker_");
    }

    /**
     * Runs on an io thread with its own Realm instance, does the whole update in one transaction
     * and closes the instance afterwards.
     */
    private void saveSpeakerToRealm(boolean devicesChanged, SoundbarDevice device
            , String id, boolean showPopup, boolean syncDeviceList, boolean startHistoryScan, Integer integer) {
        Realm sCallbacks = Realm.getDefaultInstance();
        sCallbacks.executeTransaction(inTransaction -> updateRealmSpeaker(devicesChanged, sCallbacks, device, id, showPopup, syncDeviceList, startHistoryScan, inTransaction));
        sCallbacks.close();
    }

    /**
     * When the remembered uuid contains the device id, this reports a home Wi-Fi connect failure
     * with the device's IPv6 address and, as the identifier, the label text if set or else the
     * device id.
     */
    private void checkHistoryDeviceConnectFail(SoundbarDevice soundbarDevice, app.home.DeviceInfo discovery2) {
        Logger.debug("checkIfHistoryDeviceConnectFailHomeWiFi() %s %s", discovery2.getUuid(), soundbarDevice.getId());

        if (discovery2.getUuid() != null && soundbarDevice.getId() != null && discovery2.getUuid().contains(soundbarDevice.getId())) {
            SetupDialogUtils.reportError(context, ErrorEventName.CONNECT_FAIL_HOME_WIFI, soundbarDevice.getIpv6Address(),
                    soundbarDevice.getLabelText() != null ? soundbarDevice.getLabelText() : soundbarDevice.getDeviceId());
        }
    }

    /**
     * Defers the request, so the service call is made on an io thread only at subscription. The
     * result is only logged on the main thread. The other version checks below follow the same
     * pattern.
     */
    private void requestAlampEnableVersionCheck() {
        versionDisposables.add(Observable.defer(this::fetchAlampEnableVersion)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SpeakerDiscoveryManager::onAlampEnableVersionChecked, Throwable::printStackTrace));
    }

    private ObservableSource<TaskState> fetchAlampEnableVersion() {
        return versionService.requestAlampEnableVersion();
    }

    private static void onAlampEnableVersionChecked(TaskState task) {
        Logger.debug("requestAlampEnableVersionCheck Complete!");
    }

    private void requestCdnNoticeVersionCheck() {
        versionDisposables.add(Observable.defer(this::fetchCdnNoticeVersion)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SpeakerDiscoveryManager::onCdnNoticeVersionChecked, Throwable::printStackTrace));
    }

    private ObservableSource<TaskState> fetchCdnNoticeVersion() {
        return versionService.requestCdnNotice();
    }

    private static void onCdnNoticeVersionChecked(TaskState task) {
        Logger.debug("requestCDNNoticeVersionCheck Complete!");
    }

    /**
     * The reference-counted lock is created once and reused, so releaseMulticastLock always sees
     * the lock that was acquired.
     */
    private void acquireMulticastLock() {
        if (multicastLock == null) {
            multicastLock = wifiManager.createMulticastLock(getClass().getName());
            multicastLock.setReferenceCounted(true);
        }

        if (multicastLock != null && !multicastLock.isHeld()) {
            multicastLock.acquire();
        }
    }

    /**
     * Handles a device reported by service discovery. A device with an empty uuid is dropped.
     * Otherwise a connection is opened unless the id is already known and a socket at the reported
     * address is connected.
     */
    private void addSpeaker2(DeviceInfo info) {
        Logger.debug("addSpeaker() %s", info);

        SetupDialogUtils.appendLog("WDM:aS! (" + info.getUuid() + ")");

        if (TextUtils.isEmpty(info.getUuid())) {
            Logger.info("uuid is null..!");

            SetupDialogUtils.appendLog("-uuid is null!!!");

            return;
        }

        Logger.debug("addSpeaker : %s, %s", info.getUuid(), info.getIpAddress());

        SoundbarDevice speaker = new SoundbarDevice(info);
        // A known uuid at a new IP fails the second test and reconnects. releaseSocketIfConnected2
        // then closes the old socket and delays the new connection by two seconds.
        if (!speakerMap.containsKey(speaker.id) || !socketClient.isConnected(speaker.getAddress())) {
            connectSocket2(speaker);
        }
    }

    private ObservableSource<DownloadStatus> fetchModelImageVersion(SoundbarDevice soundbarDevice) {
        return versionService.requestModelImage(soundbarDevice);
    }

    /**
     * Searches history for the first entry whose uuid contains the device id and reports the
     * failure for it on the main thread. A device without an id matches nothing.
     */
    private void scheduleSpeakerHistoryCheck(SoundbarDevice soundbarDevice) {
        discoveryDisposables.add(Observable.defer(SpeakerDiscoveryManager.this::getDeviceHistory)
            .filter(info -> info.getUuid() != null && soundbarDevice.getId() != null && info.getUuid().contains(soundbarDevice.getId()))
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(info -> checkHistoryDeviceConnectFail(soundbarDevice, info), Throwable::printStackTrace));
    }

    /**
     * Hands the device's id to one observer.
     */
    private static void notifySpeakerObserver(SoundbarDevice sCallbacks, ResultCallback soundbarDevice) {
        soundbarDevice.onResult(sCallbacks.id);
    }

    /**
     * Closes any older socket, waits the returned delay and connects, and every state from the
     * connection goes to onSocketStateChanged.
     */
    private void connectSocket2(SoundbarDevice speaker) {
        String presentHost = DeviceTextUtils.getFileExtension(speaker.getAddress().getAddress().getHostAddress());
        Logger.debug("connectSocket() %s", presentHost);
        SetupDialogUtils.appendLog("WDM:connectSocket! (" + presentHost + ")");

        // releaseSocketIfConnected2 runs at once, while the argument to just is evaluated, and not
        // at subscription. The disconnect therefore happens even if connectDisposables is cleared
        // before the chain starts.
        connectDisposables.add(Observable.just(releaseSocketIfConnected2(speaker))
            .flatMap(duration -> delayBeforeConnect(duration))
            .flatMap(duration -> pingSpeakerObservable(speaker, duration))
            .subscribeOn(Schedulers.io())
            .subscribe(socketConnectionState -> onSocketStateChanged(speaker, socketConnectionState), Throwable::printStackTrace));
    }

    /**
     * A new regular connection attempt is made for each subscription, and its states are emitted
     * through e.
     */
    private ObservableSource<SocketConnectionState> pingSpeakerObservable(SoundbarDevice soundbarDevice, Long aLong) {
        return Observable.create(e -> pingDeviceAddress(soundbarDevice, e));
    }

    /**
     * The status is stored on the device first, so observers that read the device after receiving
     * its id see the new status.
     */
    private void onModelImageVersionFetched(SoundbarDevice soundbarDevice, DownloadStatus downloadStatus) {
        soundbarDevice.setStatus(downloadStatus);

        discoveryDisposables.add(Observable.fromIterable(speakerObservers)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sCallbacks -> notifySpeakerObserver(soundbarDevice, sCallbacks), Throwable::printStackTrace));
    }

    /**
     * The flag is set here, before the request, so a failed request is not tried again. Only the
     * first device passed to checkModelImageVersion is ever checked.
     */
    private void requestModelImageVersionCheck(SoundbarDevice soundbarDevice) {
        modelImageChecked = true;

        modelImageDisposables.add(Observable.defer(() ->
                fetchModelImageVersion(soundbarDevice))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadStatus -> onModelImageVersionFetched(soundbarDevice, downloadStatus),
                        Throwable::printStackTrace));
    }

    private ObservableSource<ModelFetchState> fetchMovieGuideVersion() {
        return versionService.requestMovieGuide();
    }

    private static void onMovieGuideVersionChecked(ModelFetchState state) {
        Logger.debug("requestMovieGuideVersionCheck Complete!");
    }

    /**
     * Kept in its own container, which only reset clears.
     */
    private void requestMovieGuideVersionCheck() {
        movieGuideDisposables.add(Observable.defer(this::fetchMovieGuideVersion)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SpeakerDiscoveryManager::onMovieGuideVersionChecked, Throwable::printStackTrace));
    }

    private ObservableSource<TaskState> fetchThinQPostNoticeVersion() {
        return versionService.requestThinqPostNotice();
    }

    private static void onThinQPostNoticeVersionChecked(TaskState state) {
        Logger.debug("requestThinQPostNoticeVerionCheck Complete!");
    }

    private ObservableSource<TaskState> fetchThinQPreNoticeVersion() {
        return versionService.requestThinqPreNotice();
    }

    private static void onThinQPreNoticeVersionChecked(TaskState task) {
        Logger.debug("requestThinQPreNoticeVerionCheck Complete!");
    }

    private void requestUpdateNotiVersionCheck() {
        updateDisposables.add(Observable.defer(this::fetchUpdateNotiVersion)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SpeakerDiscoveryManager::onUpdateNotiVersionChecked, Throwable::printStackTrace));
    }

    private static void onUpdateNotiVersionChecked(UpdateState state) {
        Logger.debug("requestUpdateNotiVersionCheck Complete!");
    }

    /**
     * Removes every speakerMap entry with exactly this address, records each removal in Realm and
     * tells device listeners two seconds later.
     */
    private void disconnectSpeaker(InetSocketAddress inetSocketAddress) {
        discoveryDisposables.add(Observable.fromIterable(speakerMap.entrySet())
                .filter(entry -> matchesAddressEntry(inetSocketAddress, entry))
                .flatMap(SpeakerDiscoveryManager.this::onSpeakerRemoved)
                .subscribe(this::scheduleListenerRemoval, Throwable::printStackTrace));
    }

    private ObservableSource<UpdateState> fetchUpdateNotiVersion() {
        return versionService.requestUpdateNotice();
    }

    /**
     * Returns the stored time zone id, or the phone's default id, such as "Europe/Berlin", when
     * none is stored.
     */
    private String getTimeZoneId() {
        String timeZone = preferences.getString("date_time_set_time_zone_id", "");

        if (TextUtils.isEmpty(timeZone)) {
            return new GregorianCalendar().getTimeZone().getID();
        } else {
            return timeZone;
        }
    }

    private static void notifyDeviceChanged(SoundbarDevice soundbarDevice, WifiCallback connectionListener) {
        connectionListener.onDeviceAdded(soundbarDevice);
    }

    /**
     * Order matters here. Old scan sockets, subscriptions and scannedDevices are all cleared
     * before a fresh container is made, so results from an earlier scan cannot land in the new
     * one. Scanning runs only once the agreement preference is explicitly false (its default is
     * true) and Wi-Fi is connected. startDiscovery3 uses the same gate.
     */
    public void scanDevice2(boolean showLog) {
        Logger.debug("scanDevice() by ping");
        SetupDialogUtils.appendLog("WDM:sDbyP!");

        // 기존에 있던 나머지 소캣 제거
        socketClient.releaseAllScanned();

        // 기존에 진행중인 스캔 제거
        scanDisposables.clear();
        // 이전 스캔 잔여 데이터 완전 제거
        scannedDevices.clear();
        scanDisposables = new CompositeDisposable();

        if (!preferences.getBoolean("key_agreement_activity_enabled", true)
                && app.device2.DeviceInfo.isWifiConnected(context)) {

            // The pipeline reads subnet addresses, keeps those that answer a reachability ping,
            // drops those already in speakerMap, opens a probe socket to each remaining one and
            // passes every socket state to onScanDeviceFound.
            scanDisposables.add(Observable.defer(this::getAddresses)
                .flatMap(this::pingAddresses)
                .filter(this::isNewAddress)
                .flatMap(address -> pingHost(address))
                .subscribeOn(Schedulers.io())
                .subscribe(state -> onScanDeviceFound(state), Throwable::printStackTrace));
        }
    }

    /**
     * Every request in this class goes through this method on a regular socket. Scan probes write
     * through socketClient.writeScanned instead.
     */
    public void sendRequest(InetSocketAddress inetSocketAddress, WiFiDeviceRequest<?> request) {
        socketClient.write(inetSocketAddress, request);
    }

    /**
     * Delivers one response to one listener. A null or cleared reference is removed from the
     * type's list under the lock instead of being called.
     */
    private static void notifyResponseListenersForType(InetSocketAddress inetSocketAddress, WiFiDeviceResponse response, List list, WeakReference listener) {
        if (listener == null || listener.get() == null) {
            synchronized (lock) {
                list.remove(listener);
            }
            return;
        }

        ((ResponseListener)listener.get()).onResponse(inetSocketAddress, response);
    }

    /**
     * Stored in SharedPreferences with apply, so the write reaches storage asynchronously.
     */
    public void setSoundbarFound(boolean found) {
        preferences.edit().putBoolean("key_wifi_soundbar_found", found).apply();
    }

    /**
     * Subscribes to every response from this address, not only product info, and hands each one to
     * handleResponse.
     */
    private void requestProductInfo(InetSocketAddress inetSocketAddress) {
        connectDisposables.add(socketClient.observeResponses(inetSocketAddress)
                .subscribe(response -> onProductInfoPushed(inetSocketAddress, response), Throwable::printStackTrace));
    }

    /**
     * Waits the delay chosen by releaseSocketIfConnected2. With 2000, the log notes that a device
     * with the same IP exists and the connection opens two seconds later. With 0, the timer fires
     * at once.
     */
    private static ObservableSource<Long> delayBeforeConnect(Integer duration) {
        Logger.info(duration == 2000 ? "  same IP device exists" : "  new IP address");
        return Observable.timer((long)duration, TimeUnit.MILLISECONDS);
    }

    /**
     * Listens on the probe socket for this address, and handleFoundByPing keeps only successful
     * product info replies.
     */
    private void requestScannedDeviceInfo(InetSocketAddress inetSocketAddress) {
        connectDisposables.add(socketClient.observeScannedResponses(inetSocketAddress)
            .subscribe(response -> handleScannedResponse(inetSocketAddress, response), Throwable::printStackTrace));
    }

    /**
     * Opens the regular socket, whose states feed onSocketStateChanged through connectSocket2.
     */
    private void pingDeviceAddress(SoundbarDevice soundbarDevice, ObservableEmitter e) {
        socketClient.connect(soundbarDevice.getAddress(), e);
    }

    /**
     * Uses the same gate as scanDevice2. The agreement preference defaults to true, so discovery
     * starts only once that preference has been stored as false and Wi-Fi is connected.
     */
    public void startDiscovery3() {
        Logger.debug("startDiscovery()");

        if (!preferences.getBoolean("key_agreement_activity_enabled", true)
                && app.device2.DeviceInfo.isWifiConnected(context)) {
            // The multicast lock is taken before discovery starts, and stopDiscovery2 releases it.
            acquireMulticastLock();

            // A lost service only closes the speaker's socket. A found service goes through
            // addSpeaker2, which connects when needed.
            nsdDiscovery.startDiscovery(context, preferences, new discovery.DeviceListener() {
                @Override
                public void onDeviceRemoved(DeviceInfo discovery2) {
                    SpeakerDiscoveryManager.this.removeSpeaker2(discovery2);
                }

                @Override
                public void onDeviceAdded(DeviceInfo discovery2) {
                    SpeakerDiscoveryManager.this.addSpeaker2(discovery2);
                }
            });
        }
    }

    /**
     * Passes product info and every other response from a regular socket on to handleResponse.
     */
    private void onProductInfoPushed(InetSocketAddress inetSocketAddress, WiFiDeviceResponse response) {
        handleResponse(inetSocketAddress, response);
    }

    /**
     * Each response goes two ways: into the matching SoundbarDevice in speakerMap, and to the
     * listeners registered for its message type. A response whose msg names no MessageType
     * constant reaches no listener.
     */
    private void handleResponse(InetSocketAddress inetSocketAddress, WiFiDeviceResponse response) {
        discoveryDisposables.add(Observable.fromIterable(speakerMap.values())
            .filter(soundbarDevice -> matchesSpeakerAddress(inetSocketAddress, soundbarDevice))
            .subscribe(soundbarDevice -> handleSpeakerResponse(inetSocketAddress, response, soundbarDevice), Throwable::printStackTrace));

        synchronized (lock) {
            MessageType messageType;
            try {
                // valueOf needs the exact constant name. Any other msg returns here, but the
                // device update subscribed above still runs.
                messageType = MessageType.valueOf(response.msg);
            } catch (IllegalArgumentException e) {
                return;
            }
            // Null when no listener was ever registered for this type.
            List<WeakReference<ResponseListener>> responseListener = listenersByMessageType.get(messageType);
            if (responseListener != null) {
                // The list is walked on the main thread, and cleared references are removed from
                // it there under the lock.
                discoveryDisposables.add(Observable.fromIterable(responseListener)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener -> notifyResponseListenersForType(inetSocketAddress, response, responseListener, listener), Throwable::printStackTrace));
            }
        }
    }

    private void handleScannedResponse(InetSocketAddress inetSocketAddress, WiFiDeviceResponse response) {
        handleFoundByPing(inetSocketAddress, response);
    }

    /**
     * Compares host and port, so the same IP on another port does not match.
     */
    private static boolean matchesSpeakerAddress(InetSocketAddress inetSocketAddress, SoundbarDevice soundbarDevice) {
        return inetSocketAddress.equals(soundbarDevice.getAddress());
    }

    /**
     * Applies one response to its device, then reacts by type: product info re-keys and requests
     * views, c4a info sends the setting once, a settings set reply updates history, and speaker
     * list info finishes setup.
     */
    private void handleSpeakerResponse(InetSocketAddress inetSocketAddress, WiFiDeviceResponse response, SoundbarDevice soundbarDevice) {
        String presentHost = DeviceTextUtils.getFileExtension(inetSocketAddress.getAddress().getHostAddress());
        Logger.info("got message from %s", presentHost);
        // updateInfo runs first, so every check below sees the fields carried by this response.
        response.updateInfo(soundbarDevice);

        if (response instanceof ProductInfoResponse) {
            Logger.info("  received product info...");
            SetupDialogUtils.appendLog("-rec PI");
            // The reply's s_uuid becomes the device id; the device is kept under that id.
            if (speakerMap.get(soundbarDevice.id) != soundbarDevice) {
                // values().remove drops the first mapping whose value equals this device, which is
                // the one under the old key, before the device is put back under its new id.
                speakerMap.values().remove(soundbarDevice);
                speakerMap.put(soundbarDevice.id, soundbarDevice);
            }

            handleProductInfo(soundbarDevice);

            if (soundbarDevice.isReachable()) {
                // Reported when the device reports itself reachable after product info.
                SetupDialogUtils.reportError(context, ErrorEventName.CONNECT_ALERT_MDNS, null, null);
            }
        }

        // Answered only for a successful c4a reply while the phone is not on the speaker's own
        // network.
        boolean requestC4A = response instanceof C4aSettingInfoResponse && response.isResultOk() && !isConnectedToSoundbarWifi();
        if (requestC4A) {
            Logger.info("  received c4a info...");

            // Setting c4aRequested makes this answer a one-time event per SoundbarDevice object,
            // and it also stops requestC4aSetting from sending for devices whose gc4aType is not
            // 1.
            if (soundbarDevice.gc4aType != 1 && !soundbarDevice.c4aRequested) {
                sendRequest(soundbarDevice.getAddress(), new C4aSettingInfoRequest.Data()
                        .setC4aInfo(getTimeZoneId(), true).build());
                soundbarDevice.c4aRequested = true;
            }
        }

        // A set-command settings reply that includes the speaker-name field updates the history
        // description only, because showPopup is true.
        if (response instanceof SettingViewInfoResponse
                && !TextUtils.isEmpty(response.cmd) && response.cmd.contains("set")
                && ((SettingViewInfoResponse)response).isSupportSpeakerName() != null) {
            addSpeaker2(soundbarDevice, soundbarDevice.getId(), true, false, true, false);
        }

        // The power argument depends only on whether the reply carries a power field.
        if (response instanceof SpeakerListViewInfoResponse) {
            Logger.info("  received speaker list view info...");
            SetupDialogUtils.appendLog("-rec SPVI");
            handleSpeakerListInfo(soundbarDevice, ((SpeakerListViewInfoResponse)response).isPowerOn() != null);
        }
    }

    /**
     * Turns a probe socket that answered with successful product info into a regular connection.
     * Any other reply, or a failed one, is ignored.
     */
    private void handleFoundByPing(InetSocketAddress inetSocketAddress, WiFiDeviceResponse response) {
        Logger.debug("onMessageReceivedForScannedDevice() %s", inetSocketAddress);
        SetupDialogUtils.appendLog("WDM:onMessageReceivedForScannedDevice!");

        if (!response.isResultOk() || !(response instanceof ProductInfoResponse)) {
            return;
        }

        SetupDialogUtils.appendLog("-found by ping");
        Logger.info("  lg Soundbar found by ping...! %s", inetSocketAddress);

        // The probe socket is released before the regular connection to the same host is opened.
        socketClient.releaseScanned(inetSocketAddress);

        // The key is getHostName, as in onScanDeviceFound. A host that was never recorded there is
        // not connected.
        SocketTarget socketTarget = scannedDevices.get(inetSocketAddress.getHostName());
        if (socketTarget != null) {
            // A new SoundbarDevice is built from the scan target, so product info is requested
            // again on the regular socket once it connects.
            connectSocket2(new SoundbarDevice(socketTarget));
        }
    }

    // 핑 스캔으로 소켓이 연결된 주소를 기록하고 제품 정보를 요청
    private void onScanDeviceFound(SocketConnectionState socketConnectionState) {
        // Only CONNECTED is acted on, and every other probe state is ignored.
        if (socketConnectionState == SocketConnectionState.CONNECTED) {
            if (!scannedDevices.containsKey(socketConnectionState.address.getHostName())) {
                SocketTarget socketTarget = new SocketTarget(socketConnectionState.address);
                Logger.info("  scannedDeviceMap added... state.address.getHostName()");
                scannedDevices.put(socketConnectionState.address.getHostName(), socketTarget);
            }
            // The response subscription is set up before the product info request is written on
            // the probe socket.
            requestScannedDeviceInfo(socketConnectionState.address);
            socketClient.writeScanned(socketConnectionState.address, new ProductInfoRequest(WiFiDeviceRequest.COMMAND.GET));
        }
    }

    /**
     * stopDiscovery2 empties speakerMap and closes every regular socket, so discovery starts again
     * from no known speakers.
     */
    public void restartDiscovery() {
        stopDiscovery2();
        startDiscovery3();
    }

    /**
     * Skips a listener already registered for this type, compared by identity. The reference is
     * weak, so the caller must keep the listener alive elsewhere or it stops receiving responses.
     */
    public void addResponseListener(MessageType messageType, ResponseListener responseListener) {
        synchronized (lock) {
            if (listenersByMessageType.containsKey(messageType)) {
                List<WeakReference<ResponseListener>> responseListener2 = listenersByMessageType.get(messageType);
                if (responseListener2 != null) {
                    Iterator<WeakReference<ResponseListener>> iterator = responseListener2.iterator();
                    while (iterator.hasNext()) {
                        if ((iterator.next()).get() == responseListener) {
                            return;
                        }
                    }
                }
            }

            listenersByMessageType.add(messageType, new WeakReference<>(responseListener));
        }
    }

    /**
     * Registers the listener for each type in turn, and a type where it is already registered is
     * skipped.
     */
    public void addResponseListeners(MessageType[] messageTypes, ResponseListener responseListener) {
        for (MessageType messageType : messageTypes) {
            addResponseListener(messageType, responseListener);
        }
    }

    /**
     * No duplicate check is made, so an observer added twice is called twice.
     */
    public void addSpeakerObserver(ResultCallback soundbarDevice) {
        speakerObservers.add(soundbarDevice);
    }

    public void addModelListener(DeviceListener deviceListener) {
        modelListeners.add(deviceListener);
    }

    /**
     * Returns true only on the first call, when the request is started. Every later call returns
     * false. The other check methods below behave the same way.
     */
    public boolean checkAlampEnableVersion() {
        if (alampChecked) {
            return false;
        }

        alampChecked = true;
        requestAlampEnableVersionCheck();
        return true;
    }

    public boolean checkCdnNoticeVersion() {
        if (cdnNoticeChecked) {
            return false;
        }

        cdnNoticeChecked = true;
        requestCdnNoticeVersionCheck();
        return true;
    }

    /**
     * Returns true on the first call and starts the check for this device. Later calls return
     * false whichever device they pass.
     */
    public boolean checkModelImageVersion(SoundbarDevice soundbarDevice) {
        Logger.debug("requestModelImageVersionCheck()");

        if (!modelImageChecked) {
            requestModelImageVersionCheck(soundbarDevice);
            return true;
        } else {
            return false;
        }
    }

    public boolean checkMovieGuideVersion() {
        if (movieGuideChecked) {
            return false;
        }

        movieGuideChecked = true;
        requestMovieGuideVersionCheck();
        return true;
    }

    public boolean checkThinQPostNoticeVersion() {
        if (thinQPostNoticeChecked) {
            return false;
        }

        thinQPostNoticeChecked = true;
        requestThinQPostNoticeVersionCheck();
        return true;
    }

    public boolean checkThinQPreNoticeVersion() {
        if (thinQPreNoticeChecked) {
            return false;
        }

        thinQPreNoticeChecked = true;
        requestThinQPreNoticeVerionCheck();
        return true;
    }

    private void requestThinQPreNoticeVerionCheck() {
        versionDisposables.add(Observable.defer(this::fetchThinQPreNoticeVersion)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SpeakerDiscoveryManager::onThinQPreNoticeVersionChecked, Throwable::printStackTrace));
    }

    private void requestThinQPostNoticeVersionCheck() {
        versionDisposables.add(Observable.defer(this::fetchThinQPostNoticeVersion)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SpeakerDiscoveryManager::onThinQPostNoticeVersionChecked, Throwable::printStackTrace));
    }

    public boolean checkUpdateNotiVersion() {
        if (updateNotiChecked) {
            return false;
        }

        updateNotiChecked = true;
        requestUpdateNotiVersionCheck();
        return true;
    }

    /**
     * No duplicate check is made, so a listener added twice is notified twice.
     */
    public void addDeviceListener(WifiCallback connectionListener) {
        deviceListeners.add(connectionListener);
    }

    /**
     * Stops discovery, closes probe sockets, drops every listener and cancels every background
     * group. It then disables all history rows and cancels pending saves.
     */
    public void reset() {
        stopDiscovery2();

        socketClient.releaseAllScanned();

        deviceListeners.clear();
        modelListeners.clear();

        synchronized (lock) {
            listenersByMessageType.clear();
        }

        scanDisposables.clear();
        modelImageDisposables.clear();
        versionService.release();
        updateDisposables.clear();
        movieGuideDisposables.clear();
        versionDisposables.clear();

        // This resolves to saveSpeakerToRealm(devicesChanged=true, null, "", showPopup=false,
        // syncDeviceList=false, startHistoryScan=true). Every history row with position 0 is
        // disabled and stamped, and saveDisposables is cleared afterwards.
        addSpeaker2(null, "", false, true, false, true);
    }

    /**
     * The lock is acquired only when not held, so its count stays at one, and this single release
     * frees it.
     */
    public void releaseMulticastLock() {
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
    }

    /**
     * Defaults to false until setSoundbarFound stores a value.
     */
    public boolean isSoundbarFound() {
        return preferences.getBoolean("key_wifi_soundbar_found", false);
    }

    public boolean isNewAddress(InetAddress inetAddress) {
        Collection<SoundbarDevice> daList = speakerMap.values();
        SetupDialogUtils.appendLog("WDM:dNF! " + daList.size());

        for (SoundbarDevice da : daList) {
            InetSocketAddress inetSocketAddress = da.getAddress();
            String hostAddress = inetSocketAddress.getAddress().getHostAddress();
            if (hostAddress != null && hostAddress.equals(inetAddress.getHostAddress())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Cold: the subnet is read and the addresses are emitted only when a subscriber arrives.
     */
    public Observable<InetAddress> getAddresses() {
        Logger.debug("getAddress()");
        return Observable.create(e -> pingSubnet(e));
    }

    /**
     * Emits the address once if it answers the ping and then completes. An address that does not
     * answer only completes.
     */
    public Observable<InetAddress> pingAddresses(InetAddress inetAddress) {
        return Observable.create(e -> pingAddressObservable(inetAddress, e));
    }

    /**
     * Removes the first registration of this listener for the type. Nothing happens when it is not
     * registered.
     */
    public void removeResponseListener(MessageType messageType, ResponseListener responseListener) {
        synchronized (lock) {
            if (listenersByMessageType.containsKey(messageType)) {
                List<WeakReference<ResponseListener>> responseListener2 = listenersByMessageType.get(messageType);
                if (responseListener2 != null) {
                    for (WeakReference aResponseListener2 : responseListener2) {
                        if (aResponseListener2.get() == responseListener) {
                            responseListener2.remove(aResponseListener2);
                            return;
                        }
                    }
                }
            }
        }
    }

    public void removeResponseListeners(MessageType[] messageTypes, ResponseListener responseListener) {
        for (MessageType messageType : messageTypes) {
            removeResponseListener(messageType, responseListener);
        }
    }

    /**
     * Queues a history write on an io thread in saveDisposables. Note the argument order:
     * saveSpeakerToRealm takes devicesChanged, device, id, showPopup, syncDeviceList,
     * startHistoryScan.
     */
    protected void addSpeaker2(SoundbarDevice soundbarDevice, String id, boolean syncDeviceList, boolean devicesChanged, boolean showPopup, boolean startHistoryScan) {
        saveDisposables.add(Observable.defer(SpeakerDiscoveryManager::emitOnce)
            .observeOn(Schedulers.io())
            .subscribe(integer -> saveSpeakerToRealm(devicesChanged, soundbarDevice, id, showPopup, syncDeviceList, startHistoryScan, integer), Throwable::printStackTrace));
    }

    /**
     * Order matters here. The multicast lock, service discovery and regular sockets are shut down
     * before speakerMap is emptied, then pending discovery and connect work is cancelled and every
     * history row is marked disabled.
     */
    public void stopDiscovery2() {
        Logger.debug("stopDiscovery()");

        // The guide flag is reported once and cleared, so a second stop does not report again.
        if (PrefsStore.guideEnabled) {
            PrefsStore.guideEnabled = false;

            SetupDialogUtils.reportError(context, ErrorEventName.CONNECT_ALERT_NSD, null, null);
        }

        releaseMulticastLock();

        nsdDiscovery.stopDiscovery();

        socketClient.releaseAll();

        speakerMap.clear();

        if (discoveryDisposables != null && !discoveryDisposables.isDisposed()) {
            discoveryDisposables.clear();
        }
        if (connectDisposables != null && !connectDisposables.isDisposed()) {
            connectDisposables.clear();
        }

        // New containers replace the cleared ones, so later connections and notifications have a
        // place to register.
        discoveryDisposables = new CompositeDisposable();
        connectDisposables = new CompositeDisposable();

        // This resolves to saveSpeakerToRealm(devicesChanged=true, null, "", showPopup=false,
        // syncDeviceList=false, startHistoryScan=false), which disables every position-0 history
        // row and stamps it with the current time.
        addSpeaker2(null, "", false, true, false, false);
    }

    public void removeSpeakerObserver(ResultCallback SpeakerDiscoveryManage) {
        speakerObservers.remove(SpeakerDiscoveryManage);
    }

    /**
     * handleResponse calls this on the main thread for each response whose msg names a MessageType
     * the listener was registered for.
     */
    public interface ResponseListener {
        void onResponse(InetSocketAddress inetSocketAddress, WiFiDeviceResponse response);
    }

    public void removeModelListener(DeviceListener deviceListener) {
        modelListeners.remove(deviceListener);
    }

    public void removeDeviceListener(WifiCallback connectionListener) {
        deviceListeners.remove(connectionListener);
    }

    /**
     * True until a probe socket connects during a scan, and true again at the start of each
     * scanDevice2 call.
     */
    public boolean hasNoScannedDevices() {
        return scannedDevices.isEmpty();
    }

    /**
     * Blocks for a snapshot list of speakers that have an address. The order follows
     * ConcurrentHashMap iteration and is not fixed.
     */
    public List<SoundbarDevice> getConnectedSpeakers() {
        return Observable.fromIterable(speakerMap.values())
            .filter(SpeakerDiscoveryManager::hasHostAddress)
            .toList()
            .blockingGet();
    }

    /**
     * Blocks for a snapshot of speakers with an address and a processed speaker list, sorted by
     * compareByHost.
     */
    public List<SoundbarDevice> getSpeakersSortedByHost() {
        return Observable.fromIterable(speakerMap.values())
            .filter(SpeakerDiscoveryManager::hasFoundHostAddress)
            .toSortedList((soundbarDevice1, soundbarDevice2) -> compareByHost(soundbarDevice1, soundbarDevice2))
            .blockingGet();
    }

    /**
     * Looks the device up by its current id and returns null for an unknown id.
     */
    public SoundbarDevice getSpeakerByUuid(String string) {
        return speakerMap.get(string);
    }

    /**
     * Blocks for the first speaker whose IP text equals hostAddress, or returns null when none
     * matches.
     */
    public SoundbarDevice findSpeakerByHost(String hostAddress) {
        return Observable.fromIterable(speakerMap.values())
            .filter(soundbarDevice -> matchesHostAddress(hostAddress, soundbarDevice))
            .firstElement()
            .blockingGet();
    }
}
