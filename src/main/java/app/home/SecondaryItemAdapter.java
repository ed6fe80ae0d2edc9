/*
 * Feeds a RecyclerView from the notice list returned by getHomeAdditionalItemNoticeList, choosing
 * the holder class from each item's view type index. The list is read again on every call, so
 * changes to it must be followed by a notify call.
 */
package app.home;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SecondaryItemAdapter extends RecyclerView.Adapter<app.base.ItemViewHolder<HomeAdditionalItem>> {

    private final HomeView dataSource;

    public SecondaryItemAdapter(HomeView dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onBindViewHolder(@NonNull app.base.ItemViewHolder<HomeAdditionalItem> holder, int position) {
        // The position indexes the notice list, the same list that getItemCount measures.
        holder.bind(dataSource.getAdapter().getHomeAdditionalItemNoticeList().get(position));
    }

    @Override
    @NonNull
    public app.base.ItemViewHolder<HomeAdditionalItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An index that matches none of the listed constants builds the logo holder.
        switch(HomeAdditionalItem.ItemViewType.fromIndex(viewType)) {
            case TEXT_CONTENT: {
                return TextContentViewHolder.create(parent);
            }
            case PROMOTION: {
                return PromotionViewHolder.create(parent);
            }
            case SWITCH: {
                return SwitchViewHolder.create(parent);
            }
            case ICON: {
                return HomeAdditionalItemViewHolder.create(parent);
            }
            case NOTICE: {
                return NoticeViewHolder.create(parent);
            }
            default: {
                return LogoViewHolder.create(parent);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataSource.getAdapter().getHomeAdditionalItemNoticeList().size();
    }

    /**
     * The id is the position, so it follows the slot, not the item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The index returned here comes back as viewType in onCreateViewHolder.
        return dataSource.getAdapter().getHomeAdditionalItemNoticeList().get(position).getType().getViewType().getIndex();
    }
}
