/*
 * Supplies the system WifiManager: get() takes a Context from its provider and asks
 * AppModule.provideWifiManager for the Wi-Fi service. The proxy's not-null check throws a
 * NullPointerException if the lookup returns null, for example on a device without that service.
 */
package app.di2;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WifiManagerFactory implements Factory<WifiManager> {

    private final AppModule module;
    private final Provider<Context> contextProvider;

    public WifiManagerFactory(AppModule appModule, Provider<Context> contextProvider) {
        this.module = appModule;
        this.contextProvider = contextProvider;
    }


    public static WifiManagerFactory create(AppModule appModule, Provider<Context> contextProvider) {
        return new WifiManagerFactory(appModule, contextProvider);
    }

    public static WifiManager proxyProvideWifiManager(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideWifiManager(context));
    }

    @Override
    public WifiManager get() {
        return proxyProvideWifiManager(this.module, this.contextProvider.get());
    }
}
