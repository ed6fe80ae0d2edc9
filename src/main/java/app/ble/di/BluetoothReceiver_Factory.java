package app.ble.di;

import app.bluetooth.BluetoothScanPresenter;
import app.bluetooth.BluetoothScanView;
import app.device3.RegisteredReceiver;

import e8.c_2;
import e8.f_2;

import o9.a_2;

/**
 * Builds a new receiver on every get(), reading both providers each time.
 */
public final class BluetoothReceiver_Factory implements c_2<RegisteredReceiver> {
    private final a_2<BluetoothScanView> handlerProvider;

    private final a_2<BluetoothScanPresenter> adapterProvider;

    public BluetoothReceiver_Factory(a_2<BluetoothScanView> handlerProvider, a_2<BluetoothScanPresenter> adapterProvider) {
        this.handlerProvider = handlerProvider;
        this.adapterProvider = adapterProvider;
    }

    public static BluetoothReceiver_Factory create(a_2<BluetoothScanView> handlerProvider, a_2<BluetoothScanPresenter> adapterProvider) {
        return new BluetoothReceiver_Factory(handlerProvider, adapterProvider);
    }

    /**
     * Delegates to BluetoothModule.provideDiscoveryReceiver, passing the view and the presenter in
     * that order.
     */
    public static RegisteredReceiver provideReceiver(BluetoothScanView handler, BluetoothScanPresenter adapter) {
        return f_2.e(BluetoothModule.provideDiscoveryReceiver(handler, adapter));
    }

    @Override
    public RegisteredReceiver get() {
        return provideReceiver(handlerProvider.get(), adapterProvider.get());
    }
}
