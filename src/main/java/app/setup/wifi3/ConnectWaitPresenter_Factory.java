package app.setup.wifi3;

import e8.c_2;

/**
 * Each get() builds a new presenter around the listener from the provider.
 */
public final class ConnectWaitPresenter_Factory implements c_2<ConnectWaitPresenterImpl> {
    private final o9.a_2<ConnectWaitListener> listenerProvider;

    public ConnectWaitPresenter_Factory(o9.a_2<ConnectWaitListener> listenerProvider) {
        this.listenerProvider = listenerProvider;
    }

    public static ConnectWaitPresenter_Factory create(o9.a_2<ConnectWaitListener> listenerProvider) {
        return new ConnectWaitPresenter_Factory(listenerProvider);
    }

    public static ConnectWaitPresenterImpl newInstance(ConnectWaitListener listener) {
        return new ConnectWaitPresenterImpl(listener);
    }

    @Override
    public ConnectWaitPresenterImpl get() {
        return newInstance(listenerProvider.get());
    }
}
