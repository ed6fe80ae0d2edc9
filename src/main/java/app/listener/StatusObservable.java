package app.listener;

import app.base.Listener;
import app.debug.DebugFragment;

/**
 * Listener and its injector factory, both typed to DebugFragment.
 */
public interface StatusObservable extends Listener<DebugFragment> {

    public interface StatusObserver extends Listener.MembersInjectorFactory<DebugFragment> {}
}
