/*
 * Shows SoundCheckItem rows in a RecyclerView, creating holders with SoundCheckViewHolder.create
 * and binding each one to the item at its position.
 */
package soundcheck;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SoundCheckAdapter extends RecyclerView.Adapter<SoundCheckViewHolder> {

    private List<SoundCheckItem> items = new ArrayList<>();

    public SoundCheckAdapter(List<SoundCheckItem> items) {
        // Copies the entries, so later changes to the caller's list go unseen here.
        this.items.addAll(items);
    }

    @Override
    public void onBindViewHolder(@NonNull SoundCheckViewHolder soundCheckViewHolder, int i) {
        soundCheckViewHolder.bind(items.get(i));
    }

    @NonNull
    @Override
    public SoundCheckViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return SoundCheckViewHolder.create(viewGroup);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they shift when rows move.
        return i;
    }

}
