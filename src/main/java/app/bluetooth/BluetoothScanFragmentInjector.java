/*
 * Static setters that fill BluetoothScanFragment's package-private dependencies. Adapter and
 * receiver must be set before onCreateView uses them, and presenter before onStart binds it.
 */
package app.bluetooth;

import app.device3.RegisteredReceiver;

public final class BluetoothScanFragmentInjector {

    public static void setAdapter(BluetoothScanFragment bluetoothScanFragment, DeviceListAdapter adapter) {
        bluetoothScanFragment.adapter = adapter;
    }

    public static void setReceiver(BluetoothScanFragment bluetoothScanFragment, RegisteredReceiver receiver) {
        bluetoothScanFragment.receiver = receiver;
    }

    public static void setPresenter(BluetoothScanFragment bluetoothScanFragment, BluetoothScanPresenter presenter) {
        bluetoothScanFragment.presenter = presenter;
    }
}
