/*
 * RecyclerView adapter that reads the presenter's item list on every call instead of keeping a
 * copy, so counts and bindings always reflect the list as it is at that moment.
 */
package soundeffect;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SoundEffectAdapter extends RecyclerView.Adapter<SoundEffectViewHolder> {
    private final SoundEffectListPresenter presenter;

    public SoundEffectAdapter(SoundEffectListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull SoundEffectViewHolder viewHolder, int position) {
        viewHolder.bind(this.presenter.getItems().get(position));
    }

    @Override
    @NonNull
    public SoundEffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SoundEffectViewHolder.create(parent);
    }

    @Override
    public int getItemCount() {
        return this.presenter.getItems().size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the stable id the fragment enables, so ids follow list order
        // rather than the effect.
        return (long)position;
    }
}
