package app.device3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.wifi.WifiCallback;

import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Holds the bound WiFiDeviceService and the device it marks active. Subclasses react through
 * onNoDeviceFound and onServiceConnected.
 */
public abstract class BaseWifiDeviceConnector implements ServiceLifecycle, WifiCallback {
    protected Context context;
    protected WiFiDeviceService wifiService;
    protected SoundbarDevice activeDevice;
    protected CompositeDisposable disposables = new CompositeDisposable();
    private boolean bound;

    /**
     * True only once onServiceConnected has run and an active device has been recorded. release()
     * makes it false again.
     */
    protected boolean isConnected() {
        return activeDevice != null && wifiService != null;
    }

    protected void onNoDeviceFound() {
    }

    @Override
    public void onMessage(String str) {
        // Only a message equal to the active device's id triggers onNoDeviceFound. Other strings
        // are ignored, as is any message while no device is active.
        if (activeDevice != null && activeDevice.getId().equals(str)) {
            onNoDeviceFound();
        }
    }

    @Override
    public void onDeviceAdded(SoundbarDevice soundbarDevice) {
    }

    @Override
    public void release() {
        disposables.dispose();
        context = null;
        wifiService = null;
    }

    @Override
    public void bindService(Context context) {
        this.context = context;
        context.bindService(new Intent(context, WiFiDeviceService.class), serviceConnection, 1);
        bound = true;
    }

    @Override
    public void unbindService(Context context) {
        // The binding is released whenever bindService was called. wifiService is set only in
        // onServiceConnected, so before that there is no listener to deregister.
        if (bound) {
            bound = false;
            context.unbindService(serviceConnection);
        }
        if (wifiService != null) {
            wifiService.removeStateListener(this);
        }
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes WiFiDeviceService hands back a SoundBarService.ServiceBinder. Any
            // other binder type throws ClassCastException here.
            wifiService = (WiFiDeviceService) ((SoundBarService.ServiceBinder) iBinder).getService();
            wifiService.addStateListener(BaseWifiDeviceConnector.this);
            // Remember the device the service marks as active, if any
            boolean found = false;
            // There is no break, so when several devices are active the last one in the list wins.
            for (SoundbarDevice soundbarDevice : wifiService.getConnectedDevices()) {
                if (soundbarDevice.selected) {
                    activeDevice = soundbarDevice;
                    found = true;
                }
            }
            // When none is active, activeDevice keeps its previous value, and onNoDeviceFound runs
            // before onServiceConnected.
            if (!found) {
                onNoDeviceFound();
            }
            BaseWifiDeviceConnector.this.onServiceConnected();
        }
    };
}
