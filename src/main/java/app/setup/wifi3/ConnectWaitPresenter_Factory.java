/*
 * Dagger factory for ConnectWaitPresenterImpl. get takes a listener from the provider each time it
 * is called and builds a new presenter with it. newInstance builds one directly from a listener it
 * is given.
 */
package app.setup.wifi3;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConnectWaitPresenter_Factory implements Factory<ConnectWaitPresenterImpl> {
    private final Provider<ConnectWaitListener> listenerProvider;

    public ConnectWaitPresenter_Factory(Provider<ConnectWaitListener> listenerProvider) {
        this.listenerProvider = listenerProvider;
    }

    public static ConnectWaitPresenter_Factory create(Provider<ConnectWaitListener> listenerProvider) {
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
