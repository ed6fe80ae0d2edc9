package folder.browser;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ItemViewHolder;

/**
 * Keeps no copy of the rows. Every call reads the presenter's current list, so any change to that
 * list must be followed by a notify before the next layout pass.
 */
public class FileListAdapter extends RecyclerView.Adapter<ItemViewHolder<DeviceFileInfo>> {
    private final FileListPresenter presenter;

    public FileListAdapter(
            @NonNull FileListPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public ItemViewHolder<DeviceFileInfo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FileViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<DeviceFileInfo> holder, int position) {
        holder.bind(presenter.getFiles().get(position));
    }

    @Override
    public int getItemCount() {
        return presenter.getFiles().size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position. This matches setHasStableIds(true) in the fragment and stays
        // consistent because rows are only ever added at the end of the file list.
        return position;
    }
}
