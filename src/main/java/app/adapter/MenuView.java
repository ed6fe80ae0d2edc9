/*
 * Declares the screen contract that item builders and callers use. It covers title, progress,
 * messages and empty state, and exposes the setting and device item lists. It also receives drag
 * events from level items and equalizer bands, and hands out a CompositeDisposable.
 */
package app.adapter;

import android.net.Uri;

import java.util.List;

import app.audio2.EqBand;

import app.device3.ServiceLifecycle;

import app.audio2.LevelItem;

import app.tortavan.TortaVanInfo;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public interface MenuView extends ServiceLifecycle {

    void showTitle(final String title);
    void showSubtitle(final String sub);
    void showProgress();
    void hideProgress();
    void refreshItems();
    void clearItems();
    /**
     * ItemFactory dereferences the result directly, so this must return an item for each type it
     * is given.
     */
    SettingItem findItem(final SettingItem.SettingItemType type);
    List<SettingItem> getItems();
    List<TortaVanInfo> getDeviceItems();
    void showMessage(final String message);
    void showEmptyState();
    void onItemsReset();
    void onDeviceItemsLoaded();
    void onEqBandMoved(final LevelItem<EqBand> eqBand, int progress);
    void onDeviceItemChanged(final LevelItem<EqBand> eqBand, int progress);
    void onMenuItemMoved(final LevelItem<SettingItem.SettingItemType> item, int progress);
    void onMenuItemRemoved(final LevelItem<SettingItem.SettingItemType> item, int progress);
    CompositeDisposable getDisposables();
    void onRetry();
    void openImage(final Uri uri);
}
