/*
 * Merges devices reported by a JmDNS discoverer and an Android NSD discoverer into one map keyed
 * by uuid, and forwards additions and removals to a single listener. startDiscovery runs only
 * while not already running: it stores the listener and subscribes both streams on the io
 * scheduler. Events with status 1 go to addDevice, and any other status triggers a reachability
 * check that may remove the device. stopDiscovery disposes both subscriptions, drops the listener,
 * empties the map and allows another start.
 */
package discovery;

import static app.device2.SetupDialogUtils.appendLog;
import static app.device2.SetupDialogUtils.forceWifiNetwork;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

public class DiscoveryManager {
    private DeviceListener listener;
    private final ConcurrentHashMap<String, DeviceInfo> devices = new ConcurrentHashMap<>();

    private CompositeDisposable jmdnsDisposables = new CompositeDisposable();
    private CompositeDisposable nsdDisposables = new CompositeDisposable();

    private JmdnsDiscoverer jmdnsDiscoverer;
    private NsdDiscoverer nsdDiscoverer;

    private boolean running = false;

    /**
     * Synchronized so that concurrent callbacks from the two discoverers cannot interleave the
     * lookup and the put.
     */
    private synchronized void addDevice(DeviceInfo device) {
        appendLog("WDMM:aS!");

        if (device.getIpAddress() == null) {
            appendLog("-ip is empty");
            return;
        }

        // With no listener the device is neither stored nor reported, so events arriving after
        // stopDiscovery are ignored.
        if (listener != null) {
            if (devices.containsKey(device.getUuid())) {
                DeviceInfo found = devices.get(device.getUuid());

                // A uuid already present with the same host is a duplicate and is ignored. The
                // same uuid at a different host replaces the entry and is reported again.
                if (Objects.requireNonNull(found).getHostAddress().equals(device.getHostAddress())) {
                    return;
                }
            }

            devices.put(device.getUuid(), device);
            listener.onDeviceAdded(device);
        }
    }

    /**
     * The listener is told of the removal even when the uuid was not in the map.
     */
    private void removeDevice(DeviceInfo device) {
        devices.remove(device.getUuid());

        if (listener != null) {
            listener.onDeviceRemoved(device);
        }
    }

    private void onJmdnsDevice(DeviceInfo device) {
        if (device.getStatus() == 1) {
            addDevice(device);
        } else {
            checkReachable(device);
        }
    }

    /**
     * NsdDiscoverer only emits devices with status 1, so this path always ends in addDevice.
     */
    private void onNsdDevice(DeviceInfo device) {
        if (device.getStatus() == 1) {
            addDevice(device);
        } else {
            checkReachable(device);
        }
    }

    private synchronized void checkReachable(DeviceInfo device) {
        try {
            // Blocks for up to 5000 ms while holding the manager's lock, so addDevice calls wait
            // meanwhile. A null address throws here and is handled like an unreachable host.
            boolean result = device.getIpAddress().getAddress().isReachable(5000);
            Logger.info("ping result : %s", result);

            if (!result) {
                removeDevice(device);
            }
        } catch (Exception e) {
            e.printStackTrace();
            removeDevice(device);
        }
    }

    private void startJmdns() {
        Logger.debug("  startJmdns()");
        appendLog("WDMM:sJ!");
        jmdnsDiscoverer = new JmdnsDiscoverer();

        // The subscription is kept so stopDiscovery can dispose it, which runs the discoverer's
        // own teardown.
        jmdnsDisposables.add(
            jmdnsDiscoverer.discover().subscribeOn(Schedulers.io())
                .subscribe(this::onJmdnsDevice, Throwable::printStackTrace)
        );
    }

    private void startNsd(Context context) {
        Logger.debug("  startNSD()");
        appendLog("WDMM:startNSD!");
        nsdDiscoverer = new NsdDiscoverer();

        nsdDisposables.add(nsdDiscoverer.observeServices(context.getApplicationContext()).subscribeOn(Schedulers.io())
            .subscribe(this::onNsdDevice, Throwable::printStackTrace)
        );
    }

    public synchronized void startDiscovery(Context context, SharedPreferences sp, DeviceListener listener) {
        Logger.debug("startDiscovery()");

        // A second start while running is ignored, and the first listener is kept.
        if (!running) {
            this.running = true;
            this.listener = listener;

            appendLog("WDMM:startD!" + sp.getBoolean("key_wifi_soundbar_found", false));
            forceWifiNetwork(context);

            startJmdns();
            startNsd(context);
        }
    }

    public synchronized void stopDiscovery() {
        Logger.debug("stopDiscovery()");
        appendLog("WDMM:stopD!");

        // clear() disposes every subscription it holds, which makes both discoverers schedule
        // their shutdown.
        if (jmdnsDisposables != null && !jmdnsDisposables.isDisposed()) {
            jmdnsDisposables.clear();
        }

        if (nsdDisposables != null && !nsdDisposables.isDisposed()) {
            nsdDisposables.clear();
        }

        jmdnsDisposables = new CompositeDisposable();
        nsdDisposables = new CompositeDisposable();

        jmdnsDiscoverer = null;
        nsdDiscoverer = null;

        listener = null;
        devices.clear();
        running = false;
    }
}
