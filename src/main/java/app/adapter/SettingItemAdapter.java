/*
 * Feeds the MenuView's item list into a RecyclerView. getItemViewType turns each item's value UI
 * type into an int, onCreateViewHolder maps that int back to a ValueUiType and builds the matching
 * holder, and onBindViewHolder hands the item at that position to the holder's bind. The list is
 * read from the presenter on every call, so the adapter keeps no copy and its count follows the
 * list.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ItemViewHolder;

/**
 * Adapter over the MenuView's setting rows. The view type of each row is the index of its item's
 * value UI type.
 */
public class SettingItemAdapter extends RecyclerView.Adapter<ItemViewHolder<SettingItem>> {

    /**
     * Source of the rows, and of the disposables that the volume slider holder receives.
     */
    private final MenuView presenter;

    public SettingItemAdapter(MenuView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<SettingItem> holder, int position) {
        holder.bind(presenter.getItems().get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder<SettingItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so fromIndex is expected to return the type that
        // getIndex produced; any type not listed here gets the plain row.
        switch (SettingItem.ValueUiType.fromIndex(viewType)) {
            case SWITCH:
                return PresetViewHolder.create(parent);
            case SEEK_BAR_LEVEL:
                return VolumeSliderViewHolder.create(parent, presenter.getDisposables());
            case RADIO_BUTTON:
                return SoundModeViewHolder.create(parent);
            case HEADER:
                return SoundBarHolder.create(parent);
            case CUSTOMIZABLE_TEXT:
                return TextItemHolder.create(parent);
            case CHECK_BOX_BUTTON:
                return ToggleViewHolder.create(parent);
            case RADIO_BUTTON_LED_DISPLAY_STATE:
                return LedDisplayStateViewHolder.create(parent);
            case ICON:
                return DownloadItemHolder.create(parent);
            case RADIO_BUTTON_WOW_MODE:
                return InputModeViewHolder.create(parent);
            default:
                return DefaultSettingViewHolder.create(parent);
        }
    }

    @Override
    public int getItemCount() {
        return presenter.getItems().size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it names the slot rather than the item: moving an item
        // changes its id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItems().get(position).getSettingItemType().getValueUiType().getIndex();
    }
}
