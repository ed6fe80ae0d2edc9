/*
 * The contract the list fragment and adapter rely on: rebuild rows, create one row, read the live
 * list, and release along with ServiceLifecycle.
 */
package app.settings.chromecast;

import java.util.List;

import app.device3.ServiceLifecycle;
import app.adapter.SettingItem;

public interface SettingsPresenter extends ServiceLifecycle {

    void reloadItems();

    SettingItem createItem(SettingItem.SettingItemType settingItemType);

    List<SettingItem> getItems();

    @Override
    void release();
}
