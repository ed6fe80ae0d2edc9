package app.listener;

import app.base.Listener;
import app.setting.SettingData;

/**
 * Listener and its injector factory, both typed to SettingData.
 */
public interface SettingObservable extends Listener<SettingData> {

    public interface SettingObserver extends Listener.MembersInjectorFactory<SettingData> {}
}
