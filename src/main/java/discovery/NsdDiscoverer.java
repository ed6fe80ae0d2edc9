/*
 * Runs Android NSD discovery for one fixed service type and turns each resolved service into a
 * DeviceInfo emitted with status 1. Resolves run one at a time: the resolving flag marks one in
 * flight, later finds wait in the pending queue, and every resolve callback starts the next. Lost
 * services are only dropped from the queue, so this discoverer never emits a removal. Disposing
 * the observeServices subscription schedules stopServiceDiscovery on the io scheduler and then
 * completes the stream.
 */
package discovery;

import static app.device2.PrefsStore.guideEnabled;
import static app.device2.SetupDialogUtils.appendLog;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;

public class NsdDiscoverer {
    /**
     * True while a resolve is in flight. enqueueResolve sets it and resolveNext clears it once the
     * queue is empty.
     */
    private final AtomicBoolean resolving = new AtomicBoolean(false);
    private final ConcurrentLinkedQueue<NsdServiceInfo> pending = new ConcurrentLinkedQueue<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    private NsdManager nsdManager;
    private NsdManager.DiscoveryListener discoveryListener;

    /**
     * Shared by both NSD listeners and set on each subscribe, so a later subscription redirects
     * events from this instance.
     */
    private ObservableEmitter<DeviceInfo> emitter;

    private final NsdManager.ResolveListener resolveListener = new NsdManager.ResolveListener() {
        @Override
        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            appendLog("WDN:oRF! " + errorCode);
            // The queue advances before the error is examined, so one failed resolve does not
            // stall the rest.
            resolveNext();

            switch (errorCode) {
                case NsdManager.FAILURE_ALREADY_ACTIVE:
                    Logger.info("FAILURE_ALREADY_ACTIVE");
                    // The shared guideEnabled flag is raised only for this error code;
                    // startDiscovery lowers it again.
                    guideEnabled = true;
                    break;
                case NsdManager.FAILURE_INTERNAL_ERROR:
                    Logger.info("FAILURE_INTERNAL_ERROR");
                    break;
                case NsdManager.FAILURE_MAX_LIMIT:
                    Logger.info("FAILURE_MAX_LIMIT");
                    break;
            }
        }

        @Override
        public void onServiceResolved(NsdServiceInfo serviceInfo) {
            Logger.debug("onServiceResolved() NsdServiceInfo isFound() -> %s", serviceInfo.getServiceName() + "__" + (serviceInfo.getHost() != null ? serviceInfo.getHost().getHostAddress() : null));
            appendLog("WDN:oSRsv!");

            // A resolution without a host emits nothing but still advances the queue.
            if (serviceInfo.getHost() != null) {
                DeviceInfo device = new DeviceInfo();

                try {
                    // An exception while filling the device, such as a non-numeric Model_Type,
                    // drops it without ending the stream.
                    device.populateFromNsd(serviceInfo);
                    emitter.onNext(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                resolveNext();
            } else {
                appendLog("-null");
                resolveNext();
            }
        }
    };

    private void createDiscoveryListener() {
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onDiscoveryStarted(String serviceType) {
                Logger.debug("onDiscoveryStarted()");
            }

            @Override
            public void onServiceFound(NsdServiceInfo service) {
                Logger.debug("onServiceFound()");

                // The composed name feeds only the log lines; every found service is queued
                // whether or not it matches.
                String serviceName = service.getServiceName() + "." + service.getServiceType() + "local";
                Logger.info("  service name : %s", serviceName);

                appendLog("WDN:oSF! " + serviceName.contains("_lg-smart-device._tcp"));
                enqueueResolve(service);
            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {
                Logger.debug("onServiceLost() %s", service.getServiceName());
                appendLog("WDN:oSL!");

                // Only waiting entries are removed; a resolve already in flight for that name
                // still completes and emits.
                Iterator<NsdServiceInfo> iterator = pending.iterator();

                while (iterator.hasNext()) {
                    NsdServiceInfo next = iterator.next();

                    if (next.getServiceName().equals(service.getServiceName())) {
                        iterator.remove();
                    }
                }
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Logger.debug("onDiscoveryStopped()");
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Logger.error("onStartDiscoveryFailed()");
                appendLog("WDN:oSDF!");
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Logger.error("onStopDiscoveryFailed()");
            }
        };
    }

    private void subscribe(Context context, ObservableEmitter<DeviceInfo> emitter) {
        try {
            this.emitter = emitter;

            // Disposal triggers a deferred stop instead of stopping discovery inline.
            emitter.setCancellable(() -> {
                scheduleStop();
            });

            startDiscovery(context);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private static ObservableSource<Integer> delayOne() {
        return Observable.just(1);
    }

    private void stopDiscovery(Integer __) {
        // When the NSD system service was unavailable, no discovery was started, so completing is
        // all that remains.
        if (nsdManager != null) {
            nsdManager.stopServiceDiscovery(discoveryListener);
        }

        emitter.onComplete();
    }

    private void resolveNext() {
        // Example: A, B and C are found quickly. A resolves at once while B and C wait. A's
        // callback polls B and B's callback polls C. C's callback finds the queue empty and clears
        // the flag.
        NsdServiceInfo pendingResolve = pending.poll();

        if (pendingResolve != null) {
            resolve(pendingResolve);
        } else {
            resolving.set(false);
        }
    }

    private synchronized void enqueueResolve(NsdServiceInfo serviceInfo) {
        // The first caller to flip the flag resolves immediately; any other caller queues.
        if (resolving.compareAndSet(false, true)) {
            resolve(serviceInfo);
        } else {
            pending.add(serviceInfo);
        }
    }

    private void startDiscovery(Context context) {
        Logger.debug("startDiscovery()");

        nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);

        // If the system service is missing, nothing starts and the stream emits nothing until it
        // is disposed.
        if (nsdManager != null) {
            appendLog("WDN:startD!");
            createDiscoveryListener();
            nsdManager.discoverServices("_lg-smart-device._tcp", NsdManager.PROTOCOL_DNS_SD, discoveryListener);
            guideEnabled = false;
        }
    }

    private void resolve(NsdServiceInfo serviceInfo) {
        Logger.debug("startResolveService()");
        appendLog("WFN:sRS");
        nsdManager.resolveService(serviceInfo, resolveListener);
    }

    private void scheduleStop() {
        // The single value observed on the io scheduler moves the stop off the disposing thread.
        // doFinally then clears the composite.
        disposables.add(
            Observable.defer(NsdDiscoverer::delayOne)
                .observeOn(Schedulers.io())
                .doFinally(disposables::clear)
                .subscribe(
                    this::stopDiscovery,
                    emitter::onError
                )
        );
    }

    public Observable<DeviceInfo> observeServices(Context context) {
        return Observable.create(em -> subscribe(context, em));
    }
}
