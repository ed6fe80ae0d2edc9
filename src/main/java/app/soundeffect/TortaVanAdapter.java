/*
 * Adapts the presenter's tone slider list to the equalizer dialog's RecyclerView, reading the live
 * list on each bind and count.
 */
package app.soundeffect;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavan.TortaVanViewHolder;

public class TortaVanAdapter extends RecyclerView.Adapter<TortaVanViewHolder> {

    private final SoundEffectPresenter presenter;

    public TortaVanAdapter(final SoundEffectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull final TortaVanViewHolder holder, final int position) {
        holder.bind(presenter.getToneControls().get(position));
    }

    @NonNull
    @Override
    public TortaVanViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Each slider holder gets the presenter's disposables, so its subscriptions go into the
        // presenter's container.
        return TortaVanViewHolder.create(parent, presenter.getDisposables());
    }

    @Override
    public int getItemCount() {
        return presenter.getToneControls().size();
    }

    /**
     * The position is the stable id, since the list is always built as treble then bass.
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }
}
