/*
 * Builds setting items for a MenuView and attaches callbacks that route user actions back into
 * that view. Four builders fetch an existing item with findItem and set listeners on it. The level
 * builders attach a LevelItem with a range and unit, plus a listener whose start, change and stop
 * phases each call a different MenuView method.
 */
package app.adapter;

import app.audio2.EqBand;
import app.audio2.LevelItem;
import app.tortavan.TortaVanInfo;

public final class ItemFactory {

    /**
     * Unlike the other item builders, this one makes a fresh item and sets no listeners on it.
     */
    public static SettingItem createItem(final MenuView menuView, final SettingItem.SettingItemType type) {
        return new SettingItem(type);
    }

    /**
     * Sets the listener on the instance returned by findItem, so the change affects that shared
     * item rather than a copy.
     */
    public static SettingItem createWithAction(final MenuView menuView, final SettingItem.SettingItemType type, final SettingItem.SettingClickListener listener) {
        final var item = menuView.findItem(type);
        item.setSettingOnClickListener(listener);
        return item;
    }

    /**
     * These are the two listeners DownloadItemHolder reads for its row click and its delete
     * action.
     */
    public static SettingItem createWithTwoActions(final MenuView menuView, final SettingItem.SettingItemType type, final SettingItem.SettingClickListener select1, final SettingItem.SettingClickListener select2){
        final var item = menuView.findItem(type);
        item.setButtonSelect1ClickListener(select1);
        item.setButtonSelect2ClickListener(select2);
        return item;
    }

    public static SettingItem createWithThreeActions(final MenuView menuView, final SettingItem.SettingItemType type, final SettingItem.SettingClickListener select1, final SettingItem.SettingClickListener select2, final SettingItem.SettingClickListener select3){
        final var item = menuView.findItem(type);
        item.setRadioButtonSelect1ClickListener(select1);
        item.setRadioButtonSelect2ClickListener(select2);
        item.setRadioButtonSelect3ClickListener(select3);
        return item;
    }

    /**
     * The LevelItem range runs from minValue to maxValue. Callbacks pass that LevelItem and the
     * raw progress to menuView, so menuView can tell which type moved.
     */
    public static SettingItem createListItem(final MenuView menuView, final SettingItem.SettingItemType type, final int minValue, final int maxValue, final LevelItem.LevelUnit unitInfo) {
        final var item = menuView.findItem(type);
        item.setLevelItem(new LevelItem<>(type, minValue, maxValue, unitInfo));
        item.setSettingSeekBarChangeListener(new SettingItem.SettingSeekBarChangeListener() {
            @Override
            public void onTrackingStart() {
                menuView.onItemsReset();
            }

            @Override
            public void onProgressChanged(final LevelItem<SettingItem.SettingItemType> levelItem, int progress) {
                menuView.onMenuItemMoved(levelItem, progress);
            }

            @Override
            public void onTrackingStop(final LevelItem<SettingItem.SettingItemType> levelItem, int progress) {
                menuView.onMenuItemRemoved(levelItem, progress);
            }
        });
        return item;
    }

    /**
     * Mirrors createListItem for an equalizer band, but builds a new TortaVanInfo keyed by the
     * band and routes drags to the device-item methods.
     */
    public static TortaVanInfo createDeviceItem(final MenuView menuView, final EqBand band, final int minValue, final int maxValue, final LevelItem.LevelUnit unitInfo){
        final var item = new TortaVanInfo();
        item.setLevelItem(new LevelItem<>(band, minValue, maxValue, unitInfo));
        item.setListener(new TortaVanInfo.TortaVanListener() {
            @Override
            public void onDragStart() {
                menuView.onDeviceItemsLoaded();
            }

            @Override
            public void onValueChanged(final LevelItem<EqBand> eqBand, int value) {
                menuView.onEqBandMoved(eqBand, value);
            }

            @Override
            public void onDragStop(final LevelItem<EqBand> eqBand, int value) {
               menuView.onDeviceItemChanged(eqBand, value);
            }
        });
        return item;
    }
}
