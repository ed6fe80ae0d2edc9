/*
 * Supplies the objects the firmware components inject: two services built from the component
 * builder, a CompositeDisposable, a Bluetooth device wrapper looked up by address, an empty
 * listener list and a connectivity receiver. The receiver closes over the device, the SPP event
 * listener and the disposable container. On a network-change broadcast it pushes version-check
 * messages into the listener when the device's task states show a failure.
 */
package app.firmware2;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import app.cdn.CdnNoticeManager;
import app.device2.DeviceInfo;
import app.device3.RegisteredReceiver;
import app.firmware.FirmwareUpdater;
import app.soundbar.spp.ConnectionMessage;
import app.soundbar.spp.MessageListener;
import device.BluetoothDevice2;
import app.soundbar.spp.SppEventListener;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class AppModule {

    /**
     * Both services receive the builder itself rather than a built component.
     */
    CdnNoticeManager provideLocalService(AppComponent.AppComponentBuilder builder) {
        return new CdnNoticeManager(builder);
    }

    FirmwareUpdater provideRemoteService(AppComponent.AppComponentBuilder builder) {
        return new FirmwareUpdater(builder);
    }

    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    RegisteredReceiver provideConnectivityReceiver(BluetoothDevice2 device, SppEventListener listener, CompositeDisposable disposables) {
        return new RegisteredReceiver() {
            private static void sendCdnVersionCheck(BluetoothDevice2 device, SppEventListener l) {
                ConnectionMessage message = ConnectionMessage.builder(device, ConnectionMessage.MessageType.RUN_CDN_VERSION_CHECK).build();
                l.onPacket(message);
            }

            private static void sendModelImageVersionCheck(BluetoothDevice2 device, SppEventListener l) {
                ConnectionMessage message = ConnectionMessage.builder(device, ConnectionMessage.MessageType.RUN_MODEL_IMAGE_VERSION_CHECK).build();
                l.onPacket(message);
            }

            // Once the network is back, retry the version checks that failed while offline.
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    if (DeviceInfo.isNetworkConnected(context)) {
                        // The CDN check is resent only when the last task failed, the event
                        // counter has reached the firmware count and the device is idle. For
                        // example, FAIL with 3 of 3 and not busy sends it, while FAIL with 2 of 3
                        // does not.
                        if ((device.getTaskState() == BluetoothDevice2.TaskState.FAIL) && (device.getEventCounter() == device.getFirmwareCount()) && !device.isBusy()) {
                            Logger.log("network connect");
                            // With no scheduler, just() emits at once, so the message reaches the
                            // listener inside subscribe; the disposable only joins the shared
                            // container.
                            disposables.add(Observable.just(listener).subscribe((l) -> sendCdnVersionCheck(device, l)));
                        }
                        // This is checked independently of the block above, so one broadcast can
                        // send both messages.
                        if ((device.getPendingTaskState() == BluetoothDevice2.TaskState.FAIL)) {
                            disposables.add(Observable.just(listener).subscribe((l) -> sendModelImageVersionCheck(device, l)));
                        }
                    } else {
                        Logger.log("network disconnect");
                    }
                }
            }
        };
    }

    /**
     * Each call wraps a fresh device object for the given address.
     */
    BluetoothDevice2 provideDevice(String address) {
        return new BluetoothDevice2(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
    }

    List<MessageListener> provideFirmwareList() {
        return new ArrayList<>();
    }
}
