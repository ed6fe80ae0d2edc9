/*
 * Builds nested injectors from the service's long-lived providers. build() returns a ViewComponent
 * that gives a MultiSppManager a connection provider, which yields a fresh ServiceBuilder per
 * call. Each ServiceBuilder, once it has an address and a module, yields an injector for one
 * SppConnection, and any AppBuilder it makes shares that connection's device. setModule must be
 * called before the ViewComponent injects, and each builder's setters before its build().
 */
package app.firmware2;

import android.content.Context;
import android.content.SharedPreferences;
import app.cdn.CdnNoticeInjector;
import app.cdn.CdnNoticeManager;
import app.firmware.FirmwareUpdater;
import app.firmware.FirmwareUpdaterBinder;
import app.soundbar.spp.MultiSppManagerInjector;
import app.soundbar.spp.SppConnectionInjector;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import dagger.internal.DoubleCheck;
import device.BluetoothDevice2;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * The Bluetooth service's connection graph, written out as Dagger would generate it from
 * FirmwareModule and AppModule. ViewComponent gives MultiSppManager its SppConnection factory;
 * each connection's ServiceComponent makes one device for its address and, around it, the
 * connection's firmware updater, CDN notice manager, disposables, connectivity receiver and
 * listener list; AppComponent fills the updater and the notice manager. The service is every
 * connection's callback and the updater's view.
 */
public final class FirmwareComponents implements ViewComponent.ViewComponentBuilder {
  /**
   * Kept as providers rather than values, so each get() happens when a connection or updater is
   * injected.
   */
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Retrofit> fileRetrofitProvider;
  private final BluetoothDeviceService service;
  private FirmwareModule module;

  public FirmwareComponents(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<Retrofit> retrofitProvider, Provider<Retrofit> fileRetrofitProvider, BluetoothDeviceService service) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.retrofitProvider = retrofitProvider;
    this.fileRetrofitProvider = fileRetrofitProvider;
    this.service = service;
  }

  @Override
  public ViewComponent.ViewComponentBuilder setModule(FirmwareModule module) {
    this.module = module;
    return this;
  }

  @Override
  public ViewComponent build() {
    // module is read when the manager is injected, not when build() runs, so a later setModule
    // still takes effect. ServiceBuilder::new gives each requested connection its own builder.
    return manager -> MultiSppManagerInjector.setFactory(manager, module.provideConnectionProvider(ServiceBuilder::new));
  }

  private final class ServiceBuilder implements ServiceComponent.ServiceComponentBuilder {
    private String address;
    private AppModule module;

    @Override
    public ServiceComponent.ServiceComponentBuilder setAddress(String address) {
      this.address = address;
      return this;
    }

    @Override
    public ServiceComponent.ServiceComponentBuilder setModule(AppModule module) {
      this.module = module;
      return this;
    }

    @Override
    public ServiceComponent build() {
      // Copied to locals so the graph built here no longer follows later setter calls on this
      // builder.
      AppModule appModule = module;
      String deviceAddress = address;
      // DoubleCheck memoizes, so every consumer in this component, including each AppBuilder, sees
      // one BluetoothDevice2 for the address. For example, the connection's device info and the
      // updater's device are the same object.
      Provider<BluetoothDevice2> deviceProvider = DoubleCheck.provider(DeviceFactory.create(appModule, () -> deviceAddress));
      // One CompositeDisposable, shared by the connection and its connectivity receiver.
      Provider<CompositeDisposable> disposablesProvider = DoubleCheck.provider(CompositeDisposableFactory.create(appModule));
      // Not memoized: each get() yields a new AppBuilder, but all of them share deviceProvider.
      Provider<AppComponent.AppComponentBuilder> appBuilderProvider = () -> new AppBuilder(deviceProvider);
      return connection -> {
        SppConnectionInjector.setContext(connection, contextProvider.get());
        SppConnectionInjector.setAudioController(connection, RemoteServiceFactory.create(appModule, appBuilderProvider).get());
        SppConnectionInjector.setDisposables(connection, disposablesProvider.get());
        // The receiver gets the service lazily through a lambda, along with the same disposables
        // the connection holds.
        SppConnectionInjector.setStatusHolder(connection, ConnectivityReceiverFactory.create(appModule, deviceProvider, () -> service, disposablesProvider).get());
        SppConnectionInjector.setSppService(connection, LocalServiceFactory.create(appModule, appBuilderProvider).get());
        SppConnectionInjector.setDeviceInfo(connection, deviceProvider.get());
        SppConnectionInjector.setCallback(connection, service);
        SppConnectionInjector.setListeners(connection, FirmwareListFactory.create(appModule).get());
      };
    }
  }

  private final class AppBuilder implements AppComponent.AppComponentBuilder {
    private final Provider<BluetoothDevice2> deviceProvider;
    private FirmwareInfoProvider provider;

    AppBuilder(Provider<BluetoothDevice2> deviceProvider) {
      this.deviceProvider = deviceProvider;
    }

    @Override
    public AppComponent.AppComponentBuilder setProvider(FirmwareInfoProvider provider) {
      this.provider = provider;
      return this;
    }

    @Override
    public AppComponent build() {
      // The returned component reads provider only when an updater is injected, so setProvider
      // must come before injectRemoteService.
      return new AppComponent() {
        @Override
        public void injectLocalService(CdnNoticeManager localService) {
          CdnNoticeInjector.injectContext(localService, contextProvider.get());
          CdnNoticeInjector.injectPrefs(localService, preferencesProvider.get());
          CdnNoticeInjector.injectRetrofit(localService, retrofitProvider.get());
          CdnNoticeInjector.injectFileRetrofit(localService, fileRetrofitProvider.get());
        }

        @Override
        public void injectRemoteService(FirmwareUpdater remoteService) {
          // The Bluetooth service acts as the updater's view, just as it is the connection's
          // callback above.
          FirmwareUpdaterBinder.setView(remoteService, service);
          FirmwareUpdaterBinder.setContext(remoteService, contextProvider.get());
          FirmwareUpdaterBinder.setPrefs(remoteService, preferencesProvider.get());
          FirmwareUpdaterBinder.setDevice(remoteService, deviceProvider.get());
          // A new FirmwareInfoFactory and a new DensityTagFactory are built on each injection,
          // both from the provider set on this builder.
          FirmwareUpdaterBinder.setFirmwareInfo(remoteService, new FirmwareInfoFactory(provider, preferencesProvider, deviceProvider,
              new DensityTagFactory(provider, contextProvider)).get());
        }
      };
    }
  }
}
