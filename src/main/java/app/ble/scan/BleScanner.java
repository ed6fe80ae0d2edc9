/*
 * Runs a ten-second BLE scan, keeps the newest result per MAC address, and at the end gives the
 * eligible speakers to every registered listener on the main thread. Each result flows through
 * onScanResult and handleScanData into the speakers map. Completion runs handleSearchResult2,
 * which filters and collects the results; an error instead calls onSearchDone on each listener.
 * The scanner field must be injected before startScan2, and stopScan2 cancels everything and
 * empties the map.
 */
package app.ble.scan;

import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import android.text.TextUtils;

import ble.speaker.DeviceScanResult;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import com.polidea.rxandroidble2.RxBleClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class BleScanner {

    public interface ScanListener {

        void onSpeakersFound(ArrayList<DeviceScanResult> speakers);

        void onSearchDone();

    }

    /**
     * Set by BleScannerInjector; startScan2 uses it, so it must be injected first.
     */
    RxBleClient scanner;

    public BleScanner() {
    }

    /**
     * Keyed by data.getDevice().getMacAddress(). Holds only the latest result per key until stopScan2 clears
     * it.
     */
    private final Map<String, DeviceScanResult> speakers = new ConcurrentHashMap<>();

    private final ArrayList<ScanListener> callbacks = new ArrayList<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    private Disposable scanDisposable;

    private void onScanError(Throwable error) {
        Timber.i("ERROR : %s", error.getMessage());
        disposables.add(Observable.fromIterable(callbacks).observeOn(AndroidSchedulers.mainThread()).subscribe(ScanListener::onSearchDone));
    }

    private void handleSearchResult2() {
        Timber.d("handleSearchResult()");
        final ArrayList<DeviceScanResult> curspeakers = new ArrayList<>();
        disposables.add(Observable.fromIterable(speakers.values())
                .filter(BleScanner::isEligible).doOnError(Throwable::printStackTrace).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((speaker) -> addSpeaker(curspeakers, speaker), Throwable::printStackTrace, () -> notifyCallbacks(curspeakers)));
    }

    private static boolean isEligible(DeviceScanResult speaker) {
        // Keeps results with RSSI strictly above -100 whose isSpeakerDevice check passes; -100
        // itself is dropped.
        return speaker.getRssi() > -100 && speaker.isSpeakerDevice();
    }

    private static void addSpeaker(ArrayList<DeviceScanResult> speakers, DeviceScanResult speaker) {
        speakers.add(speaker);
        Timber.i("added speaker : %s", speaker);
    }

    private void notifyCallbacks(ArrayList<DeviceScanResult> curspeakers) {
        for (ScanListener callback : callbacks)
            callback.onSpeakersFound(curspeakers);
    }

    private void onScanResult(ScanResult scanResult) {
        ScanData data = new ScanData(scanResult.getBleDevice(), scanResult.getRssi(), scanResult.getScanRecord().getBytes());
        handleScanData(data);
    }

    private void handleScanData(ScanData data) {
        // Results whose name is null or empty are ignored entirely.
        if (TextUtils.isEmpty(data.getDevice().getName()))
            return;
        DeviceScanResult oldDeviceScanResult = speakers.get(data.getDevice().getMacAddress());
        if (oldDeviceScanResult != null) {
            speakers.remove(oldDeviceScanResult.getAddress());
        }
        DeviceScanResult newDeviceScanResult = new DeviceScanResult(data.getDevice().getMacAddress(), data.getDevice().getName(), data.getRssi(), data.getScanRecord());
        if (newDeviceScanResult.isWifiSpeakerDevice() || newDeviceScanResult.isGoogleAssistantDevice()) {
            resolveDuplicates(newDeviceScanResult);
        }
        // The put happens after resolveDuplicates, so the new result is not compared with itself,
        // and it replaces any entry under the same MAC.
        speakers.put(data.getDevice().getMacAddress(), newDeviceScanResult);
    }

    private void resolveDuplicates(DeviceScanResult newResult) {
        for (DeviceScanResult result : speakers.values()) {
            // Names match ignoring case. For example, a stored KITCHEN and a new Kitchen that is a
            // wifi speaker set the stored result's type to 0; if the new one instead passes
            // isGoogleAssistantDevice, its own type becomes 0.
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
        Timber.d("registerScanResultCallback()");
        callbacks.add(callback);
    }

    public void startScan2() {
        Timber.d("startScan()");
        scanDisposable = scanner.scanBleDevices(new ScanSettings.Builder().setScanMode(1).setCallbackType(1).build())
                .take(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .doOnError(Throwable::printStackTrace).subscribe(this::onScanResult, this::onScanError, this::handleSearchResult2);
    }

    public void stopScan2() {
        Timber.d("stopScan() scanDisposable : %s", scanDisposable);
        if (scanDisposable != null && !scanDisposable.isDisposed())
            scanDisposable.dispose();
        scanDisposable = null;
        // Clearing disposables also cancels a result or error delivery still in progress, so
        // listeners may get nothing for a stopped scan.
        disposables.clear();
        speakers.clear();
    }

    public void unregisterScanResultCallback(ScanListener callback) {
        callbacks.remove(callback);
    }

}
