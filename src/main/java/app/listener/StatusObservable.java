package app.listener;

import dagger.android.AndroidInjector;
import app.debug.DebugFragment;

/**
 * AndroidInjector and its injector factory, both typed to DebugFragment.
 */
public interface StatusObservable extends AndroidInjector<DebugFragment> {

    public interface StatusObserver extends AndroidInjector.Factory<DebugFragment> {}
}
