/*
 * Declares the Dagger Android injector, and its factory, that performs member injection into a
 * BluetoothDeviceService instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;

public interface BluetoothDeviceServiceInjector extends AndroidInjector<BluetoothDeviceService> {

    interface BluetoothDeviceServiceInjectorFactory extends AndroidInjector.Factory<BluetoothDeviceService> {
    }
}
