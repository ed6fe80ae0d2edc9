/*
 * Wires the app's injection graph by hand. The constructor builds shared providers from AppModule
 * and NetworkModule, registers one lambda per injectable class in a class-keyed map, and last
 * wraps that map in a DispatchingAndroidInjector. The activities and the application receive that
 * dispatcher. SharedPreferences and the HTTP cache are memoized and shared, while presenters,
 * adapters and per-service graphs are created anew on every injection.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.MediaApplicationPreferencesInjector;
import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceServiceSetters;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.debug.DebugFragmentActivity;
import com.lge.media.lgsoundbar.home.HomeActivity;
import com.lge.media.lgsoundbar.setting.chromecast.ChromeCastFragmentActivity;
import com.lge.media.lgsoundbar.setting.update.FirmwareUpdateActivity;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;
import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;
import com.lge.media.lgsoundbar.setup.permission.PermissionActivity;
import com.lge.media.lgsoundbar.setup.splash.SplashActivity;
import com.lge.media.lgsoundbar.setup.tou.SoundBarTosActivity;

import app.alexa.auth.AlexaSetupFragment;
import app.alexa.auth.AlexaSetupFragmentInjector;
import app.alexa.auth.AlexaSetupPresenterFactory;
import app.alexa.auth.ConfirmFragment;
import app.alexa.auth.ConfirmFragmentInjector;
import app.alexa.auth.ConfirmPresenterFactory;
import app.alexa.auth.LoginFragment;
import app.alexa.auth.LoginFragmentInjector;
import app.alexa.auth.LoginPresenterFactory;
import app.ble.scan.BleScannerProvider;
import app.ble.di.BluetoothReceiver_Factory;
import app.ble.di.ScanHandler_Factory;
import app.ble.di.ScanController_Factory;
import app.bluetooth.BluetoothScanFragment;
import app.devicesetup.DeviceConnectPresenter_Factory;
import app.setup.devices.DeviceListPresenterFactory;
import app.setup.devices.DeviceSearchFragmentInjector;
import app.bluetooth.BluetoothScanFragmentInjector;
import app.bluetooth.DeviceScanPresenter;
import app.bluetooth.DeviceScanPresenterFactory;
import app.firmware2.FirmwareComponents;
import app.soundbar.spp.MultiSppManager;
import opp.SppSettingsStore;
import app.connection.wiring.WifiComponents;
import app.device3.SoundbarActivityAccessor;
import app.device3.SoundbarBaseActivity;
import app.device3.WifiManagerAccessor;
import app.device3.WifiNetworkFragment;
import app.home.AppSettings;
import app.adapter.ManualDownloadFragment;
import app.adapter.ServiceInjector;
import app.debug.DebugFragment;
import app.debug.DebugFragmentHelper;
import app.settings.FragmentPreferencesSetter;
import app.settings.NotificationSettingsFragment;
import app.settings.chromecast.FragmentPrefsBinder;
import app.settings.chromecast.SettingsListFragment;
import app.home.HomeUiDataSetters;
import app.di.ModelProvider;
import app.lighting.LightingFragment;
import app.lighting.LightingFragmentInjector;
import app.lighting.LightingPresenter;
import app.lighting.LightingPresenterFactory;
import app.provider.DeviceFactory;
import folder.browser.FolderListFragment;
import folder.browser.FolderListFragmentInjector;
import folder.browser.FolderListPresenter;
import folder.browser.FolderListPresenterFactory;
import app.setup.connect.ConnectFragment;
import app.setup.connect.ConnectFragmentInjector;
import app.setup.connect.ConnectPresenterFactory;
import app.setup.wifi.PresenterFactoryProvider;
import app.setup.wifi2.FoundDeviceFragment;
import app.setup.wifi2.FoundDeviceFragmentInjector;
import app.setup.wifi3.ConnectFailFragment;
import app.setup.wifi3.ConnectFailFragmentInjector;
import app.setup.wifi3.ConnectWaitFragment;
import app.setup.wifi3.ConnectWaitFragmentInjector;
import app.setup.wifi3.ConnectWaitPresenter_Factory;
import app.setup.wifi3.ScanFragment;
import app.setup.wifi3.ScanFragmentInjector;
import app.setup.wifi3.ScanPresenterImpl;
import app.setup4.ChromecastSetupFragment;
import app.setup4.ChromecastSetupFragmentHelper;
import app.setup4.CountryCodeFragment;
import app.setup4.CountryCodeFragmentSetters;
import app.setup4.DeviceInfoFragment;
import app.setup4.DeviceInfoFragmentHelper;
import app.setup4.DeviceNameFragment;
import app.setup4.DeviceNameFragmentHelper;
import app.setup4.MusicFlowAppFragment;
import app.setup4.MusicFlowAppFragmentHelper;
import app.setup5.AutoConnectPresenterFactory;
import app.setup5.SetupFragmentAccessor;
import app.setup5.SetupSplashFragment;
import securitymode.SecurityModeSelectFragment;
import settings.dns.DnsSettingsFragment;
import settings.dns.DnsSettingsFragmentAccessor;
import securitymode.SecurityModeSelectFragmentInjector;
import setup.bluetooth.WifiEnableFragment;
import setup.bluetooth.WifiEnableFragmentSetter;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;

import retrofit2.Retrofit;

/**
 * The application's component, written out as Dagger would generate it: AppModule's providers,
 * and one members injector per activity, fragment and service class, each setting the fields its
 * *Injector/*Accessor/*Setters/*Helper class names. DaggerApplication, DaggerAppCompatActivity and
 * DaggerService reach them through the DispatchingAndroidInjector; BaseFragment skips a fragment
 * class that has none.
 */
