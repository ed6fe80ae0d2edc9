/*
 * Feeds the presenter's preset list into a RecyclerView, reading the list from the presenter's UI
 * data on every count and bind call, so a notify call is enough to show changes.
 */
package app.radio;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class PresetAdapter extends RecyclerView.Adapter<RadioPresetViewHolder> {
  private final RadioPresenter presenter;

  @Override
  public void onBindViewHolder(
      @NonNull RadioPresetViewHolder holder,
      int position) {
    holder.bind(presenter.getUiData().getPresetList().get(position));
  }

  @NonNull
  @Override
  public RadioPresetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return RadioPresetViewHolder.create(parent);
  }

  @Override
  public int getItemCount() {
    return presenter.getUiData().getPresetList().size();
  }

  /**
   * The position is the stable id, so an item's id changes whenever its position does.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }
}
