package app.callback;

import dagger.android.AndroidInjector;
import app.setup4.WifiAgreementFragment;

/**
 * AndroidInjector specialised for WifiAgreementFragment; DeviceObserver is its matching
 * injector factory.
 */
public interface DeviceCallback extends AndroidInjector<WifiAgreementFragment> {
    interface DeviceObserver extends AndroidInjector.Factory<WifiAgreementFragment> {

    }
}
