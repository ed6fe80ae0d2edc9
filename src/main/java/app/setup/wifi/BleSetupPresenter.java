/*
 * Runs the Bluetooth LE setup of one speaker. It connects through a SetupDataSource, reacts to
 * connection-state changes and notifications, and writes commands that PacketEncoder splits into
 * packets. When the link comes up it reads the device UUID in two halves against a 5-second
 * deadline. startSetup sends Wi-Fi credentials and uses the full notification handler;
 * startWifiSetup asks for the connected SSID and uses the short handler. Results go into the
 * shared BleSpeaker and out through view callbacks, so setView must be called before either start
 * method, because disposeAndReset sets the view to null.
 */
package app.setup.wifi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;

import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;
import com.squareup.inject.assisted.Assisted;
import com.squareup.inject.assisted.AssistedInject;

import app.device2.PrefsStore;
import app.device2.SetupDialogUtils;

import app.errorlog.ErrorEventName;

import gatt.BleUuids;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import io.reactivex.disposables.CompositeDisposable;

import ble.speaker.BleSpeaker;

public class BleSetupPresenter {

    /**
     * BLE device looked up by the speaker's Bluetooth address. isWifiConnected reads its
     * connection state.
     */
    private final RxBleDevice connection;
    private final SetupDataSource dataSource;
    /**
     * Holds the connection, notification, write and read subscriptions. It is cleared by both
     * start methods and by disposeAndReset.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Receives status, command and connection callbacks. disposeAndReset sets it to null.
     */
    private ApiPayload view;
    private final BleSpeaker device;

    // read attempts for each half of the device uuid
    private int firstUuidCount;
    /**
     * Incremented on each second-half read and only logged.
     */
    private int secondUuidCount;
    /**
     * Set once a non-empty half arrives, and reset by startReadUuidTimer. Together these flags
     * decide whether the next step reads the other half, retries this half or stops.
     */
    private boolean firstUuidReceived;
    private boolean secondUuidReceived;
    /**
     * Set when the 5-second UUID timer fires. After that, an empty read no longer schedules
     * another read.
     */
    private boolean timerExpired;

    private Disposable uuidTimer;

    /**
     * Set by checkFullUuid when the deadline passes without both halves. onResume consumes it and
     * reports the alert once.
     */
    private boolean needsUuidAlert = false;

    /**
     * True after a CONNECTED event. A later DISCONNECTED notifies the view only if this flag or
     * the event's boolean is true.
     */
    private boolean connected;

    /**
     * The pending 50 ms delay before the next UUID read. Each new read overwrites it, and it is
     * kept outside the composite, so disposeAndReset disposes it separately.
     */
    private Disposable uuidReadSubscription;

    /**
     * Injects dependencies through a freshly built component, then wraps the BLE device for the
     * speaker's address in a data source used by every read, write and subscription here.
     */
    @AssistedInject
    public BleSetupPresenter(PresenterComponent.Builder builder, RxBleClient factory, @Assisted BleSpeaker device) {
        builder.build().inject(this);

        connection = factory.getBleDevice(device.getBluetoothAddress());
        dataSource = new SetupDataSource(connection);
        this.device = device;
    }

    public void setView(ApiPayload view) {
        this.view = view;
    }

    /**
     * While the link is up, writes command "7" if the speaker already reached CONNECTION_COMPLETE
     * and "6" otherwise. If the link is down it tears everything down. After that, a pending UUID
     * alert is shown with the given context.
     */
    public void onResume(Context context) {
        if (isWifiConnected()) {
            if (device.getStatus() == SetupState.CONNECTION_COMPLETE) {
                writeCommands(PacketEncoder.buildCommands(BleUuids.COMMAND, "7"));
            } else {
                writeCommands(PacketEncoder.buildCommands(BleUuids.COMMAND, "6"));
            }
        } else {
            disposeAndReset();
        }
        if (needsUuidAlert) {
            needsUuidAlert = false;
            SetupDialogUtils.reportError(context, ErrorEventName.CONNECT_ALERT_READ_UUID, null, null);
        }
    }

