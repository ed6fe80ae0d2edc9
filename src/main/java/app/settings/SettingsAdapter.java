/*
 * Shows one of the presenter's two item lists in a RecyclerView, re-reading the chosen list on
 * every count, type and bind call, so data changes only need a notify. Each item's setting type
 * yields a ValueUiType whose index serves as the view type and selects the holder kind.
 */
package app.settings;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ItemViewHolder;

import app.adapter.DefaultSettingViewHolder;
import app.adapter.PresetViewHolder;
import app.adapter.SettingItem;
import app.adapter.SoundBarHolder;
import app.adapter.SoundModeViewHolder;
import app.adapter.TextItemHolder;
import app.adapter.VolumeSliderViewHolder;

public class SettingsAdapter extends RecyclerView.Adapter<ItemViewHolder<SettingItem>> {
    private final AppSettingsPresenter presenter;
    /**
     * Fixed at construction: true reads getSettingItems(), false reads getAppItems() in every
     * lookup below.
     */
    private final boolean useSettingItems;

    public SettingsAdapter(AppSettingsPresenter appSettingsPresenter, boolean useSettingItems) {
        this.presenter = appSettingsPresenter;
        this.useSettingItems = useSettingItems;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<SettingItem> holder, int position) {
        holder.bind((this.useSettingItems ? this.presenter.getSettingItems() : this.presenter.getAppItems()).get(position));
    }

    @Override
    @NonNull
    public ItemViewHolder<SettingItem> onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is the index produced by getItemViewType, mapped back to a ValueUiType;
        // unlisted types get the default holder.
        switch (SettingItem.ValueUiType.fromIndex(viewType)) {
            case SWITCH:
                return PresetViewHolder.create(viewGroup);
            case SEEK_BAR_LEVEL:
                // Only the slider holder receives the presenter's CompositeDisposable.
                return VolumeSliderViewHolder.create(viewGroup, this.presenter.getCompositeDisposable());
            case RADIO_BUTTON:
                return SoundModeViewHolder.create(viewGroup);
            case HEADER:
                return SoundBarHolder.create(viewGroup);
            case CUSTOMIZABLE_TEXT:
                return TextItemHolder.create(viewGroup);
            default:
                return DefaultSettingViewHolder.create(viewGroup);
        }
    }

    @Override
    public int getItemCount() {
        return (this.useSettingItems ? this.presenter.getSettingItems() : this.presenter.getAppItems()).size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so with stable ids on, an insert at position 0 shifts every later
        // item's id by one.
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        return (this.useSettingItems ? this.presenter.getSettingItems() : this.presenter.getAppItems()).get(position).getSettingItemType().getValueUiType().getIndex();
    }
}
