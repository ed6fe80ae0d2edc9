/*
 * Feeds the presenter's release-note list to a RecyclerView, one SoftwareChangeViewHolder per
 * entry, inflated from the title layout. The list is read through getUiData on every call, so
 * after the presenter rebuilds it the owner must call notifyDataSetChanged.
 */
package softwareversion.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;

import app.base.ItemViewHolder;

public class SoftwareChangesAdapter extends RecyclerView.Adapter<ItemViewHolder<String>> {

    private final SoftwareVersionPresenter presenter;

    public SoftwareChangesAdapter(SoftwareVersionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<String> holder, int position) {
        holder.bind(presenter.getUiData().getSoftwareChangesItemList().get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder<String> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoftwareChangeViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.title, parent, false));
    }

    @Override
    public int getItemCount() {
        return presenter.getUiData().getSoftwareChangesItemList().size();
    }

    @Override
    public long getItemId(int position) {
        // The position is the stable ID the fragment turns on; the fragment refreshes with
        // notifyDataSetChanged, not item-level calls.
        return position;
    }
}
