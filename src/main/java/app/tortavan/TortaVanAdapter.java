package app.tortavan;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MenuView;

/**
 * Adapter with one seek bar row per device item. Every item must be a TortaVanInfo, or binding
 * fails on the cast.
 */
public class TortaVanAdapter extends RecyclerView.Adapter<TortaVanViewHolder> {

    private final MenuView viewModel;

    public TortaVanAdapter(MenuView viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onBindViewHolder(@NonNull TortaVanViewHolder holder, int position) {
        TortaVanInfo item = viewModel.getDeviceItems().get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public TortaVanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets the view model's disposables for its delayed label positioning.
        return TortaVanViewHolder.create(parent, viewModel.getDisposables());
    }

    @Override
    public int getItemCount() {
        return viewModel.getDeviceItems().size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position, so it does not follow an item that moves.
        return position;
    }
}
