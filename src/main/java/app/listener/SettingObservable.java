package app.listener;

import dagger.android.AndroidInjector;
import app.setting.SettingData;

/**
 * AndroidInjector and its injector factory, both typed to SettingData.
 */
public interface SettingObservable extends AndroidInjector<SettingData> {

    public interface SettingObserver extends AndroidInjector.Factory<SettingData> {}
}
