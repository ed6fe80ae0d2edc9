/*
 * Builds and fills the Wi-Fi side's objects without a generated graph. inject(WiFiDeviceService)
 * obtains a SpeakerDiscoveryManager from WifiConnectionProvider, which is given this class's
 * wifiComponentBuilder; that builder's component then sets the manager's fields. The socket and
 * connection builders are likewise passed down as method references, so deeper objects are filled
 * only when they ask. The Context, preferences and WifiManager are shared by every object, while
 * the two Retrofit providers are asked again for each CdnNoticeManager.
 */
package app.connection.wiring;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import app.cdn.CdnNoticeInjector;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceFieldSetters;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceServiceFieldSetters;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnection;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnectionFactoryImpl;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnectionInjector;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketConnectionManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SocketManagerInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The Wi-Fi, socket and connection components, built by hand over the application's Context,
 * preferences, WifiManager and Retrofit instances. Every builder returned here makes the objects
 * its module methods make, so each SpeakerDiscoveryManager gets its own DiscoveryManager,
 * SocketConnectionManager and CdnNoticeManager, and each SocketConnection its own handlers.
 */
public final class WifiComponents {

    private final Context context;
    private final SharedPreferences preferences;
    private final WifiManager wifiManager;
    /**
     * Read only when a CdnNoticeManager is injected, never at construction; the same holds for
     * fileRetrofit.
     */
    private final Provider<Retrofit> retrofit;
    private final Provider<Retrofit> fileRetrofit;

    public WifiComponents(Context context, SharedPreferences preferences, WifiManager wifiManager,
                          Provider<Retrofit> retrofit, Provider<Retrofit> fileRetrofit) {
        this.context = context;
        this.preferences = preferences;
        this.wifiManager = wifiManager;
        this.retrofit = retrofit;
        this.fileRetrofit = fileRetrofit;
    }

    /**
     * WiFiDeviceService's fields: a new SpeakerDiscoveryManager, the connectivity receiver that
     * drives it, and the WifiManager.
     */
    public void inject(WiFiDeviceService service) {
        // One WifiModule serves both providers, so the controller and the receiver are built from
        // the same module.
        WifiModule module = new WifiModule();
        SpeakerDiscoveryManager deviceController = new WifiConnectionProvider(module, this::wifiComponentBuilder).get();
        WiFiDeviceServiceFieldSetters.setDeviceController(service, deviceController);
        // The receiver's provider gets a supplier that returns the controller made above, so the
        // receiver drives that same instance rather than a new one.
        WiFiDeviceServiceFieldSetters.setConnectivityReceiver(service, new WifiReceiverProvider(module, () -> deviceController).get());
        WiFiDeviceServiceFieldSetters.setWifiManager(service, wifiManager);
    }

    public WifiComponent.WifiComponentBuilder wifiComponentBuilder() {
        return new WifiComponent.WifiComponentBuilder() {
            // A fresh ConnectionModule, unless setModule replaces it before build.
            private ConnectionModule module = new ConnectionModule();

            @Override
            public WifiComponent.WifiComponentBuilder setModule(ConnectionModule connectionModule) {
                module = connectionModule;
                return this;
            }

            @Override
            public WifiComponent build() {
                // The module is captured when build runs, so a later setModule on this builder
                // does not change components already built.
                ConnectionModule connectionModule = module;
                // The component is a single-method injector: each call fills the given manager's
                // fields with newly provided objects.
                return manager -> {
                    WiFiDeviceFieldSetters.setWifiManager(manager, wifiManager);
                    WiFiDeviceFieldSetters.setNsdDiscovery(manager, new DeviceOptionsProvider(connectionModule).get());
                    WiFiDeviceFieldSetters.setSocketClient(manager,
                            new SocketConnectorProvider(connectionModule, WifiComponents.this::socketComponentBuilder).get());
                    WiFiDeviceFieldSetters.setContext(manager, context);
                    WiFiDeviceFieldSetters.setPreferences(manager, preferences);
                    WiFiDeviceFieldSetters.setVersionService(manager,
                            new ConnectionHandlerProvider(connectionModule, WifiComponents.this::connectionComponentBuilder).get());
                };
            }
        };
    }

    public SocketComponent.SocketComponentBuilder socketComponentBuilder() {
        return new SocketComponent.SocketComponentBuilder() {
            // A fresh SocketModule unless setModule replaces it; build captures it the same way as
            // the Wi-Fi builder does.
            private SocketModule module = new SocketModule();

            @Override
            public SocketComponent.SocketComponentBuilder setModule(SocketModule socketModule) {
                module = socketModule;
                return this;
            }

            @Override
            public SocketComponent build() {
                SocketModule socketModule = module;
                return new SocketComponent() {
                    @Override
                    public void inject(SocketConnectionManager socketConnector) {
                        // The factory holds the builder method, so each SocketConnection it
                        // creates can be injected through a new socket component.
                        SocketManagerInjector.setConnectionFactory(socketConnector,
                                new SocketConnectionFactoryImpl(WifiComponents.this::socketComponentBuilder));
                    }

                    @Override
                    public void inject(SocketConnection socketConnection) {
                        // Each inject call creates a new session handler and a new request sender
                        // from the captured module.
                        SocketConnectionInjector.setConnectionHandler(socketConnection, new SocketSessionProvider(socketModule).get());
                        SocketConnectionInjector.setRequestSender(socketConnection, new SocketMessengerProvider(socketModule).get());
                    }
                };
            }
        };
    }

    public ConnectionComponent.ConnectionComponentBuilder connectionComponentBuilder() {
        // This builder takes no module: build returns an injector that sets a CdnNoticeManager's
        // context, preferences and both Retrofit instances.
        return () -> cdnNoticeManager -> {
            CdnNoticeInjector.injectContext(cdnNoticeManager, context);
            CdnNoticeInjector.injectPrefs(cdnNoticeManager, preferences);
            // get() is called on each injection, so whatever the provider returns at that moment
            // is used.
            CdnNoticeInjector.injectRetrofit(cdnNoticeManager, retrofit.get());
            CdnNoticeInjector.injectFileRetrofit(cdnNoticeManager, fileRetrofit.get());
        };
    }
}
