/*
 * Shows either the current or the latest firmware versions from the presenter's shared data,
 * chosen once by the showLatest flag. getItemCount and onBindViewHolder look the list up again on
 * each call, so a rebuild by the presenter shows after notifyDataSetChanged.
 */
package softwareversion.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.softwareupdate.SoftwareVersionInfoItem;
import app.softwareupdate.SoftwareVersionViewHolder;

import app.base.ItemViewHolder;

public class VersionInfoAdapter extends RecyclerView.Adapter<ItemViewHolder<SoftwareVersionInfoItem>> {

    private final SoftwareVersionPresenter presenter;
    /**
     * True reads the latest-version list, false the current-version list; the fragment makes one
     * adapter of each.
     */
    private final boolean showLatest;

    public VersionInfoAdapter(SoftwareVersionPresenter presenter, boolean showLatest) {
        this.presenter = presenter;
        this.showLatest = showLatest;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<SoftwareVersionInfoItem> holder, int position) {
        holder.bind((showLatest ? presenter.getUiData().getLatestVersionInfoItemList() : presenter.getUiData().getCurrentVersionInfoItemList()).get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder<SoftwareVersionInfoItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SoftwareVersionViewHolder.create(parent);
    }

    @Override
    public int getItemCount() {
        return (showLatest ? presenter.getUiData().getLatestVersionInfoItemList() : presenter.getUiData().getCurrentVersionInfoItemList()).size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the stable ID the fragment enables.
        return position;
    }
}
