/*
 * Backs a Bluetooth device picker. It lists bonded devices that pass a name filter and an
 * SPP-service filter, lets a click select one item, and on confirmation asks the inherited
 * deviceService for an SPP link to the chosen address. Connection state from the inherited device
 * field and from ConnectionMessage events is turned into view actions: going back, opening device
 * detail, opening the guide or restarting discovery. release nulls the view, and only onMessage
 * checks for that.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.ParcelUuid;

import app.device3.BaseDeviceBinder;
import app.device2.DeviceInfo;
import app.permission.PermissionChecker;
import device.BluetoothDevice2;
import device.BluetoothDevice2.LinkState;
import app.soundbar.spp.ConnectionMessage;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.FeatureSupport;
import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppProtocolConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import logging.Logger;

public class DeviceScanPresenter extends BaseDeviceBinder implements BluetoothScanPresenter, BluetoothScanDeviceItem.ClickListener {

    /**
     * Holds one item per address, compared ignoring case, because connectDevice replaces an entry
     * rather than duplicating it. getDevices hands this same list to the view.
     */
    private final List<BluetoothScanDeviceItem> devices = new ArrayList<>();
    private BluetoothScanView view;
    /**
     * Package-private so PreferencesInjector can set it after construction.
     */
    SharedPreferences preferences;

    // Device the last connection request was sent for
    private BluetoothDevice connectedDevice;

    public DeviceScanPresenter(BluetoothScanView view) {
        this.view = view;
    }

    private void notifyConnected(BluetoothDevice2 device){
        device.setPendingRequest(true);
        view.openDeviceDetail(device.getBluetoothDevice());
    }

    @SuppressLint("MissingPermission")
    private void startDiscovery2(){
        Logger.log("startDiscovery()");
        // A discovery that is already running is cancelled first, so startDiscovery begins a fresh
        // pass.
        if(BluetoothAdapter.getDefaultAdapter().isDiscovering()){
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        }
        BluetoothAdapter.getDefaultAdapter().startDiscovery();
    }

    @Override
    public void showProgress() {
        Logger.log("onStartedDiscovery()");
        // Despite the name, this rebuilds the list from scratch: old items, and their selection,
        // are discarded before bonded devices are added back.
        devices.clear();
        // List bonded LG devices that offer the SPP service
        Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (pairedDevices != null) {
            for (BluetoothDevice device : pairedDevices) {
                // Devices with no name or no address are skipped, which also keeps the name checks
                // below from failing on null.
                if(device == null || device.getName() == null || device.getAddress() == null) continue;
                // Only names beginning with one of the two fixed three-character prefixes pass.
                // For example, a name such as "AB-123" is dropped here.
                if(device.getName().length() < 3 || !(device.getName().startsWith("LG ") || device.getName().startsWith("LG-"))) continue;
                boolean hasSppuuid = false;
                if(device.getUuids() != null) {
                    // The flag is set if any advertised UUID equals the SPP UUID. A null UUID
                    // array leaves it false.
                    for (ParcelUuid uuid : device.getUuids()) {
                        if (uuid.getUuid().equals(SppProtocolConstants.sppUuid)) {
                            hasSppuuid = true;
                        }
                    }
                }
                if(hasSppuuid) {
                    // Here connectDevice only adds or updates a list entry; no link is opened.
                    connectDevice(device, device.getName());
                }
            }
        }

        view.showProgress();
    }

    @Override
    public void stopScan() {
        Logger.log("cancelDiscovery()");
        if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        }
    }

    @Override
    public void connectDevice(BluetoothDevice device, String displayName) {
        // Skips the device whose address matches the currently bound device, so that device is not
        // offered again. With no bound device, every call proceeds.
        if(this.device == null || !this.device.getAddress().equalsIgnoreCase(device.getAddress())) {
            int position = devices.size();
            BluetoothScanDeviceItem item = new BluetoothScanDeviceItem(device, this);
            item.setDisplayName(displayName);
            // An existing entry with the same address passes its selection and its slot to the new
            // item. With items A and B, adding B again gives position 1 and a replacement. Adding
            // C leaves position at 2, equal to the size, so C is appended.
            for(int i = 0; i < devices.size(); i++){
                if(devices.get(i).getDevice().getAddress().equalsIgnoreCase(device.getAddress())){
                    item.setSelected(devices.get(i).isSelected());
                    position = i;
                    break;
                }
            }
            if(position == devices.size()){
                devices.add(item);
            } else{
                devices.set(position, item);
            }
            view.notifyListChanged();
        }
    }

    @Override
    public void cancelScan() {
        // If Bluetooth is off, the user is sent to the guide. If there is no device service,
        // nothing happens.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (deviceService != null) {
                for (BluetoothScanDeviceItem item : devices) {
                    // Only the first selected item is used, and the break ends the loop after its
                    // connection request.
                    if (!item.isSelected()) continue;
                    if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    }
                    // Recorded so onServiceConnected can tell whether a connected device
                    // is the one requested here.
                    connectedDevice = item.getDevice();
                    deviceService.connectSpp(item.getDevice().getAddress());
                    view.navigateBack();
                    break;
                }
            }
        } else {
            view.openGuide();
        }
    }

    @Override
    public void onClick(BluetoothScanDeviceItem item) {
        // Selection is by identity, so only the clicked item stays selected.
        for (BluetoothScanDeviceItem deviceItem : devices) {
            deviceItem.setSelected(deviceItem == item);
        }
        view.notifyListChanged();
    }

    @Override
    public void startScan() {
        Logger.log("checkAllForDiscovery()");
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // Above API level 28, discovery also needs location services switched on. Failing that
            // check, or lacking location permission, stops any discovery and falls through to the
            // guide; Bluetooth being off leads there too.
            if(Build.VERSION.SDK_INT > 28 && !DeviceInfo.isGpsEnabled(context)) {
                stopScan();
            } else if(!PermissionChecker.hasLocationPermission(context)){
                stopScan();
            } else {
                startDiscovery2();
                return;
            }
        }

        view.openGuide();
    }

    @Override
    public List<BluetoothScanDeviceItem> getDevices() {
        return devices;
    }

    @Override
    public void release() {
        super.release();
        // Dropping context and view ends use of this presenter; onMessage then returns early.
        this.context = null;
        this.view = null;
    }

    @Override
    public void onServiceConnected() {
        Logger.log("postProcessServiceConnected()");
        // A link still being made sends the user back. A finished link opens detail only when it
        // is to the address last requested in cancelScan. Every other case, including no bound
        // device, restarts discovery through startScan.
        if (this.device != null) {
            LinkState state = this.device.getLinkState();
            if (state  == LinkState.CONNECTING) {
                view.navigateBack();
                return;
            } else if (state  == LinkState.CONNECTED) {
                if (connectedDevice != null && this.device.getBluetoothDevice().getAddress().equalsIgnoreCase(connectedDevice.getAddress())) {
                    notifyConnected(this.device);
                    return;
                }
            }
        }

        startScan();
    }

    @Override
    public void hideProgress() {
        view.hideProgress();
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        if(view == null) return;

        switch (message.type) {
            case DEVICE_DISCONNECTED:
                // Clearing the bound device lets connectDevice list that address again.
                device = null;
                break;
            case DEVICE_CONNECTED:
                // Devices without the MODEL_TYPE_NEW feature open detail at once. Devices with
                // that feature open detail here only when the rear speaker is on; otherwise they
                // do so through MODEL_TYPE_INFO_NEW below, once the setting flag is set.
                if(message.deviceInfo != null
                        && (!message.deviceInfo.hasFeature(FeatureSupport.MODEL_TYPE_NEW)
                        || message.deviceInfo.isRearSpeakerOn())) {
                    notifyConnected(message.deviceInfo);
                }
                break;
            case EMERGENCY_UPDATE:
                if(message.deviceInfo != null) {
                    view.openGuide();
                }
                break;
            case MODEL_TYPE_INFO_NEW:
                if(message.deviceInfo != null && message.deviceInfo.isSettingFlag()) {
                    notifyConnected(message.deviceInfo);
                }
                break;
            // A failed connection that carries device info sends the user to the guide, as an
            // emergency update does.
            case DEVICE_CONNECT_FAIL:
                if(message.deviceInfo != null){
                    view.openGuide();
                }
                break;
            default:
                break;
        }
    }
}