    // called in startSetup()
    private void subscribeWifiStateForConnect() {
        disposables.add(dataSource.observeConnectionState()
                .subscribe(this::onWifiStateChangedForConnect, Throwable::printStackTrace));
    }

    // used in subscribeWifiStateForConnect
    private void onWifiStateChangedForConnect(Pair<RxBleConnection.RxBleConnectionState, Boolean> connState) {
        // On CONNECTED it writes the location advertisement and starts the UUID read cycle before
        // sending credentials. The channel variant, which adds a security mode, is used only when
        // a mode was selected (not -1) and a notification has set isSoundBarWithNewBLE. The flag
        // is then cleared, so the next connection uses the legacy path unless it is set again.
        switch (connState.first) {
            case CONNECTED:
                connected = true;
                sendLocationAdvertisement();
                startReadUuidTimer();

                if (SetupFragmentActivity.selectedSecurityMode != -1 && SetupFragmentActivity.isSoundBarWithNewBLE) {
                    connectToApOnChannel(device.getSsid(), device.getPassword(), SetupFragmentActivity.selectedSecurityMode);
                } else {
                    connectToApLegacy(device.getSsid(), device.getPassword());
                }

                SetupFragmentActivity.isSoundBarWithNewBLE = false;
                break;

            case DISCONNECTED:
                // A drop after the speaker has joined the network counts as expected: everything
                // is torn down without calling view.onDisconnected.
                boolean connFail = device.getStatus() == SetupState.CONNECTED_TO_NETWORK
                        || device.getStatus() == SetupState.CONNECTION_COMPLETE
                        || device.getStatus() == SetupState.AP_INTERNET_CONNECTED;

                if (connFail) {
                    disposeAndReset();
                    return;
                }

                // A drop before any CONNECTED event, with a false boolean, is ignored and nothing
                // is torn down.
                boolean disconnFail = connected || connState.second;

                if (disconnFail) {
                    connected = false;
                    view.onDisconnected();
                    disposeAndReset();
                }
                break;
        }
    }

    // called in startSetup()
    private void subscribeStateNotifications() {
        disposables.add(dataSource.observeNotifications()
                .subscribe(this::handleStateNotification, this::onNotificationError));
    }

