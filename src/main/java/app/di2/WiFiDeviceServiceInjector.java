/*
 * Declares the Dagger Android injector, and its factory, that injects members into a
 * WiFiDeviceService instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;

public interface WiFiDeviceServiceInjector extends AndroidInjector<WiFiDeviceService> {

    interface WiFiDeviceServiceInjectorFactory extends AndroidInjector.Factory<WiFiDeviceService> {

    }
}
