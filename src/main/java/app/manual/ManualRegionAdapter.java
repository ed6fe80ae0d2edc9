/*
 * Feeds a list of region items to a RecyclerView, creating each row through
 * ManualSimpleViewHolder.create and binding it to the item at that position.
 */
package app.manual;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ManualRegionAdapter extends RecyclerView.Adapter<ManualSimpleViewHolder> {

    private final List<ManualRegionItem> regions;

    public ManualRegionAdapter(List<ManualRegionItem> regions) {
        this.regions = regions;
    }

    @Override
    public void onBindViewHolder(@NonNull ManualSimpleViewHolder holder, int position) {
        holder.bind(regions.get(position));
    }

    @NonNull
    @Override
    public ManualSimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ManualSimpleViewHolder.create(parent);
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    /**
     * The position doubles as the item id, which stays stable as long as the passed list is not
     * reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