    // used in subscribeStateNotifications
    private void handleStateNotification(byte[] bytes) {
        // The first byte is an ASCII status code, so bytes must hold at least one byte. '1' and
        // '0' only log and leave the status unchanged. Most codes map to a SetupState, and some
        // also record a guide-error flag in PrefsStore. A, B, C, D, E and F set
        // isSoundBarWithNewBLE. J, E and unrecognized codes skip the diagnostic log, and an
        // unrecognized code sets the status to WAITING.
        Logger.debug("noti bytes %s : %s", bytes.length, Arrays.toString(bytes));
        SetupState state = SetupState.WAITING;
        String errorCode = "";
        switch (bytes[0]) {
            case '1':
                errorCode = "CONNECTING_TO_AP";
                Logger.debug("state : %s", errorCode);
                SetupDialogUtils.appendLog("BCC:sN:conningTAP");
                return;
            case '2':
                state = SetupState.CONNECTED_TO_NETWORK;
                errorCode = "connedTAP";
                PrefsStore.getInstance().setGuideError(false, ErrorEventName.SETUP_AP_CONNECTED);
                break;
            case '0':
                errorCode = "DISCONNECTED";
                Logger.debug("state : %s", errorCode);
                SetupDialogUtils.appendLog("BCC:sN:disconnected");
                return;
            case '3':
                state = SetupState.INVALID_PASSWORD;
                errorCode = "invPw";
                PrefsStore.getInstance().setGuideError(true, ErrorEventName.CONNECT_FAIL_PASSWORD_4_1);
                break;
            case '4':
                state = SetupState.SEARCHING_FOR_NETWORK;
                errorCode = "apS";
                break;
            case '5':
                state = SetupState.CONNECTING_TO_NETWORK;
                errorCode = "apF";
                PrefsStore.getInstance().setGuideError(false, ErrorEventName.SETUP_AP_FOUND);
                break;
            case '6':
                state = SetupState.CONNECTION_FAIL;
                errorCode = "apNF";
                PrefsStore.getInstance().setGuideError(true, ErrorEventName.CONNECT_FAIL_AP_FIND);
                break;
            case '7':
                state = SetupState.CONNECTION_FAIL;
                errorCode = "E";
                PrefsStore.getInstance().setGuideError(true, ErrorEventName.CONNECT_FAIL_SSID_PASSWORD);
                break;
            case '8':
                state = SetupState.CONNECTION_FAIL;
                errorCode = "connF";
                break;
            case '9':
                state = SetupState.CONNECTION_FAIL;
                errorCode = "ErouterSec";
                PrefsStore.getInstance().setGuideError(true, ErrorEventName.CONNECT_FAIL_AP_SECURITY);
                break;
            case 'A':
                state = SetupState.AP_INTERNET_NOT_CONNECTED;
                errorCode = "apIntNC";
                SetupFragmentActivity.isSoundBarWithNewBLE = true;
                break;
            case 'B':
                state = SetupState.AP_INTERNET_CONNECTED;
                errorCode = "apIntC";
                SetupFragmentActivity.isSoundBarWithNewBLE = true;
                break;
            case 'C':
                state = SetupState.AP_CONNECT_AND_DISCONNECT;
                errorCode = "apCAD";
                PrefsStore.getInstance().setGuideError(false, ErrorEventName.SETUP_AP_CONNECT_AND_DISCONNECT);
                SetupFragmentActivity.isSoundBarWithNewBLE = true;
                break;
            case 'J':
                state = SetupState.WIFI_MAC;
                errorCode = "WIFI_MAC";
                Logger.info(errorCode);
                saveWifiMacBytes(bytes);

                Logger.debug("state : %s", state.name());
                device.setStatus(state);
                view.onStatusChanged();
                return;
            case 'D':
                state = SetupState.NOTI_RSSI;
                StringBuilder rssiStr = new StringBuilder();

                // bytes[1] gives the number of ASCII characters from bytes[2] on. For example,
                // {'D', 3, '-', '6', '5'} yields "-65", stores RSSI -65 and logs "RSSI-65".
                int length = (int) bytes[1];
                for (int i = 0; i < length; i++) {
                    rssiStr.append((char) bytes[i + 2]);
                }
                Logger.debug("  rssiStr = %s", String.valueOf(rssiStr));
                device.setRssi(Integer.parseInt(rssiStr.toString()));
                device.setRssiReceived(true);

                errorCode = "RSSI" + rssiStr;
                SetupFragmentActivity.isSoundBarWithNewBLE = true;
                break;
            case 'F':
                state = SetupState.CONNECTED_SSID;
                errorCode = "connedSSID";
                Logger.info("CONNECTED_SSID");
                saveSsidBytes(bytes);
                SetupFragmentActivity.isSoundBarWithNewBLE = true;
                break;
            case 'E':
                state = SetupState.SUPPORTED_FEATURE_LISTS;
                errorCode = "SUPPORTED_FEATURE_LISTS";
                SetupFragmentActivity.isSoundBarWithNewBLE = true;

                Logger.debug("state : %s", state.name());
                device.setStatus(state);
                view.onStatusChanged();
                return;
            default:
                Logger.debug("state : %s", state.name());
                device.setStatus(state);
                view.onStatusChanged();
                return;
        }
        // Diagnostic entry such as "BCC:sN:apNF" for code '6'. It is written before the status
        // change and the view callback.
        SetupDialogUtils.appendLog("BCC:sN:" + errorCode);
        Logger.debug("state : %s", state.name());
        device.setStatus(state);
        view.onStatusChanged();
    }

    // used in handleStateNotification and handleShortNotification
    private void saveSsidBytes(byte[] bytes) {
        // bytes[1] is a length, but the loop starts at 1, so it copies bytes[3] through
        // bytes[length+1] and skips bytes[2]. For example, {'F', 4, x, 'a', 'b', 'c'} gives "abc".
        // The text is appended to any SSID already stored, so successive 'F' notifications build
        // one string, and nothing here clears it.
        Logger.debug("saveBytesForSSID() %s", bytes[1]);
        String ssid = null;
        StringBuilder ssidStr = new StringBuilder();

        int length = (int) bytes[1];
        for (int i = 1; i < length; i++) {
            ssidStr.append((char) bytes[i + 2]);
            Logger.info("-> %s", String.valueOf((char) bytes[i + 2]));
        }
        if (device.getConnectedSsid() != null)
            ssid = String.valueOf(device.getConnectedSsid() + ssidStr);
        else
            ssid = String.valueOf(ssidStr);

        device.setConnectedSsid(ssid);
    }

