/*
 * Shows the presenter's device list without keeping a copy. Both the item count and each bound row
 * are read from presenter.getDevices() at the moment RecyclerView asks for them.
 */
package app.bluetooth;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceViewHolder> {

    private final BluetoothScanPresenter presenter;

    public DeviceListAdapter(BluetoothScanPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The id equals the position, so ids stay stable only while items keep their order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @NonNull
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return DeviceViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        BluetoothScanDeviceItem device = presenter.getDevices().get(position);
        holder.bind(device);
    }

    @Override
    public int getItemCount() {
        return presenter.getDevices().size();
    }
}
