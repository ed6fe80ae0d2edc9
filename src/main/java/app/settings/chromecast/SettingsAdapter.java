/*
 * Maps the presenter's live row list onto a RecyclerView without keeping a copy. Count, view type
 * and binding all read getItems at call time. Each row's ValueUiType index is used as the view
 * type, and onCreateViewHolder maps that index back to a holder kind.
 */
package app.settings.chromecast;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DefaultSettingViewHolder;
import app.adapter.PresetViewHolder;
import app.adapter.SettingItem;
import app.adapter.TextItemHolder;
import app.base.ItemViewHolder;

public class SettingsAdapter extends RecyclerView.Adapter<ItemViewHolder<SettingItem>> {

    private final SettingsPresenter presenter;

    public SettingsAdapter(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<SettingItem> holder, int position) {
        // The position stays below getItems().size(), as reported by getItemCount at the last
        // notify.
        SettingItem item = presenter.getItems().get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public ItemViewHolder<SettingItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the index from getItemViewType. SWITCH and CUSTOMIZABLE_TEXT get their own
        // holders; every other UI type gets the default holder.
        switch (SettingItem.ValueUiType.fromIndex(viewType)) {
            case SWITCH:
                return PresetViewHolder.create(parent);
            case CUSTOMIZABLE_TEXT:
                return TextItemHolder.create(parent);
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
        // Each ViewHolder has the stable id, it is simply the position here.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows of the same UI type share a view type, so their holders can be recycled for one
        // another.
        SettingItem item = presenter.getItems().get(position);
        SettingItem.ValueUiType uiType = item.getSettingItemType().getValueUiType();
        return uiType.getIndex();
    }
}
