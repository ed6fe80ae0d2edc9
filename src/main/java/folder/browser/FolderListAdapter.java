/*
 * Feeds the presenter's folder list into a RecyclerView. It reads the list live on each bind and
 * count, so the presenter's rebuilds appear after notifyDataSetChanged.
 */
package folder.browser;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ItemViewHolder;

public class FolderListAdapter extends RecyclerView.Adapter<ItemViewHolder<DeviceFolderInfo>> {
    private FolderListPresenter presenter;

    public FolderListAdapter(
            @NonNull FolderListPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public ItemViewHolder<DeviceFolderInfo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FolderViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<DeviceFolderInfo> holder, int position) {
        holder.bind(presenter.getFolders().get(position));
    }

    @Override
    public int getItemCount() {
        return presenter.getFolders().size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the stable id that the fragment turns on, so a rebuilt list
        // reuses ids by position.
        return position;
    }
}
