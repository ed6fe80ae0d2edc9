/*
 * Supplies, as static Dagger provider methods, a Bluetooth discovery receiver and two list
 * adapters, each built around a presenter passed in by the caller. The receiver turns discovery
 * broadcasts into presenter calls: progress is shown when discovery starts, hidden when it
 * finishes, and a connect request is made for each found device whose name passes a prefix check.
 */
package app.ble.di;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import app.bluetooth.BluetoothScanPresenter;
import app.bluetooth.BluetoothScanView;
import app.bluetooth.DeviceListAdapter;
import app.device3.RegisteredReceiver;
import app.screen.BaseModule;
import app.setup.devices.DeviceListPresenter;
import timber.log.Timber;

public abstract class BluetoothModule extends BaseModule
{
    static RegisteredReceiver provideDiscoveryReceiver(BluetoothScanView view, final BluetoothScanPresenter presenter)
    {
        return new RegisteredReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                final String action = intent.getAction();

                // Only the three actions below are handled; any other broadcast falls through the
                // switch with no effect.
                switch (action)
                {
                    case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                        presenter.showProgress();
                        break;

                    case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                        presenter.hideProgress();
                        break;

                    case BluetoothDevice.ACTION_FOUND:
                    {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // A found broadcast with no device extra, or a device with no address, is
                        // skipped.
                        if (device != null && device.getAddress() != null)
                        {
                            // Both branches require the name to start with one of two fixed
                            // three-character prefixes, so the alias only picks the label. A
                            // device whose alias is shorter than three characters, say two, falls
                            // to the next branch and is connected under its name instead.
                            if(device.getAlias() != null && device.getAlias().length() >= 3 &&
                                    device.getName() != null && device.getName().length() >= 3 &&
                                    (device.getName().startsWith("LG ") || device.getName().startsWith("LG-")))
                            {
                                Timber.d("provideBTReceiver...Alias %s", device.getAlias());

                                presenter.connectDevice(device, device.getAlias());
                            }
                            else if(device.getName() != null && device.getName().length() >= 3 &&
                                    (device.getName().startsWith("LG ") || device.getName().startsWith("LG-")))
                            {
                                Timber.d("provideBTReceiver...Name %s", device.getName());

                                presenter.connectDevice(device, device.getName());
                            }
                        }

                        break;
                    }
                }
            }
        };
    }

    static DeviceListAdapter provideScanHandler(BluetoothScanPresenter adapter)
    {
        return new DeviceListAdapter(adapter);
    }

    /**
     * Fully qualified because a second class named DeviceListAdapter, from another package, is
     * imported for provideScanHandler.
     */
    static app.setup.devices.DeviceListAdapter provideController(DeviceListPresenter presenter)
    {
        return new app.setup.devices.DeviceListAdapter(presenter);
    }

}
