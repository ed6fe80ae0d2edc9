/*
 * RecyclerView adapter that reads its rows from the presenter's scan result list on every call and
 * binds each one through DeviceViewHolder. On a tap it announces the speaker name for
 * accessibility, then asks the presenter to select that row.
 */
package app.setup.devices;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
  private final DeviceListPresenter presenter;

  public DeviceListAdapter(DeviceListPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The name is read before selectDevice runs, because selectDevice triggers refreshList and a
   * rebind of every row.
   */
  private void announceItem(int position, @NonNull View itemView) {
    itemView.announceForAccessibility(itemView.getContext().getString(R.string.speak_speaker_name,
        presenter.getScanResults().get(position).getName()));

    presenter.selectDevice(position);
  }

  @Override
  public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
    holder.bind(this.presenter.getScanResults().get(position));

    holder.itemView.setOnClickListener((view) -> {
      announceItem(position, view);
    });
  }

  @NonNull
  @Override
  public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return DeviceViewHolder.create(parent);
  }

  @Override
  public int getItemCount() {
    return this.presenter.getScanResults().size();
  }

  @Override
  public long getItemId(int position) {
    // Ids equal positions. The fragment turns stable ids on, so an id follows the slot, not the
    // device.
    return (long) position;
  }
}
