/*
 * Adapts the presenter's sound effect list to a RecyclerView. Each bind and the item count read
 * the presenter's live list, so that list must be changed before the adapter is notified.
 * SoundEffectViewHolder builds each row.
 */
package app.soundeffect;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DeviceSoundEffectAdapter extends RecyclerView.Adapter<SoundEffectViewHolder> {

    private final SoundEffectPresenter presenter;

    public DeviceSoundEffectAdapter(final SoundEffectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull final SoundEffectViewHolder holder, final int position) {
        holder.bind(presenter.getSoundEffectInfos().get(position));
    }

    @NonNull
    @Override
    public SoundEffectViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return SoundEffectViewHolder.create(parent);
    }

    @Override
    public int getItemCount() {
        return presenter.getSoundEffectInfos().size();
    }

    /**
     * The position doubles as the stable id, which matches setHasStableIds(true) in the fragment.
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }
}
