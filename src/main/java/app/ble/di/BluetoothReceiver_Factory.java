/*
 * Dagger factory that yields a RegisteredReceiver. It pulls a scan view and a presenter from its
 * two providers and hands them to BluetoothModule.provideDiscoveryReceiver, so each get() builds a
 * fresh receiver.
 */
package app.ble.di;

import app.bluetooth.BluetoothScanPresenter;
import app.bluetooth.BluetoothScanView;
import app.device3.RegisteredReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluetoothReceiver_Factory implements Factory<RegisteredReceiver> {
    private final Provider<BluetoothScanView> handlerProvider;

    private final Provider<BluetoothScanPresenter> adapterProvider;

    public BluetoothReceiver_Factory(Provider<BluetoothScanView> handlerProvider, Provider<BluetoothScanPresenter> adapterProvider) {
        this.handlerProvider = handlerProvider;
        this.adapterProvider = adapterProvider;
    }

    public static BluetoothReceiver_Factory create(Provider<BluetoothScanView> handlerProvider, Provider<BluetoothScanPresenter> adapterProvider) {
        return new BluetoothReceiver_Factory(handlerProvider, adapterProvider);
    }

    public static RegisteredReceiver provideReceiver(BluetoothScanView handler, BluetoothScanPresenter adapter) {
        // checkNotNullFromProvides throws if the module method returns null, so callers never
        // receive a null receiver.
        return Preconditions.checkNotNullFromProvides(BluetoothModule.provideDiscoveryReceiver(handler, adapter));
    }

    @Override
    public RegisteredReceiver get() {
        // Both providers are queried on every call, and nothing is cached.
        return provideReceiver(handlerProvider.get(), adapterProvider.get());
    }
}
