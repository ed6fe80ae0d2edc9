package app.setup.wifi;

import o9.a_2;

import bleconnection.SoundbarService;

import ble.speaker.BleSpeaker;

public final class PresenterFactory implements BleSetupPresenter.Factory {
    private final a_2<PresenterComponent.Builder> builderProvider;
    private final a_2<SoundbarService> connectionFactoryProvider;

    public PresenterFactory(a_2<PresenterComponent.Builder> builderProvider, a_2<SoundbarService> connectionFactoryProvider) {
        this.builderProvider = builderProvider;
        this.connectionFactoryProvider = connectionFactoryProvider;
    }

    @Override
    public BleSetupPresenter create(BleSpeaker device) {
        return new BleSetupPresenter(this.builderProvider.get(), this.connectionFactoryProvider.get(), device);
    }
}
