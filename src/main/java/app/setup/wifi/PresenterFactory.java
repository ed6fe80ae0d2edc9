/*
 * Implements the presenter's assisted factory. Each create call takes a new component builder and
 * BLE client from the providers and combines them with the given speaker into a new
 * BleSetupPresenter.
 */
package app.setup.wifi;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleClient;

import ble.speaker.BleSpeaker;

public final class PresenterFactory implements BleSetupPresenter.Factory {
    private final Provider<PresenterComponent.Builder> builderProvider;
    private final Provider<RxBleClient> connectionFactoryProvider;

    public PresenterFactory(Provider<PresenterComponent.Builder> builderProvider, Provider<RxBleClient> connectionFactoryProvider) {
        this.builderProvider = builderProvider;
        this.connectionFactoryProvider = connectionFactoryProvider;
    }

    @Override
    public BleSetupPresenter create(BleSpeaker device) {
        return new BleSetupPresenter(this.builderProvider.get(), this.connectionFactoryProvider.get(), device);
    }
}
