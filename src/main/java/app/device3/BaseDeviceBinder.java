/*
 * Binds to the Bluetooth device service, and once the binder arrives it stores the service,
 * registers this object as an SPP UI listener, reads the device info from SPP connection 0 and
 * then calls the subclass hook onServiceConnected. The expected order is bindService, then the
 * connection callback, then unbindService and finally release. The context, deviceService, device
 * and bound flag are shared by these steps.
 */
package app.device3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;

import device.BluetoothDevice2;
import app.soundbar.spp.MessageListener;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Binds to BluetoothDeviceService and registers itself as an SPP UI listener; subclasses learn of
 * the connection only through onServiceConnected.
 */
public abstract class BaseDeviceBinder implements ServiceLifecycle, MessageListener {
    protected Context context;
    protected BluetoothDeviceService deviceService;
    protected BluetoothDevice2 device;
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected boolean bound = false;
    private final ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be a SoundBarService.ServiceBinder, or this cast throws.
            BaseDeviceBinder.this.deviceService = (BluetoothDeviceService) ((SoundBarService.ServiceBinder) service).getService();
            BaseDeviceBinder baseDeviceBinder = BaseDeviceBinder.this;
            baseDeviceBinder.deviceService.registerSppUiListener2(baseDeviceBinder);
            BaseDeviceBinder baseDeviceBinder2 = BaseDeviceBinder.this;
            // device stays null when SPP connection 0 does not exist yet.
            baseDeviceBinder2.device = baseDeviceBinder2.deviceService.getSppManager().getConnection(0) != null ? BaseDeviceBinder.this.deviceService.getSppManager().getConnection(0).getDeviceInfo() : null;
            // The hook runs last, so subclasses can rely on deviceService, the listener
            // registration and device all being set.
            BaseDeviceBinder.this.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void release() {
        this.deviceService = null;
        // A disposed CompositeDisposable also disposes anything added to it later, so this object
        // should not be reused after release.
        this.disposables.dispose();
        this.context = null;
    }

    @Override
    public void bindService(Context context2) {
        this.context = context2;
        Intent intent = new Intent(context2, BluetoothDeviceService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE. bound becomes true only when the system accepts the
        // bind request.
        if (context2.bindService(intent, this.connection, 1)) {
            this.bound = true;
        }
    }

    @Override
    public void unbindService(Context context2) {
        if (this.bound) {
            // The binding is released whenever the bind request succeeded; unregistering happens
            // only after the service has connected. bound is cleared either way.
            context2.unbindService(this.connection);
            if (this.deviceService != null) {
                this.deviceService.unregisterSppUiListener2(this);
            }
            this.bound = false;
        }
    }
}