public final class ComponentFactories implements MediaApplicationInjector {

    /**
     * This single AppModule instance backs every module-based provider built in the constructor,
     * including the MediaServiceFactory ones made during injection.
     */
    private final AppModule module = new AppModule();
    /**
     * Class-keyed registry filled by bind(). A second bind for the same class would replace the
     * first, because HashMap.put overwrites the entry.
     */
    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
    /**
     * Assigned last in the constructor. The activity and application injectors read it only when
     * they run, which is after construction.
     */
    private final DispatchingAndroidInjector<Object> androidInjector;

    /**
     * InstanceFactory always returns the application that was passed to the constructor.
     */
    final Provider<MediaApplication> applicationProvider;
    final Provider<Context> contextProvider;
    /**
     * Memoized by DoubleCheck, so every class injected here shares one SharedPreferences instance.
     */
    final Provider<SharedPreferences> preferencesProvider;
    /**
     * wifiManagerProvider and locationManagerProvider are not memoized, so each get() calls the
     * module's factory again.
     */
    final Provider<WifiManager> wifiManagerProvider;
    final Provider<LocationManager> locationManagerProvider;

    public static MediaApplicationInjectorFactory factory() {
        // The constructor reference implements the factory interface, so callers can create the
        // component while the constructor stays private.
        return ComponentFactories::new;
    }

    private ComponentFactories(MediaApplication application) {
        // Order matters here: each factory captures the provider references passed to it, so
        // contextProvider must exist before the preference, Wi-Fi and location providers are built
        // from it.
        applicationProvider = InstanceFactory.create(application);
        contextProvider = ApplicationContextFactory.create(module, applicationProvider);
        // The file name comes from PreferenceNameFactory. The DoubleCheck wrapper makes
        // SharedPreferencesFactory run at most once.
        preferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(module, contextProvider, PreferenceNameFactory.create(module)));
        wifiManagerProvider = WifiManagerFactory.create(module, contextProvider);
        locationManagerProvider = LocationManagerFactory.create(module, contextProvider);

        // activities
        bind(SplashActivity.class, this::injectActivity);
        // Each activity bound with this::injectActivity must be a SoundbarBaseActivity for the
        // method reference to compile. Each gets the dispatcher plus the shared preferences.
        bind(SoundBarTosActivity.class, this::injectActivity);
        bind(PermissionActivity.class, this::injectActivity);
        bind(ExceptionActivity.class, this::injectActivity);
        bind(SetupFragmentActivity.class, this::injectActivity);
        bind(HomeActivity.class, this::injectActivity);
        bind(NormalFragmentActivity.class, this::injectActivity);
        bind(DebugFragmentActivity.class, this::injectActivity);
        bind(ChromeCastFragmentActivity.class, this::injectActivity);
        bind(FirmwareUpdateActivity.class, this::injectActivity);

