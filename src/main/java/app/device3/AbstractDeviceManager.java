/*
 * Keeps one sorted list of soundbar entries, merged from a bound Wi-Fi service, a bound Bluetooth
 * service and a Realm history table. connect4 binds the services. Each connection callback
 * registers this object as a listener, reads history on an io thread and adds it on the main
 * thread through addDevice2, then marks that transport ready. Later service callbacks and
 * connection messages add, mark or remove entries, re-sort them with DEVICE_ORDER and pass the
 * chosen entry to containsDevice. updateDeviceHistory leaves a single row in the history table,
 * and disconnect unbinds and empties the list.
 */
package app.device3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import device.BluetoothDevice2;
import app.soundbar.spp.ConnectionMessage;
import app.soundbar.spp.MessageListener;
import app.cdn.CdnNoticeStore;
import app.device.DeviceEntry;
import app.home.DeviceInfo;
import app.home.HomeBluetoothPresenter;
import app.home.HomeWiFiPresenter;
import app.permission.PermissionChecker;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import app.device2.SetupDialogUtils;
import app.wifi.WifiCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses can override the hooks isSelectedDevice2, isDeviceSelectedForReconnect,
 * onDeviceRemoved and onReady, which here return false or do nothing, so reconnect and selection
 * branches stay inactive unless overridden.
 */
public abstract class AbstractDeviceManager implements DeviceConnectionCallback, WifiCallback, MessageListener {

    /**
     * Set by the service connection callbacks and set back to null by onDisconnect; the Wi-Fi
     * service is also read by isConnected and the scan timer.
     */
    protected WiFiDeviceService wifiService;
    protected BluetoothDeviceService bluetoothService;

    protected Context context;

    /**
     * Only read in this class, by isConnected.
     */
    protected SoundbarDevice wifiDevice;
    /**
     * Holds the device from the last SPP connection or connection message; set to null after a
     * disconnect or connect-fail message, or when no connection exists at bind time.
     */
    protected BluetoothDevice2 bluetoothDevice;

    /**
     * Holds the history loads and the scan timer, and is cleared by onDisconnect; history writes
     * use historyDisposables instead.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * getDevices returns this list itself, so callers see every later add, remove and sort.
     */
    protected List<DeviceInfo> devices = new ArrayList<>();
    /**
     * Set on the first startNetworkScan call and never reset here, so the scan timer is started at
     * most once per instance.
     */
    private boolean scanning;

    /**
     * Reset to false by connect4; while true, addDevice2 puts every Bluetooth entry at index 0.
     */
    protected boolean forceTail;
    protected SharedPreferences preferences;

    /**
     * serviceBound is true if either bind succeeded; wifiBound and bluetoothBound record which
     * connections disconnect must unbind.
     */
    protected boolean serviceBound = false;
    /**
     * The ready flags are set once the history load for that transport ends, and isReady needs
     * both.
     */
    protected boolean wifiReady = false;
    protected boolean bluetoothReady = false;
    private boolean wifiBound = false;
    private boolean bluetoothBound = false;

    private final ServiceConnection wifiConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Both services must return this binder type, otherwise the cast throws.
            SoundBarService.ServiceBinder binder = (SoundBarService.ServiceBinder) service;
            wifiService = (WiFiDeviceService) binder.getService();
            wifiService.addStateListener(AbstractDeviceManager.this);
            // History entries are queued before the scan, and the scan's result is checked only
            // after its 5000 ms timer.
            addDeviceFromDeviceHistoryForWiFi();

