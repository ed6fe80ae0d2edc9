/*
 * Feeds the presenter's effect items into a RecyclerView, reading the presenter's list on every
 * call so the adapter keeps no copy of its own.
 */
package app.lighting;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LightingAdapter extends RecyclerView.Adapter<LightingViewHolder> {

    private final LightingPresenter presenter;

    public LightingAdapter(LightingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull LightingViewHolder holder, int position) {
        holder.bind(presenter.getItems().get(position));
    }

    @NonNull
    @Override
    public LightingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return LightingViewHolder.create(parent);
    }

    @Override
    public int getItemCount() {
        return presenter.getItems().size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, which the fragment declares stable with setHasStableIds.
        return position;
    }
}
