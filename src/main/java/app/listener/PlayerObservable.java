package app.listener;

import app.base.Listener;

import settings.dns.DnsSettingsFragment;

/**
 * Listener and its injector factory, both typed to DnsSettingsFragment.
 */
public interface PlayerObservable extends Listener<DnsSettingsFragment> {

    public interface PlayerObserver extends Listener.MembersInjectorFactory<DnsSettingsFragment> {}
}