    /**
     * Runs once when the UUID deadline passes. Setting timerExpired first makes empty reads stop,
     * and checkFullUuid then decides whether onResume should raise the alert.
     */
    private void onUuidTimerTick(Long tick) {
        Logger.info("3 seconds timer passed");
        timerExpired = true;

        checkFullUuid();

        if (uuidTimer != null && !uuidTimer.isDisposed()) {
            uuidTimer.dispose();
        }
    }

    private void onNotificationError(Throwable error) {
        onNotificationSetupFailure();
    }

    /**
     * Flags 0, 1, 2, 4 and 5 mark the command as written and 8 resets the status to WAITING. Flag
     * 6 tears down and returns without calling the view. Any other flag leaves the status
     * unchanged but is still passed to the view.
     */
    private void onWriteResult(String flag) {
        switch (flag) {
            case "0":
            case "1":
            case "2":
            case "4":
            case "5":
                device.setStatus(SetupState.COMMAND_WRITTEN);
                break;

            case "6": {
                disposeAndReset();
                return;
            }

            case "8":
                device.setStatus(SetupState.WAITING);
                break;

        }
        view.onCommandResult(flag);
    }

    private void onWriteError(Throwable error) {
        onWriteFailure();
    }

    /**
     * Only logs. Notification errors stop at this point.
     */
    public void onNotificationSetupFailure() {
        Logger.debug("onNotificationSetupFailure()");
    }

    /**
     * Only logs. Write errors stop at this point.
     */
    public void onWriteFailure() {
        Logger.debug("onWriteFailure()");
    }

    /**
     * True only when the BLE device reports CONNECTED. onResume and every command-sending method
     * except writeCommands check it first, so their writes are skipped while the link is down.
     */
    public boolean isWifiConnected() {
        return connection != null && connection.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
    }

    private void subscribeShortNotifications() {
        disposables.add(dataSource.observeNotifications()
                .subscribe(this::handleShortNotification, this::onShortNotificationError));
    }

    private void onShortNotificationError(Throwable error) {
        onNotificationSetupFailure();
    }

    /**
     * Used by the Wi-Fi setup mode. It recognizes only '0', which logs and returns, '7', which
     * fails the connection, and 'F', which collects the SSID. Any other code sets the status to
     * WAITING, and no guide errors or diagnostic entries are written.
     */
    private void handleShortNotification(byte[] bytes) {
        Logger.debug("noti bytes %s : %s", bytes.length, Arrays.toString(bytes));
        SetupState state = SetupState.WAITING;
        String errorCode = "";
        switch (bytes[0]) {
            case '0':
                errorCode = "DISCONNECTED";
                Logger.debug("state : %s", errorCode);
                return;
            case '7':
                state = SetupState.CONNECTION_FAIL;
                break;
            case 'F':
                state = SetupState.CONNECTED_SSID;
                errorCode = "CONNECTED_SSID";
                Logger.info(errorCode);
                saveSsidBytes(bytes);
                break;
        }
        Logger.debug("state : %s", state.name());
        device.setStatus(state);
        view.onStatusChanged();
    }

    /**
     * The write subscription goes into the composite, so startSetup, startWifiSetup and
     * disposeAndReset cancel writes still in flight. Each result goes to onWriteResult.
     */
    private void writeCommands(ArrayList<Pair<UUID, byte[]>> list) {
        disposables.add(dataSource.write(list)
                .subscribe(this::onWriteResult, this::onWriteError));
    }

    private void sendLocationAdvertisement() {
        if (isWifiConnected()) {
            SetupDialogUtils.appendLog("BCC:sendLA");
            // "C400" is 4 bytes, so it goes out as a single 5-byte packet.
            ArrayList<Pair<UUID, byte[]>> commands = PacketEncoder.buildCommands(BleUuids.LOCATION_ADVERTISEMENT, "C400");

            writeCommands(commands);
        }
    }