        // fragments
        bind(SetupSplashFragment.class, fragment -> {
            // injectNetworkFragment accepts only a WifiNetworkFragment, so every fragment class
            // passed to it is one; it sets nothing but the Wi-Fi manager.
            injectNetworkFragment(fragment);
            SetupFragmentAccessor.setPrefs(fragment, preferencesProvider.get());
            SetupFragmentAccessor.setLocationManager(fragment, locationManagerProvider.get());
            // A new flow controller is made per injection. It reaches the fragment through a
            // provider lambda and keeps the preferences provider rather than a fixed instance.
            SetupFragmentAccessor.setFlowController(fragment, AutoConnectPresenterFactory.create(() -> fragment, preferencesProvider).get());
        });
        bind(ConnectFragment.class, fragment -> {
            injectNetworkFragment(fragment);
            // This ConnectPresenterFactory is app.setup.connect's. FoundDeviceFragment below uses
            // the factory of the same name from app.setup.wifi2, written out in full.
            ConnectFragmentInjector.setPresenter(fragment, ConnectPresenterFactory.create(() -> fragment).get());
            ConnectFragmentInjector.setPrefs(fragment, preferencesProvider.get());
        });
        bind(CountryCodeFragment.class, fragment -> {
            CountryCodeFragmentSetters.setPreferences(fragment, preferencesProvider.get());
            CountryCodeFragmentSetters.setLocationManager(fragment, locationManagerProvider.get());
        });
        bind(WifiEnableFragment.class, fragment -> {
            // The context is the one ApplicationContextFactory derives from the application, not
            // the fragment's own.
            WifiEnableFragmentSetter.setContext(fragment, contextProvider.get());
            WifiEnableFragmentSetter.setWifiManager(fragment, wifiManagerProvider.get());
        });
        // These four setup fragments need only that application-derived context.
        bind(ChromecastSetupFragment.class, fragment -> ChromecastSetupFragmentHelper.setContext(fragment, contextProvider.get()));
        bind(MusicFlowAppFragment.class, fragment -> MusicFlowAppFragmentHelper.setContext(fragment, contextProvider.get()));
        bind(DeviceInfoFragment.class, fragment -> DeviceInfoFragmentHelper.setContext(fragment, contextProvider.get()));
        bind(DeviceNameFragment.class, fragment -> DeviceNameFragmentHelper.setContext(fragment, contextProvider.get()));
        bind(FoundDeviceFragment.class, fragment -> FoundDeviceFragmentInjector.setPresenter(fragment, app.setup.wifi2.ConnectPresenterFactory.create(() -> fragment,
                PresenterFactoryProvider.create(() -> () -> presenter -> { }, MediaServiceFactory.create(module, applicationProvider))::get).get()));
        bind(ConnectFailFragment.class, fragment -> ConnectFailFragmentInjector.injectPrefs(fragment, preferencesProvider.get()));
        // Each injection makes a new presenter, which reaches the fragment through a provider
        // lambda.
        bind(ConnectWaitFragment.class, fragment -> ConnectWaitFragmentInjector.injectPresenter(fragment, ConnectWaitPresenter_Factory.create(() -> fragment).get()));
        // Built directly with the fragment, with no factory in between.
        bind(ScanFragment.class, fragment -> ScanFragmentInjector.injectPresenter(fragment, new ScanPresenterImpl(fragment)));
        bind(DnsSettingsFragment.class, fragment -> DnsSettingsFragmentAccessor.setPreferences(fragment, preferencesProvider.get()));
        bind(NotificationSettingsFragment.class, fragment -> {
            injectNetworkFragment(fragment);
            FragmentPreferencesSetter.setPreferences(fragment, preferencesProvider.get());
        });
        bind(ManualDownloadFragment.class, fragment -> {
            injectNetworkFragment(fragment);
            ServiceInjector.injectPrefs(fragment, preferencesProvider.get());
            ServiceInjector.injectLocationManager(fragment, locationManagerProvider.get());
        });
        bind(SettingsListFragment.class, fragment -> {
            injectNetworkFragment(fragment);
            FragmentPrefsBinder.injectPreferences(fragment, preferencesProvider.get());
        });
        bind(DebugFragment.class, fragment -> {
            injectNetworkFragment(fragment);
            DebugFragmentHelper.setPreferences(fragment, preferencesProvider.get());
        });
        bind(SecurityModeSelectFragment.class, fragment -> SecurityModeSelectFragmentInjector.injectScanner(fragment,
                BleScannerProvider.create(MediaServiceFactory.create(module, applicationProvider)).get()));
        bind(AlexaSetupFragment.class, fragment -> {
            injectNetworkFragment(fragment);
            AlexaSetupFragmentInjector.injectPresenter(fragment, AlexaSetupPresenterFactory.create(() -> fragment).get());
        });
        bind(LoginFragment.class, fragment -> {
            injectNetworkFragment(fragment);
            LoginFragmentInjector.injectPresenter(fragment, LoginPresenterFactory.create(() -> fragment).get());
        });
        bind(ConfirmFragment.class, fragment -> {
            injectNetworkFragment(fragment);
            ConfirmFragmentInjector.injectPresenter(fragment, ConfirmPresenterFactory.create(() -> fragment).get());
        });
        bind(AppSettings.class, fragment -> {
            injectNetworkFragment(fragment);
            HomeUiDataSetters.setWifiManager(fragment, wifiManagerProvider.get());
            HomeUiDataSetters.setLocationManager(fragment, locationManagerProvider.get());
            HomeUiDataSetters.setPreferences(fragment, preferencesProvider.get());
        });
        bind(LightingFragment.class, fragment -> {
            // The presenter is created once and captured, so the adapter's provider returns the
            // same presenter the fragment holds rather than a second one.
            LightingPresenter presenter = LightingPresenterFactory.create(() -> fragment).get();
            LightingFragmentInjector.setPresenter(fragment, presenter);
            LightingFragmentInjector.setAdapter(fragment, ModelProvider.create(() -> presenter).get());
        });
        bind(FolderListFragment.class, fragment -> {
            // Same pattern: one presenter shared by the fragment and its adapter.
            FolderListPresenter presenter = FolderListPresenterFactory.create(() -> fragment).get();
            FolderListFragmentInjector.injectPresenter(fragment, presenter);
            FolderListFragmentInjector.injectAdapter(fragment, DeviceFactory.create(() -> presenter).get());
        });
        // Package-qualified names are needed where two packages each hold a class of the same
        // simple name, as with the calibration fragments and the two DeviceSearchFragment classes.
        bind(app.calibration3.CalibrationFragment.class, fragment -> {
            injectNetworkFragment(fragment);
            app.calibration3.CalibrationFragment_MembersInjector.injectPresenter(fragment, app.calibration3.CalibrationPresenter_Factory.create(() -> fragment).get());
        });
        bind(app.jalvilin.JalviLinFragment.class, fragment -> {
            injectNetworkFragment(fragment);
            app.jalvilin.JalviLinFragmentInjector.injectPresenter(fragment, app.jalvilin.JalviLinPresenterFactory.create(() -> fragment).get());
        });
        bind(app.calibration.CalibrationFragment.class, fragment -> {
            injectNetworkFragment(fragment);
            app.calibration.CalibrationFragmentInjector.bindController(fragment, app.calibration.CalibrationPresenterFactory.of(() -> fragment).get());
        });
        bind(app.calibration2.CalibrationErrorFragment.class, fragment -> {
            injectNetworkFragment(fragment);
            // The rear-support checker is made per injection from the fragment.
            app.calibration2.CalibrationErrorFragmentInjector.setRearSupport(fragment, app.calibration2.WifiRearSupportCheckerFactory.create(() -> fragment).get());
        });

