/*
 * Builds setting rows for a presenter: createItem makes a bare item from the type alone, while
 * createItemWithAction creates it through the presenter and attaches a click listener.
 */
package app.settings;

import app.adapter.SettingItem;

public final class SettingItemFactory {

    public static SettingItem createItem(AppSettingsPresenter presenter, SettingItem.SettingItemType type) {
        return new SettingItem(type);
    }

    public static SettingItem createItemWithAction(AppSettingsPresenter presenter, SettingItem.SettingItemType type, SettingItem.SettingClickListener listener) {
        SettingItem item = presenter.createItem(type);
        item.setSettingOnClickListener(listener);
        return item;
    }
}
