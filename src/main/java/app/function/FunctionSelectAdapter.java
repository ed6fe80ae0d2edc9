/*
 * Feeds the presenter's row list to a RecyclerView. Count and rows are read from getItems on every
 * call, so the presenter can change the list in place and then ask for notifyDataSetChanged.
 */
package app.function;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FunctionSelectAdapter extends RecyclerView.Adapter<FunctionSelectViewHolder> {

    private final FunctionSelectPresenter presenter;

    public FunctionSelectAdapter(FunctionSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public FunctionSelectViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
        return FunctionSelectViewHolder.create(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionSelectViewHolder viewHolder, int position) {
        viewHolder.bind(presenter.getItems().get(position));
    }

    @Override
    public int getItemCount() {
        return presenter.getItems().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
