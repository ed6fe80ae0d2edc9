/*
 * Feeds the presenter's live device list to a RecyclerView of radio rows. Row taps go to the
 * presenter, which checks the tapped device and asks the view to redraw.
 */
package app.devicepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;

import app.home.DeviceInfo;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceViewHolder> {

    private final DeviceListPresenter presenter;
    private final Context context;

    public DeviceListAdapter(DeviceListPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    @NonNull
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return DeviceViewHolder.create(parent);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows a row slot rather than a particular device.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        DeviceInfo deviceInfo = presenter.getDevices().get(position);

        holder.bind(deviceInfo);
        holder.itemView.setOnClickListener(v -> onItemClick(position, holder, v));
    }

    @Override
    public int getItemCount() {
        return presenter.getDevices().size();
    }

    /**
     * The presenter checks the device and then calls refreshList; the announcement reads out the
     * tapped device's name for accessibility users.
     */
    private void onItemClick(int position, DeviceViewHolder holder, View view) {
        presenter.setCheckedPosition(position);
        holder.itemView.announceForAccessibility(context.getString(R.string.pattern_device_picked,
                presenter.getDevices().get(position).name));
    }
}
