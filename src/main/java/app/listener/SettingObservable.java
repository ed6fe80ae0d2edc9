package app.listener;

import dagger.android.AndroidInjector;
import logs.LogFragment;

/**
 * AndroidInjector and its injector factory, both typed to LogFragment.
 */
public interface SettingObservable extends AndroidInjector<LogFragment> {

    public interface SettingObserver extends AndroidInjector.Factory<LogFragment> {}
}