    private void subscribeWifiStateForSetup() {
        disposables.add(dataSource.observeConnectionState()
                .subscribe(this::onWifiStateChangedForSetup, Throwable::printStackTrace));
    }

    /**
     * Same as the credential flow on connect, except that it asks for the connected SSID and calls
     * view.onConnected instead of sending credentials. The disconnect handling is identical.
     */
    private void onWifiStateChangedForSetup(Pair<RxBleConnection.RxBleConnectionState, Boolean> connState) {
        switch (connState.first) {
            case CONNECTED:
                connected = true;
                sendLocationAdvertisement();
                startReadUuidTimer();
                requestConnectedSsid();
                view.onConnected();
                break;
            case DISCONNECTED:
                boolean SsidFail = device.getStatus() == SetupState.CONNECTED_TO_NETWORK
                        || device.getStatus() == SetupState.CONNECTION_COMPLETE
                        || device.getStatus() == SetupState.AP_INTERNET_CONNECTED;

                if (SsidFail) {
                    disposeAndReset();
                    return;
                }

                boolean disSsidFail = connected || connState.second;

                if (disSsidFail) {
                    connected = false;
                    view.onDisconnected();
                    disposeAndReset();
                }
                break;
        }
    }

    /**
     * Delays the read by 50 ms and runs it on the main thread, so the flag checks and updates in
     * the UUID handlers all happen on that thread.
     */
    private void readFirstUuid() {
        Logger.debug("readFirstUuid() %s", firstUuidCount);
        SetupDialogUtils.appendLog("BCC:read1stU");
        uuidReadSubscription = Observable.timer(50L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::readFirstUuidAfterDelay, Throwable::printStackTrace);
    }

    private void readFirstUuidAfterDelay(Long tick) {
        Logger.info("50ms delay");
        disposables.add(dataSource.read(BleUuids.FIRST_UUID)
                .subscribe(this::onFirstUuidNotification, Throwable::printStackTrace));
    }

