package app.setup.wifi;

import e8.c_2;

import o9.a_2;

import bleconnection.SoundbarService;

public final class PresenterFactoryProvider implements c_2<PresenterFactory> {
    private final a_2<PresenterComponent.Builder> builderProvider;
    private final a_2<SoundbarService> connectionFactoryProvider;

    public PresenterFactoryProvider(a_2<PresenterComponent.Builder> builderProvider, a_2<SoundbarService> connectionFactoryProvider) {
        this.builderProvider = builderProvider;
        this.connectionFactoryProvider = connectionFactoryProvider;
    }

    public static PresenterFactoryProvider create(a_2<PresenterComponent.Builder> builderProvider, a_2<SoundbarService> connectionFactoryProvider) {
        return new PresenterFactoryProvider(builderProvider, connectionFactoryProvider);
    }

    @Override
    public PresenterFactory get() {
        return newPresenterFactory(this.builderProvider, this.connectionFactoryProvider);
    }

    public static PresenterFactory newPresenterFactory(a_2<PresenterComponent.Builder> builderProvider, a_2<SoundbarService> connectionFactoryProvider) {
        return new PresenterFactory(builderProvider, connectionFactoryProvider);
    }
}
