package app.listener;

import dagger.android.AndroidInjector;

import settings.dns.DnsSettingsFragment;

/**
 * AndroidInjector and its injector factory, both typed to DnsSettingsFragment.
 */
public interface PlayerObservable extends AndroidInjector<DnsSettingsFragment> {

    public interface PlayerObserver extends AndroidInjector.Factory<DnsSettingsFragment> {}
}
