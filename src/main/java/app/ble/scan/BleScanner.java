package app.ble.scan;

import a8.e_2;
import a8.f_2;

import android.text.TextUtils;

import ble.speaker.DeviceScanResult;

import f8.l_2;

import i8.b;
import i8.c_2;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import q7.c0_2;

/**
 * Collects named scan results per device key and, when a scan ends, reports eligible speakers to
 * the registered listeners.
 */
public class BleScanner {

    public interface ScanListener {

        void onSpeakersFound(ArrayList<DeviceScanResult> speakers);

        void onSearchDone();

    }

    /**
     * Set only through BleScannerInjector. Calling startScan2 before injection throws
     * NullPointerException.
     */
    c0_2 scanner;

    public BleScanner() {
    }

    /**
     * Keyed by data.getDevice().c(). Holds only the latest result per key until stopScan2 clears
     * it.
     */
    private final Map<String, DeviceScanResult> speakers = new ConcurrentHashMap<>();

    private final ArrayList<ScanListener> callbacks = new ArrayList<>();

    private final b disposables = new b();

    private c_2 scanDisposable;

    private void onScanError(Throwable error) {
        lc.a_2.f("ERROR : %s", error.getMessage());
        disposables.a(l_2.S(callbacks).e0(h8.a_2.a()).r0(ScanListener::onSearchDone));
    }

    private void handleSearchResult2() {
        lc.a_2.c("handleSearchResult()");
        // The same list instance is filled by addSpeaker and then handed to every listener.
        final ArrayList<DeviceScanResult> curspeakers = new ArrayList<>();
        disposables.a(l_2.S(speakers.values())
                .H(BleScanner::isEligible).x(Throwable::printStackTrace).w0(d9.a_2.d()).e0(h8.a_2.a())
                .t0((speaker) -> addSpeaker(curspeakers, speaker), Throwable::printStackTrace, () -> notifyCallbacks(curspeakers)));
    }

    /**
     * The signal must be stronger than -100, so a result at exactly -100 is dropped.
     */
    private static boolean isEligible(DeviceScanResult speaker) {
        return speaker.getRssi() > -100 && speaker.isSpeakerDevice();
    }

    private static void addSpeaker(ArrayList<DeviceScanResult> speakers, DeviceScanResult speaker) {
        speakers.add(speaker);
        lc.a_2.f("added speaker : %s", speaker);
    }

    private void notifyCallbacks(ArrayList<DeviceScanResult> curspeakers) {
        for (ScanListener callback : callbacks)
            callback.onSpeakersFound(curspeakers);
    }

    private void onScanResult(e_2 scanResult) {
        ScanData data = new ScanData(scanResult.a(), scanResult.b(), scanResult.c().w());
        handleScanData(data);
    }

    private void handleScanData(ScanData data) {
        // Results with a null or empty name are never stored.
        if (TextUtils.isEmpty(data.getDevice().getName()))
            return;
        DeviceScanResult oldDeviceScanResult = speakers.get(data.getDevice().c());
        if (oldDeviceScanResult != null) {
            speakers.remove(oldDeviceScanResult.getAddress());
        }
        DeviceScanResult newDeviceScanResult = new DeviceScanResult(data.getDevice().c(), data.getDevice().getName(), data.getRssi(), data.getScanRecord());
        // Runs before the put, so the new result is not compared with itself.
        if (newDeviceScanResult.isWifiSpeakerDevice() || newDeviceScanResult.isGoogleAssistantDevice()) {
            resolveDuplicates(newDeviceScanResult);
        }
        speakers.put(data.getDevice().c(), newDeviceScanResult);
    }

    /**
     * Names match case-insensitively. A new Wi-Fi speaker sets matching stored results to type 0,
     * while a new Google Assistant device sets itself to 0. The Wi-Fi check wins when both apply.
     */
    private void resolveDuplicates(DeviceScanResult newResult) {
        for (DeviceScanResult result : speakers.values()) {
            if (result.getName().equalsIgnoreCase(newResult.getName())) {
                if (newResult.isWifiSpeakerDevice()) {
                    result.setType(0);
                } else if (newResult.isGoogleAssistantDevice()) {
                    newResult.setType(0);
                }
            }
        }
    }

    public void registerScanResultCallback2(ScanListener callback) {
        lc.a_2.c("registerScanResultCallback()");
        callbacks.add(callback);
    }

    public void startScan2() {
        lc.a_2.c("startScan()");
        scanDisposable = scanner.c(new f_2.b().d(1).c(1).a())
                .B0(10, TimeUnit.SECONDS).w0(d9.a_2.c())
                .x(this::onScanError).t0(this::onScanResult, this::onScanError, this::handleSearchResult2);
    }

    public void stopScan2() {
        lc.a_2.c("stopScan() scanDisposable : %s", scanDisposable);
        if (scanDisposable != null && !scanDisposable.e())
            scanDisposable.f();
        scanDisposable = null;
        disposables.d();
        // Callbacks stay registered; only the collected results are dropped.
        speakers.clear();
    }

    public void unregisterScanResultCallback(ScanListener callback) {
        callbacks.remove(callback);
    }

}