    /**
     * Clears all UUID state before the first read, so flags left from an earlier connection cannot
     * end the new cycle early. The first read starts right away, and the 5-second deadline runs
     * alongside it.
     */
    private void startReadUuidTimer() {
        Logger.debug("startReadUuidTimer()");
        if (uuidTimer != null && !uuidTimer.isDisposed()) {
            uuidTimer.dispose();
        }

        needsUuidAlert = false;
        timerExpired = false;
        firstUuidCount = 0;
        secondUuidCount = 0;
        firstUuidReceived = false;
        secondUuidReceived = false;

        readFirstUuid();
        uuidTimer = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUuidTimerTick, Throwable::printStackTrace);
    }

    // called in onUuidTimerTick()
    private void checkFullUuid() {
        // Does not alert here, because there is no context. It only sets needsUuidAlert, which the
        // next onResume reports.
        if (device != null) {
            if (firstUuidReceived && secondUuidReceived) {
                Logger.debug("checkFullUuid() true");
                SetupDialogUtils.appendLog("BCC:cFU! true");
            } else {
                Logger.debug("checkFullUuid() false");
                SetupDialogUtils.appendLog("BCC:cFU! false");
                needsUuidAlert = true;
            }
        }
    }

    /**
     * The timer and the delayed read are disposed on their own because they sit outside the
     * composite. clear() rather than dispose() keeps the composite usable for a later start call.
     */
    private void disposeAndReset() {
        if (uuidTimer != null) {
            uuidTimer.dispose();
        }
        if (uuidReadSubscription != null) {
            uuidReadSubscription.dispose();
        }
        dataSource.disconnect();
        disposables.clear();
        view = null;
    }

    /**
     * Reads alternate between halves until both are stored. A non-empty first half is stored, or
     * prepended to a stored second half; for example "AB12" with a stored "CD34" gives "AB12CD34",
     * and reading stops. An empty first half stops after the deadline, is retried while the second
     * half is already held, and otherwise moves on to the second half.
     */
    private void onFirstUuidNotification(byte[] bytes) {
        firstUuidCount++;
        // trim() drops leading and trailing characters up to U+0020, including NUL, so a half
        // padded only with zero bytes counts as empty.
        String uuid = new String(bytes, StandardCharsets.UTF_8).trim();
        if (!uuid.isEmpty()) {
            if (!firstUuidReceived) {
                firstUuidReceived = true;
                if (secondUuidReceived) {
                    uuid += device.getUuid();
                    device.setUuid(uuid);
                    Logger.info("  1 %s...%s -> uuid : %s", firstUuidReceived, secondUuidReceived, device.getUuid());
                    // both halves received, no need to read more
                    return;
                } else {
                    device.setUuid(uuid);
                    Logger.info("  2 %s...%s -> uuid : %s", firstUuidReceived, secondUuidReceived, device.getUuid());
                }
            } else {
                if (secondUuidReceived) {
                    return;
                } else {
                    Logger.info("  3 %s...%s -> uuid : %s", firstUuidReceived, secondUuidReceived, device.getUuid());
                }
            }
        } else {
            if (timerExpired) {
                return;
            } else if (secondUuidReceived) {
                if (!firstUuidReceived) {
                    Logger.info("  5 %s...%s -> uuid : %s", firstUuidReceived, secondUuidReceived, device.getUuid());
                    readFirstUuid();
                }
                return;
            } else {
                Logger.info("  4 %s...%s -> uuid : %s", firstUuidReceived, secondUuidReceived, device.getUuid());
            }
        }

        readSecondUuid();
    }

    private void readSecondUuid() {
        Logger.debug("readSecondUuid() %s", secondUuidCount);
        SetupDialogUtils.appendLog("BCC:read2ndU");
        uuidReadSubscription = Observable.timer(50L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::readSecondUuidAfterDelay, Throwable::printStackTrace);
    }


    /**
     * Same 50 ms delay and main-thread hop as for the first half. The read subscription itself
     * goes into the composite.
     */
    private void readSecondUuidAfterDelay(Long tick) {
        Logger.info("50ms delay");
        disposables.add(dataSource.read(BleUuids.SECOND_UUID)
                .subscribe(this::onSecondUuidNotification, Throwable::printStackTrace));
    }

    /**
     * Mirror of onFirstUuidNotification: a non-empty second half is appended after a stored first
     * half. An empty second half is retried while the first half is held and otherwise sends the
     * cycle back to the first half. Both stop when the deadline has passed.
     */
    private void onSecondUuidNotification(byte[] bytes) {
        secondUuidCount++;
        String uuid = new String(bytes, StandardCharsets.UTF_8).trim();
        if (!uuid.isEmpty()) {
            if (!secondUuidReceived) {
                secondUuidReceived = true;
                if (firstUuidReceived) {
                    uuid = device.getUuid() + uuid;
                    device.setUuid(uuid);
                    Logger.info("  6 %s...%s -> uuid : %s", firstUuidReceived, secondUuidReceived, device.getUuid());
                    return;
                } else {
                    device.setUuid(uuid);
                    Logger.info("  7 %s...%s -> uuid : %s", firstUuidReceived, secondUuidReceived, device.getUuid());
                }
            } else {
                if (firstUuidReceived) {
                    return;
                } else {
                    Logger.info("  8 %s...%s -> uuid : %s", false, true, device.getUuid());
                }
            }
        } else {
            if (timerExpired) {
                return;
            } else if (firstUuidReceived) {
                if (!secondUuidReceived) {
                    Logger.info("  10 %s...%s -> uuid : %s", true, false, device.getUuid());
                    readSecondUuid();
                }
                return;
            } else {
                Logger.info("  9 %s...%s -> uuid : %s", false, secondUuidReceived, device.getUuid());
            }
        }

        readFirstUuid();
    }

    /**
     * Drops the status byte and runs the rest through PacketEncoder.encode. Each resulting byte
     * becomes two uppercase hex digits joined by colons, so {0x0A, 0xFF} becomes "0A:FF". Results
     * shorter than 2 bytes are ignored, and an address already stored is never replaced.
     */
    private void saveWifiMacBytes(byte[] bytes) {
        StringBuilder wifiMacBuilder;
        String wifiMacAddress = null;
        wifiMacBuilder = new StringBuilder();

        byte[] newChars = Arrays.copyOfRange(bytes, 1, bytes.length);
        byte[] d = PacketEncoder.encode(newChars);
        int length = d.length;

        Logger.debug("saveBytesForWiFiMac() %s", length);
        if (length >= 2) {
            for (int i = 0; i < length; i++) {
                wifiMacBuilder.append(String.format("%02X", d[i] & 0xff));
                if (i < length - 1)
                    wifiMacBuilder.append(":");
            }
            Logger.info("  --> %s", String.valueOf(wifiMacBuilder));
            if (device.getWifiMacAddress() == null) {
                wifiMacAddress = String.valueOf(wifiMacBuilder);
                device.setWifiMacAddress(wifiMacAddress);
            }
        }
    }

    /**
     * Clearing first drops subscriptions from an earlier start, so a second call does not handle
     * each event twice.
     */
    public void startSetup() {
        disposables.clear();

        subscribeWifiStateForConnect(); // for usual setup mode
        dataSource.connect(); // for usual setup mode

        subscribeStateNotifications(); // for usual setup mode
    }

    /**
     * Same sequence as startSetup, but with the setup-mode state handler and the short
     * notification handler.
     */
    public void startWifiSetup() {
        disposables.clear();

        subscribeWifiStateForSetup(); // for Wi-Fi setup mode
        dataSource.connect(); // shared with usual setup mode

        subscribeShortNotifications(); // for Wi-Fi setup mode
    }

    /**
     * Queues the SSID packets first, then either the password plus command "0", or command "4"
     * when the password is null or empty. Everything goes out in one write list.
     */
    public void connectToApLegacy(String ssid, String password) {
        Logger.debug("connectToAp() old");
        if (isWifiConnected()) {
            ArrayList<Pair<UUID, byte[]>> commands = new ArrayList<>();
            commands.addAll(PacketEncoder.buildCommands(BleUuids.SSID, ssid));

            if (!TextUtils.isEmpty(password)) {
                commands.addAll(PacketEncoder.buildCommands(BleUuids.PASSWORD, password));
                commands.addAll(PacketEncoder.buildCommands(BleUuids.COMMAND, "0"));
            } else {
                commands.addAll(PacketEncoder.buildCommands(BleUuids.COMMAND, "4"));
            }
            writeCommands(commands);
        }
    }

    /**
     * Same as the legacy order, but the security mode is sent as a decimal string (3 becomes "3")
     * just before the final command, with or without a password.
     */
    public void connectToApOnChannel(String ssid, String password, int securityMode) {
        Logger.debug("connectToAp() %s", securityMode);
        if (isWifiConnected()) {
            ArrayList<Pair<UUID, byte[]>> commands = new ArrayList<>();
            commands.addAll(PacketEncoder.buildCommands(BleUuids.SSID, ssid));

            if (!TextUtils.isEmpty(password)) {
                commands.addAll(PacketEncoder.buildCommands(BleUuids.PASSWORD, password));
                commands.addAll(PacketEncoder.buildCommands(BleUuids.SECURITY_MODE, String.valueOf(securityMode)));
                commands.addAll(PacketEncoder.buildCommands(BleUuids.COMMAND, "0"));
            } else {
                commands.addAll(PacketEncoder.buildCommands(BleUuids.SECURITY_MODE, String.valueOf(securityMode)));
                commands.addAll(PacketEncoder.buildCommands(BleUuids.COMMAND, "4"));
            }
            writeCommands(commands);
        }
    }

    /**
     * Sends command "9". The reply is not handled here.
     */
    public void requestConnectedSsid() {
        Logger.debug("getConnectedSSID()");
        if (isWifiConnected()) {
            ArrayList<Pair<UUID, byte[]>> commands = PacketEncoder.buildCommands(BleUuids.COMMAND, "9");

            writeCommands(commands);
        }
    }

    /**
     * Assisted-injection factory: the speaker is supplied at call time, and the other constructor
     * arguments come from injection. PresenterFactory implements it.
     */
    @AssistedInject.Factory
    public interface Factory {
        BleSetupPresenter create(BleSpeaker device);
    }
}
