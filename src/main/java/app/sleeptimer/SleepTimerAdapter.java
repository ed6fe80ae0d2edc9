/*
 * RecyclerView adapter that reads items straight from the presenter on every call, so both the
 * count and the bound item come from whatever list getItems returns at that moment.
 */
package app.sleeptimer;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class SleepTimerAdapter extends RecyclerView.Adapter<SleepTimerViewHolder> {

    private final SleepTimerPresenter presenter;

    public SleepTimerAdapter(SleepTimerPresenter presenter) {
        final WeakReference<SleepTimerPresenter> weakReference = new WeakReference<SleepTimerPresenter>(presenter);
        this.presenter = weakReference.get();
    }

    @Override
    public void onBindViewHolder(@NonNull SleepTimerViewHolder holder, int position) {
        holder.bind(presenter.getItems().get(position));
    }

    @NonNull
    @Override
    public SleepTimerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SleepTimerViewHolder.create(parent);
    }

    @Override
    public int getItemCount() {
        return presenter.getItems().size();
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the stable id the fragment turns on with setHasStableIds; the
        // presenters rebuild their presets in the same order each time.
        return position;
    }
}