        // services: the Bluetooth side's and the Wi-Fi side's collaborators are added to these
        NetworkModule networkModule = new NetworkModule();
        // Memoized, so both HTTP clients below share one cache.
        Provider<Cache> cacheProvider = DoubleCheck.provider(CacheFactory.create(networkModule, contextProvider));
        Provider<String> baseUrlProvider = BaseUrlFactory.create(networkModule);
        // retrofitProvider's client carries the module's interceptor, a logging interceptor and
        // the cache. It is not memoized, so each get() builds a new Retrofit.
        Provider<Retrofit> retrofitProvider = RetrofitFactory.create(networkModule, InterceptedClientFactory.create(networkModule,
                InterceptorFactory.create(networkModule), LoggingInterceptorFactory.create(networkModule), cacheProvider), baseUrlProvider);
        // fileRetrofitProvider's client has logging and the cache but not the module's
        // interceptor; both clients share the base URL provider.
        Provider<Retrofit> fileRetrofitProvider = PlainRetrofitFactory.create(networkModule,
                LoggingClientFactory.create(networkModule, LoggingInterceptorFactory.create(networkModule), cacheProvider), baseUrlProvider);
        // Each Wi-Fi service injection builds a new WifiComponents. It receives instances of the
        // context, preferences and Wi-Fi manager, but the Retrofit providers themselves, so
        // clients are made only when it calls get().
        bind(WiFiDeviceService.class, service -> new WifiComponents(contextProvider.get(), preferencesProvider.get(),
                wifiManagerProvider.get(), retrofitProvider, fileRetrofitProvider).inject(service));
        bind(BluetoothDeviceService.class, service -> {
            BluetoothDeviceServiceSetters.setPreferences(service, preferencesProvider.get());
            // Both the settings store and the firmware graph are handed this service instance.
            // Each service injection gets its own store, MultiSppManager and FirmwareComponents.
            BluetoothDeviceServiceSetters.setDeviceSettings(service, new SppSettingsStore(contextProvider.get(), service));
            // FirmwareComponents receives providers, not instances, so the connection graph
            // fetches the context, preferences and Retrofit when each connection is injected.
            BluetoothDeviceServiceSetters.setConnectionState(service, new MultiSppManager(
                    new FirmwareComponents(contextProvider, preferencesProvider, retrofitProvider, fileRetrofitProvider, service)));
        });
        bind(app.devicesetup.DeviceSearchFragment.class, fragment -> {
            injectNetworkFragment(fragment);
            // The presenter keeps the preferences provider, while the fragment gets the shared
            // instance directly.
            app.devicesetup.ConnectFragmentInjector.injectPresenter(fragment, DeviceConnectPresenter_Factory.create(() -> fragment, preferencesProvider).get());
            app.devicesetup.ConnectFragmentInjector.injectPreferences(fragment, preferencesProvider.get());
        });
        bind(app.setup.devices.DeviceSearchFragment.class, fragment -> {
            // One presenter is reused for the fragment and for the scan controller passed as its
            // adapter.
            app.setup.devices.DeviceListPresenter presenter = DeviceListPresenterFactory.create(() -> fragment).get();
            DeviceSearchFragmentInjector.injectPresenter(fragment, presenter);
            DeviceSearchFragmentInjector.injectAdapter(fragment, ScanController_Factory.create(() -> presenter).get());
            DeviceSearchFragmentInjector.injectPreferences(fragment, preferencesProvider.get());
        });
        bind(BluetoothScanFragment.class, fragment -> {
            // One presenter is shared by the fragment, its scan handler and its Bluetooth
            // receiver; the receiver also reaches the fragment itself.
            DeviceScanPresenter presenter = DeviceScanPresenterFactory.create(() -> fragment, preferencesProvider).get();
            BluetoothScanFragmentInjector.setPresenter(fragment, presenter);
            BluetoothScanFragmentInjector.setAdapter(fragment, ScanHandler_Factory.create(() -> presenter).get());
            BluetoothScanFragmentInjector.setReceiver(fragment, BluetoothReceiver_Factory.create(() -> fragment, () -> presenter).get());
        });

