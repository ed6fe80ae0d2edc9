/*
 * Declares what a settings screen needs from its presenter on top of ServiceLifecycle: two item
 * lists, an item factory, device name and type queries, screen openers, a notification toggle and
 * its disposables.
 */
package app.settings;

import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.adapter.SettingItem;
import app.device3.ServiceLifecycle;

public interface AppSettingsPresenter extends ServiceLifecycle {

    boolean isSoundCheckAvailable();

    void openSoundCheckWifi(final boolean showSoundCheckStartButton);

    String getDeviceName();

    List<SettingItem> getSettingItems();

    List<SettingItem> getAppItems();

    boolean isWifiSpeaker();

    SettingItem createItem(final SettingItem.SettingItemType itemType);

    CompositeDisposable getCompositeDisposable();

    void refreshDeviceState();

    void toggleSoftwareUpdateNotification();
}