            // Only the two home presenters start a network scan.
            if (AbstractDeviceManager.this instanceof HomeWiFiPresenter
                    || AbstractDeviceManager.this instanceof HomeBluetoothPresenter) {
                startNetworkScan();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private final ServiceConnection bluetoothConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.debug("BT onServiceConnected()");
            SetupDialogUtils.appendLog("CPI:BToSC!");
            SoundBarService.ServiceBinder binder = (SoundBarService.ServiceBinder) service;
            bluetoothService = (BluetoothDeviceService) binder.getService();
            bluetoothService.registerSppUiListener2(AbstractDeviceManager.this);

            // A device that is already connected and not busy when the service binds is added at
            // once, without waiting for a connection message.
            if (bluetoothService.getSppManager().getConnection(0) != null) {
                bluetoothDevice = bluetoothService.getSppManager().getConnection(0).getDeviceInfo();
                if (bluetoothDevice.getLinkState() == BluetoothDevice2.LinkState.CONNECTED && !bluetoothDevice.isBusy()) {
                    SetupDialogUtils.appendLog("CPI:c-aD!");
                    Logger.info("onServiceConnected() --> call addDevice()");
                    addDevice2(new DeviceInfo(bluetoothDevice));
                }
            } else {
                bluetoothDevice = null;
            }
            // Runs in both branches, so Bluetooth readiness is reached even when no connection
            // exists.
            addDeviceFromDeviceHistoryForBluetooth();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    protected static final Comparator<DeviceInfo> DEVICE_ORDER = (lhs, rhs) -> {
        if (lhs != null && rhs != null) {
            if (lhs.isWifi() && rhs.isWifi() && lhs.wifiAddress != null && rhs.wifiAddress != null) {
                String[] lhsSplit = lhs.wifiAddress.split("\\.");
                String lhsLastAddress = String.format("%3s.%3s.%3s.%3s", lhsSplit[0], lhsSplit[1], lhsSplit[2], lhsSplit[3]);
                String[] rhsSplit = rhs.wifiAddress.split("\\.");
                String rhsLastAddress = String.format("%3s.%3s.%3s.%3s", rhsSplit[0], rhsSplit[1], rhsSplit[2], rhsSplit[3]);

                // The history check runs after both addresses are split, so a history entry with a
                // short address still throws.
                if (lhs.fromHistory) {
                    return -1;
                } else if (rhs.fromHistory) {
                    return 1;
                }

                return lhsLastAddress.compareTo(rhsLastAddress);
            } else if (lhs.isBluetooth() && rhs.isBluetooth()) {
                return Long.compare(rhs.timeStamp, lhs.timeStamp);
            }
        }
        // Because Collections.sort is stable, a Wi-Fi and a Bluetooth entry keep their current
        // relative order, which keeps the head or tail placement chosen in addDevice2.
        return 0;
    };

    /**
     * Kept apart from disposables, so onDisconnect does not cancel pending history clears or
     * writes.
     */
    private final CompositeDisposable historyDisposables = new CompositeDisposable();

    /**
     * Runs only when the stored flag is true (the default when the key is absent) and a context is
     * set; a successful lookup reaches onUpdateEvent.
     */
    protected void checkAppUpdate(SharedPreferences preferences) {
        if (preferences != null && preferences.getBoolean("key_app_update", true)) {
            if (this.context != null) {
                AppUpdateManagerFactory.create(this.context).getAppUpdateInfo().addOnSuccessListener(this::onUpdateEvent);
            }
        }
    }

    /**
     * clear Device History.
     */
    protected void clearDeviceHistory2() {
        Logger.debug("clearDeviceHistory()");
        // The single signal from createClearSignal moves to an io thread, where the whole history
        // table is deleted; errors are only printed.
        historyDisposables.add(
                Observable.defer(AbstractDeviceManager::createClearSignal)
                        .observeOn(Schedulers.io())
                        .subscribe(AbstractDeviceManager::clearHistoryInTransaction, Throwable::printStackTrace)
        );
    }

    /**
     * @return data from realm database (device history)
     */
    public Observable<DeviceInfo> getDeviceFromDeviceHistory2() {
        Logger.debug("getDeviceFromDeviceHistory()");
        // A cold source: each subscription opens Realm and runs the query again on the subscribing
        // thread.
        return Observable.create(AbstractDeviceManager::emitHistory);
    }

    public void handleNoDevices() {
        DeviceStatusHelper.onDeviceDisconnected(this);
    }

    /**
     * Only the first entry whose Bluetooth address matches is changed. It stays in the list,
     * marked off and checked, and it reaches containsDevice only on a real disconnect whose
     * address the subclass selects.
     */
    protected void handleDisconnectedBluetoothDevice2(BluetoothDevice2 bluetoothDevice, boolean isDisconnected) {
        Logger.debug("handleDisconnectedBluetoothDevice()");
        if (bluetoothDevice != null) {
            Iterator<DeviceInfo> iterator = devices.iterator();
            while (iterator.hasNext()) {
                DeviceInfo deviceInfo = iterator.next();
                if (deviceInfo.getBluetoothAddress() != null && deviceInfo.getBluetoothAddress().equals(bluetoothDevice.getAddress())) {
                    deviceInfo.setOn(false);
                    deviceInfo.setChecked(true);
                    if (isDisconnected && isDeviceSelectedForReconnect(bluetoothDevice.getAddress())) {
                        containsDevice(deviceInfo);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns false here, so onDeviceAdded skips its selected-device lookup unless a subclass
     * overrides this.
     */
    protected boolean isSelectedDevice2(SoundbarDevice device) {
        Logger.debug("isSelectedDevice()");
        return false;
    }

    protected boolean isDeviceSelectedForReconnect(String address) {
        return false;
    }

    @Override
    public boolean hasActiveDevice() {
        for (DeviceInfo info : devices) {
            if (info.isWifi()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMessage(String address) {
        Iterator<DeviceInfo> iterator = devices.iterator();
        while (iterator.hasNext()) {
            DeviceInfo info = iterator.next();
            if (info.isWifi() && info.getUuid().equals(address)) {
                if (info.isSupportPowerOff() && isDeviceSelectedForReconnect(address)) {
                    info.setOn(false);
                    info.setChecked(true);
                    containsDevice(info);
                } else {
                    iterator.remove();
                    sortDevices();
                    onDeviceRemoved(info);
                }
                break;
            }
        }
    }

    protected void onDeviceRemoved(DeviceInfo target) {

    }

    @Override
    public void onDeviceAdded() {
        DeviceStatusHelper.onDeviceConnected(this);
    }

    protected boolean isReady() {
        return wifiReady && bluetoothReady;
    }

    @Override
    public void onDisconnect() {
        wifiService = null;
        bluetoothService = null;
        disposables.clear();
        context = null;
    }

    @Override
    public void onDeviceAdded(SoundbarDevice device) {
        Logger.debug("onWiFiDeviceAdded() %s...%s", device.getHostName(), device.isCollapsed());
        if (!TextUtils.isEmpty(device.getHostName())) {
            DeviceInfo info;
            if (device.isCollapsed()) {
                info = new DeviceInfo(device);
                info.fromHistory = removeAndCheckHistoryDeviceIfPresent2(device);
            } else {
                info = new DeviceInfo(device);
            }
            addDevice2(info);

            // A collapsed device chosen by isSelectedDevice2 passes its matching Wi-Fi entry,
            // found by uuid against the device id, to containsDevice.
            if (device.isCollapsed() && isSelectedDevice2(device)) {
                for (DeviceInfo deviceInfo : devices) {
                    Logger.debug("  -->%s", deviceInfo.getUuid());
                    Logger.debug("  -->%s", device.getId());
                    if (deviceInfo.isWifi() && deviceInfo.getUuid().equals(device.getId())) {
                        containsDevice(deviceInfo);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A non-empty list replaces the current entries and its first element goes to containsDevice;
     * an empty list goes to handleNoDevices.
     */
    protected void refreshDeviceList2(List<DeviceInfo> devices) {
        Logger.debug("refreshDeviceList() %s", devices.size());
        SetupDialogUtils.appendLog("CPI:rDL!");
        if (!devices.isEmpty()) {
            // replaceDevices copies its input first, so addDevice2 can pass this.devices itself
            // without the clear also emptying the source.
            replaceDevices(devices);
            try {
                containsDevice(devices.get(0));
            } catch (IndexOutOfBoundsException ignored) {
                handleNoDevices();
            }
        } else {
            handleNoDevices();
        }
    }

    /**
     * Removes the first Wi-Fi entry matching by uuid or by IP address and returns that entry's
     * history flag, or false when none matches.
     */
    protected boolean removeAndCheckHistoryDeviceIfPresent2(SoundbarDevice device) {
        Logger.debug("removeAndCheckHistoryDeviceIfPresent()");
        Iterator<DeviceInfo> iterator = devices.iterator();
        while (iterator.hasNext()) {
            DeviceInfo info = iterator.next();
            Logger.info("  --> %s, %s", device.getId(), info.getUuid());
            if (info.isWifi() && (info.getUuid().equals(device.getId()) || info.getWifiAddress().equals(device.getAddress().getAddress().getHostAddress()))) {
                boolean retVal = info.fromHistory;
                iterator.remove();
                Logger.info("  --> %s", retVal);
                return retVal;
            }
        }
        Logger.info("  --> false");
        return false;
    }

    /**
     * Removes only the first entry with the same Bluetooth address; a null device changes nothing.
     */
    protected void removeDeviceIfPresent2(BluetoothDevice2 bluetoothDevice) {
        Logger.debug("removeDeviceIfPresent()");
        if (bluetoothDevice != null) {
            Iterator<DeviceInfo> iterator = devices.iterator();
            while (iterator.hasNext()) {
                DeviceInfo deviceInfo = iterator.next();
                if (deviceInfo.getBluetoothAddress() != null && deviceInfo.getBluetoothAddress().equals(bluetoothDevice.getAddress())) {
                    SetupDialogUtils.appendLog("CPI:rDIP!-rm[" + deviceInfo.getBluetoothAddress());
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Returns a new list with only the entries whose isBluetooth is true, built synchronously
     * through blockingGet.
     */
    protected List<DeviceInfo> filterWifiDevices(List<DeviceInfo> devices) {
        return (List) Observable.fromIterable(devices)
                .filter(DeviceInfo::isBluetooth)
                .toList()
                .blockingGet();
    }

    protected void onReady() {

    }

    /**
     * The result comes from DeviceStatusHelper; the callers in this class ignore it.
     */
    public boolean containsDevice(DeviceInfo deviceInfo) {
        return DeviceStatusHelper.shouldShowDevice(this, deviceInfo);
    }

    /**
     * The write runs later on an io thread. A caller cannot tell when the history table holds the
     * new row.
     */
    protected void updateDeviceHistory(DeviceInfo deviceInfo, boolean connected) {
        Logger.trace("updateDeviceHistory");
        historyDisposables.add(
                Observable.defer(AbstractDeviceManager::createUpdateSignal)
                        .observeOn(Schedulers.io())
                        .subscribe(integer -> updateHistoryAsync(deviceInfo, connected, integer), Throwable::printStackTrace)
        );
    }

    protected boolean isConnected() {
        return wifiDevice != null && wifiService != null;
    }

    /**
     * The Wi-Fi bind is skipped while serviceBound is true; the Bluetooth bind depends only on the
     * permission check.
     */
    @Override
    public void connect4(Context context) {
        Logger.debug("bindService()");
        SetupDialogUtils.appendLog("CPI:bS!");
        this.context = context;
        this.forceTail = false;
        if (!serviceBound && context.bindService(new Intent(context, WiFiDeviceService.class), wifiConnection, Context.BIND_AUTO_CREATE)) {
            serviceBound = true;
            wifiBound = true;
        }

        if (PermissionChecker.hasBluetoothPermission(context)) {
            Logger.info("bluetooth check passed.");
            if (context.bindService(new Intent(context, BluetoothDeviceService.class), bluetoothConnection, Context.BIND_AUTO_CREATE)) {
                serviceBound = true;
                bluetoothBound = true;
            }
        }
    }

    @Override
    public List<DeviceInfo> getDevices() {
        return devices;
    }

    /**
     * Synchronized against concurrent callers. Duplicates by equals are skipped, but onDeviceAdded
     * still fires. With permission, a Bluetooth entry is appended only when its support flag and
     * the notice-shown flag are set and forceTail is false; otherwise it goes to index 0. Wi-Fi
     * entries are appended and mark settings sync as pending. A Bluetooth entry without permission
     * is dropped, and the current list is refreshed instead.
     */
    protected synchronized void addDevice2(DeviceInfo device) {
        Logger.debug("addDevice() -> " + device.name + " / " + device.isOn());
        SetupDialogUtils.appendLog("CPI:aD!");
        if (!checkAlreadyAdded2(device)) {
            if (device.isBluetooth() && PermissionChecker.hasBluetoothPermission(context)) {
                SetupDialogUtils.appendLog("CPI:aD!-" + device.name + "--" + device.on + "--add@0");
                if (device.supportThinQ && CdnNoticeStore.thinqPostNoticeShown && !forceTail) {
                    Logger.info("%s added %s", device.name, device.on);
                    devices.add(device);
                } else {
                    Logger.info("%s added 0 - %s", device.name, device.on);
                    devices.add(0, device);
                }
            } else if (!device.isBluetooth()) {
                Logger.info("%s added Wi-Fi", device.name);
                devices.add(device);
                MediaApplication.setSettingsSyncPending(true);
                Logger.info("setWifiConnectChecker true");
            } else {
                Logger.info("addDevice FAILED");
                SetupDialogUtils.appendLog("CPI:aD!-rDL");
                refreshDeviceList2(devices);
            }
            // Sorting can move a new entry: two Bluetooth entries reorder by timestamp, so only
            // the placement against Wi-Fi entries is kept.
            sortDevices();
        }
        onDeviceAdded();
    }

    /**
     * Scans every entry without stopping early and relies on DeviceInfo.equals.
     */
    private boolean checkAlreadyAdded2(DeviceInfo deviceInfo) {
        boolean retVal = false;
        for (DeviceInfo device : devices) {
            if (device.equals(deviceInfo)) {
                retVal = true;
            }
        }
        Logger.debug("checkAlreadyAdded() %s", retVal);
        SetupDialogUtils.appendLog("CPI:cAA! " + retVal);
        return retVal;
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        if (context != null) {
            Logger.debug("handleMessage() %s %s", message.type, context.getClass().getSimpleName());
            switch (message.type) {
                case MODEL_TYPE_INFO_NEW:
                    bluetoothDevice = message.deviceInfo;
                    Logger.info(" --> %s %s", bluetoothDevice, bluetoothDevice.isPairingDone());
                    if (!bluetoothDevice.isPairingDone()) {
                        return;
                    }
                    bluetoothDevice.setPendingRequest(true);
                    changeBluetoothDevice2(message);
                    break;
                case DEVICE_CONNECTED:
                    bluetoothDevice = message.deviceInfo;
                    if (bluetoothDevice.hasFeature(FeatureSupport.MODEL_TYPE_NEW) && !bluetoothDevice.isRearSpeakerOn()) {
                        return;
                    }
                    bluetoothDevice.setPendingRequest(true);
                    changeBluetoothDevice2(message);
                    break;

                case DEVICE_DISCONNECTED:
                case DEVICE_CONNECT_FAIL:
                    // Both cases share the handler, but only DEVICE_DISCONNECTED allows the
                    // reconnect path.
                    handleDisconnectedBluetoothDevice2(message.deviceInfo, (message.type == ConnectionMessage.MessageType.DEVICE_DISCONNECTED));
                    bluetoothDevice = null;
                    break;
            }
        }
    }

    /**
     * When an equal entry already exists, nothing is added, but the list head still goes to
     * containsDevice.
     */
    private void changeBluetoothDevice2(ConnectionMessage message) {
        Logger.debug("changeBluetoothDevice()");
        SetupDialogUtils.appendLog("CPI:cBD!");
        if (checkAlreadyAdded2(new DeviceInfo(message.deviceInfo))) {
            Logger.info("  --> 이미 ㅋㅋ");
        } else {
            // bluetoothDevice was just set to this message's device, so an older entry with the
            // same address but unequal state is replaced.
            removeDeviceIfPresent2(bluetoothDevice);
            SetupDialogUtils.appendLog("CPI:cBD!-aD");
            addDevice2(new DeviceInfo(message.deviceInfo));
            if (!devices.isEmpty()) {
                SetupDialogUtils.appendLog("CPI:cBD!-cD");
            } else {
                // The list can still be empty here, for example when the Bluetooth permission
                // check in addDevice2 fails.
                handleNoDevices();
                return;
            }
        }
        containsDevice(devices.get(0));
    }

    @Override
    public void disconnect(Context context) {
        // Every service bound by connect4 is unbound; listeners are removed only from services whose
        // connect callback ran. Readiness and the list are reset either way.
        if (serviceBound) {
            Logger.debug("unbindService()");
            if (wifiBound) {
                context.unbindService(wifiConnection);
                wifiBound = false;
            }
            if (wifiService != null) {
                wifiService.removeStateListener(this);
            }
            if (bluetoothBound) {
                context.unbindService(bluetoothConnection);
                bluetoothBound = false;
            }
            if (bluetoothService != null) {
                bluetoothService.unregisterSppUiListener2(this);
            }
            serviceBound = false;
        }
        // Readiness and entries are reset even when nothing was bound.
        wifiReady = false;
        bluetoothReady = false;
        devices.clear();
    }

    protected void replaceDevices(List<DeviceInfo> devices) {
        List<DeviceInfo> source = new ArrayList<>(devices);
        this.devices.clear();
        this.devices.addAll(source);
    }

    /**
     * take(1) keeps only the first history row. It is added as off, and completion fires
     * onDeviceAdded on the main thread.
     */
    protected void addWiFiDeviceFromDatabase2() {
        Logger.debug("addWiFiDeviceFromDatabase()");
        disposables.add(
                Observable.defer(this::getDeviceFromDeviceHistory2)
                        .take(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::addPersistedDevice,
                                Throwable::printStackTrace,
                                this::onDeviceAdded
                        )
        );
    }

    private void addPersistedDevice(DeviceInfo info) {
        if (info.isOn()) {
            info.setOn(false);
        }
        addDevice2(info);
    }

    /**
     * The first history row is added with its stored on state. Completion loads the devices the
     * service already knows; an error skips that step and goes straight to post-processing, so
     * wifiReady is still set.
     */
    private void addDeviceFromDeviceHistoryForWiFi() {
        Logger.debug("addDeviceFromDeviceHistoryForWiFi()");
        disposables.add(
                Observable.defer(this::getDeviceFromDeviceHistory2)
                        .take(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::addDevice2,
                                this::onWifiHistoryError,
                                this::loadWifiDevicesFromService
                        )
        );
    }

    private void sortDevices() {
        Collections.sort(devices, DEVICE_ORDER);
    }

    /**
     * Only an availability value of 2 reaches onReady.
     */
    private void onUpdateEvent(AppUpdateInfo event) {
        if (event.updateAvailability() == 2) {
            onReady();
        }
    }

    private static Observable<Integer> createClearSignal() {
        return Observable.just(1);
    }

    /**
     * The Realm instance is closed by try-with-resources after the transaction, on the io thread
     * chosen by observeOn.
     */
    private static void clearHistoryInTransaction(Integer ignored) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(currentRealm -> commitTransaction(realm, currentRealm));
        }
    }

    /**
     * executeTransaction runs on the same instance, so deleteAll through the outer reference is
     * part of the transaction.
     */
    private static void commitTransaction(Realm outerRealm, Realm ignoredRealm) {
        outerRealm.deleteAll();
    }

    private static void emitHistory(ObservableEmitter<DeviceInfo> emitter) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(currentRealm -> emitHistoryDevices(realm, emitter, currentRealm));
        }
    }

    /**
     * Each row becomes a DeviceInfo. The pending-sync flag is rewritten per row and ends as the
     * last row's result: for a Wi-Fi row (type 0) then a Bluetooth row, it ends false.
     */
    private static void emitHistoryDevices(Realm sourceRealm, ObservableEmitter<DeviceInfo> emitter, Realm ignoredRealm) {
        RealmResults<DeviceEntry> results = sourceRealm.where(DeviceEntry.class).findAll();
        for (DeviceEntry entry : results) {
            DeviceInfo info = new DeviceInfo(entry);
            MediaApplication.setSettingsSyncPending(info.deviceType == 0);
            Logger.info("  device from history (wifi:%s) : %s", info.deviceType == 0, info.modelName);
            emitter.onNext(info);
        }
        // Completes only after every row is read, even when take(1) downstream has already stopped
        // accepting items.
        emitter.onComplete();
    }

    private static Observable<Integer> createUpdateSignal() {
        return Observable.just(1);
    }

    private void updateHistoryAsync(DeviceInfo deviceInfo, boolean connected, Integer ignored) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(currentRealm -> updateHistoryRecords(realm, deviceInfo, connected, currentRealm));
        }
    }

    /**
     * First collects the stored names and removes the matching list entries on the main thread,
     * blocking the io thread inside the transaction until that is done. It then clears the table
     * and writes one row, so the history holds at most one device afterwards.
     */
    private void updateHistoryRecords(Realm sourceRealm, DeviceInfo deviceInfo, boolean connected, Realm ignoredRealm) {
        RealmResults<DeviceEntry> results = sourceRealm.where(DeviceEntry.class).findAll();
        if (!results.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (DeviceEntry entry : results) {
                names.add(entry.getName());
            }
            Completable.fromAction(() -> removeListedHistoryDevices(names, deviceInfo))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .blockingAwait();
        }
        sourceRealm.deleteAll();
        DeviceEntry entry = sourceRealm.createObject(DeviceEntry.class);
        writeDeviceToDatabase(entry, deviceInfo, connected);
    }

    /**
     * For each stored name, removes the first entry whose uuid (Wi-Fi) or Bluetooth address equals
     * it, unless that entry is the device being saved.
     */
    private void removeListedHistoryDevices(List<String> names, DeviceInfo deviceInfo) {
        for (String name : names) {
            Iterator<DeviceInfo> iterator = devices.iterator();
            while (iterator.hasNext()) {
                DeviceInfo info = iterator.next();
                if ((info.isWifi() && !deviceInfo.getUuid().equals(info.getUuid()) && info.getUuid().equals(name))
                        || (info.isBluetooth() && !deviceInfo.getBluetoothAddress().equals(info.getBluetoothAddress()) && info.getBluetoothAddress().equals(name))) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * The stored name is the Bluetooth address or the uuid, which is the key that
     * removeListedHistoryDevices compares against.
     */
    private void writeDeviceToDatabase(DeviceEntry entry, DeviceInfo device, boolean connected) {
        Logger.debug("updateDataBase() %s", connected);
        entry.setDescription(device.getName());
        entry.setPosition(device.getDeviceType());
        entry.setAddress(device.getModelName());
        if (device.isBluetooth()) {
            entry.setName(device.getBluetoothAddress());
            entry.setKey(device.bluetoothAddress);
        } else {
            entry.setName(device.getUuid());
            entry.setModel(device.wifiAddress);
        }
        entry.setCount(device.getModelType());
        entry.setSelected(device.isSupportPowerOff());
        entry.setEnabled(connected);
    }

    /**
     * Needs wifiService to be set; it is reached only from the Wi-Fi history completion, after the
     * service connected.
     */
    private void loadWifiDevicesFromService() {
        List<SoundbarDevice> devices = wifiService.getConnectedDevices();
        for (SoundbarDevice soundbarDevice : devices) {
            if (!TextUtils.isEmpty(soundbarDevice.getHostName())) {
                onDeviceAdded(soundbarDevice);
            }
        }
        doPostProcessForWiFi2();
    }

    /**
     * One 5000 ms timer is delivered on the main thread and cancelled if onDisconnect clears
     * disposables first.
     */
    private void startNetworkScan() {
        Logger.debug("scanDeviceOnTheNetwork()");
        SetupDialogUtils.appendLog("CPI:sDOTN!");
        if (!scanning) {
            scanning = true;
            disposables.add(
                    Observable.timer(5000L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    this::onNetworkScanDone,
                                    Throwable::printStackTrace
                            )
            );
        }
    }

    /**
     * If no Wi-Fi entry is on when the timer fires, discovery is stopped.
     */
    private void onNetworkScanDone(Long tick) {
        boolean wifiSoundbarFound = false;
        for (DeviceInfo device : devices) {
            if (device.isWifi() && device.on) {
                wifiSoundbarFound = true;
                break;
            }
        }
        Logger.info("  wifiSoundbarFound from scanDeviceOnTheNetwork() : %s", wifiSoundbarFound);
        SetupDialogUtils.appendLog("CPI:WFSB F:" + wifiSoundbarFound);
        if (!wifiSoundbarFound && wifiService != null) {
            wifiService.stopDiscovery();
        }
    }

    private void onWifiHistoryError(Throwable throwable) {
        doPostProcessForWiFi2();
    }

    /**
     * Reached on both completion and error of the Bluetooth history load, so isReady is not held
     * back by a failed read.
     */
    private void markBluetoothReady() {
        bluetoothReady = true;
        onDeviceChanged();
    }

    private void addHistoryDeviceForBluetooth(DeviceInfo deviceInfo) {
        Logger.debug("  %s", deviceInfo.on);
        SetupDialogUtils.appendLog("CPI:aDFDHFB!-aD!");
        Logger.info("addDeviceFromDeviceHistoryForBluetooth() -> call addDevice()");
        addDevice2(deviceInfo);
    }

    private void addDeviceFromDeviceHistoryForBluetooth() {
        Logger.debug("addDeviceFromDeviceHistoryForBluetooth()");
        SetupDialogUtils.appendLog("CPI:aDFDHFB!");
        disposables.add(
                Observable.defer(this::getDeviceFromDeviceHistory2)
                        .take(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::addHistoryDeviceForBluetooth,
                                this::onBluetoothHistoryError,
                                this::markBluetoothReady
                        )
        );
    }

    /**
     * Sets wifiReady before refreshDevices. The service checks below only write log lines and
     * change no state.
     */
    private void doPostProcessForWiFi2() {
        Logger.debug("doPostProcessForWiFi()");
        wifiReady = true;
        refreshDevices();
        if (wifiService != null) {
            if (wifiService.isReady()) {
                Logger.info("  %s -> update noti description updated!", CdnNoticeStore.cdnDataVersion);
            }
            if (wifiService.isWaitingForDevice()) {
                Logger.info("  %s -> movie guide updated!", CdnNoticeStore.cdnDataRegion);
            }
            if (wifiService.isAvsAvailable()) {
                Logger.info("  %s -> CDN notice updated!", CdnNoticeStore.cdnDataChecksum);
            }
            if (wifiService.isLocalMode()) {
                Logger.info("  %s -> ThinQ pre notice updated!", CdnNoticeStore.cdnDataSource);
            }
            if (wifiService.isReadyForCommand()) {
                Logger.info("  %s -> ThinQ post notice updated!", CdnNoticeStore.cdnDataOrigin);
            }
            if (wifiService.isConnecting()) {
                Logger.info("  %s -> ALAMP Enable updated!", CdnNoticeStore.cdnDataToken);
            }
        }
    }

    private void onBluetoothHistoryError(Throwable throwable) {
        markBluetoothReady();
    }
}
