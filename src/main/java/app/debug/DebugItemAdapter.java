/*
 * Adapts the provider's live item list to a RecyclerView. The list is read again on every count,
 * bind and view-type query, so a rebuild only needs notifyDataSetChanged. Each item's
 * DebugValueUiType index becomes its view type; a SWITCH decodes to a switch row and everything
 * else shares the default three-panel row.
 */
package app.debug;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SettingItem;
import app.base.ItemViewHolder;

public class DebugItemAdapter extends RecyclerView.Adapter<ItemViewHolder<DebugItem>> {
    private final DebugItemProvider provider;

    public DebugItemAdapter(DebugItemProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<DebugItem> holder, int position) {
        holder.bind(provider.getItems().get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder<DebugItem> onCreateViewHolder
            (@NonNull ViewGroup parent, int viewType) {
        // The index comes from getItemViewType but is decoded with SettingItem.ValueUiType, not
        // DebugValueUiType, so the indices of both enums together decide which holder a row gets.
        return switch (SettingItem.ValueUiType.fromIndex(viewType)) {
            case SWITCH -> SwitchItemViewHolder.create(parent);
            default -> DefaultItemViewHolder.create(parent);
        };
    }

    @Override
    public int getItemCount() {
        return provider.getItems().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return provider.getItems().get(position).getSettingItemType()
                .getValueUiType().getIndex();
    }

}
