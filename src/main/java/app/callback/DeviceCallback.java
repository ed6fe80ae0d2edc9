package app.callback;

import app.injection.Listener;
import app.setup4.WifiAgreementFragment;

/**
 * Listener specialised for WifiAgreementFragment; DeviceObserver is its matching
 * MembersInjectorFactory.
 */
public interface DeviceCallback extends Listener<WifiAgreementFragment> {
    interface DeviceObserver extends Listener.MembersInjectorFactory<WifiAgreementFragment> {

    }
}