        // Built after every bind, so the dispatcher is created from the filled registry. The
        // second map, for string-keyed injectors, is empty.
        androidInjector = DispatchingAndroidInjector_Factory.newInstance(injectors, Collections.emptyMap());
    }

    /**
     * Registers the members injector of one class; every instance of that class is handed to it.
     */
    <T> void bind(Class<T> type, AndroidInjector<T> injector) {
        // The factory ignores the instance it is given and always returns the one injector, so
        // create(x).inject(x) simply runs the registered lambda on x.
        AndroidInjector.Factory<T> factory = instance -> injector;
        // The provider returns that same factory on every call.
        injectors.put(type, () -> factory);
    }

    private void injectActivity(SoundbarBaseActivity activity) {
        // Gives the activity the same dispatcher that holds every registration above.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, androidInjector);
        // These are the same memoized preferences that every fragment receives.
        SoundbarActivityAccessor.setPreferences(activity, preferencesProvider.get());
    }

    private void injectNetworkFragment(WifiNetworkFragment fragment) {
        // A fresh get() per fragment, since this provider is not memoized.
        WifiManagerAccessor.setWifiManager(fragment, wifiManagerProvider.get());
    }

    @Override
    public void inject(MediaApplication application) {
        // The application gets the same memoized preferences as every activity and fragment,
        // followed by the dispatcher.
        MediaApplicationPreferencesInjector.injectPreferences(application, preferencesProvider.get());
        DaggerApplication_MembersInjector.injectAndroidInjector(application, androidInjector);
    }
}
