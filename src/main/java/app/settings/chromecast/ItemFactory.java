/*
 * Builds setting rows: createItemWithListener asks the presenter for a bare row through
 * createItem, then attaches the click listener to it.
 */
package app.settings.chromecast;

import app.adapter.SettingItem;

/**
 * Each setting item is defined in enumerated class, {@link SettingItem.SettingItemType}.
 */
public final class ItemFactory {

    /**
     * The presenter argument is not used; the row carries only its type.
     */
    public static SettingItem createItem(SettingsPresenter presenter, SettingItem.SettingItemType type) {
        return new SettingItem(type);
    }

    public static SettingItem createItemWithListener(SettingsPresenter presenter,
                                                     SettingItem.SettingItemType type,
                                                     SettingItem.SettingClickListener listener) {
        // Going through the presenter leaves the choice of row construction to it;
        // ChromeCastSettingsPresenter calls back into createItem above.
        SettingItem item = presenter.createItem(type);
        item.setSettingOnClickListener(listener);
        return item;
    }
}
