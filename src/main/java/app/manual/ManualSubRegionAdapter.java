/*
 * Feeds a list of ManualSubRegionItem to a RecyclerView, one ManualSubRegionViewHolder row per
 * item, binding the item at each position.
 */
package app.manual;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ManualSubRegionAdapter extends RecyclerView.Adapter<ManualSubRegionViewHolder> {

    private final List<ManualSubRegionItem> items;

    public ManualSubRegionAdapter(List<ManualSubRegionItem> items) {
        // The list is kept as given, so later changes to it appear only after the adapter is
        // notified.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ManualSubRegionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public ManualSubRegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ManualSubRegionViewHolder.create(parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names a slot, not the sub-region shown in it.
        return position;
    }

}
