/*
 * Keeps the checked flags of the inherited device list in step with one selected device and drives
 * the picker screen through DeviceHomeView. refreshDevices, onDeviceChanged, containsDevice and
 * most onDeviceRemoved calls end in onDeviceAdded, which rechecks the device equal to the
 * selection and redraws the list. startDiscovery rebuilds the list and schedules onDiscoveryTick
 * five seconds later on the main thread. That tick ends loading and then keeps the selection,
 * falls back to the first device, or reports that none is available. refreshHomeView2 hands the
 * checked device back, and onDisconnect drops the view so late callbacks do nothing.
 */
package app.devicepicker;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.device3.AbstractDeviceManager;
import app.filelog.AlampInfoHelper;
import app.home.DeviceInfo;
import logging.Logger;

public class DeviceListPresenter extends AbstractDeviceManager {

    /**
     * The device to keep checked; it may be null when the dialog got no argument, and
     * containsDevice and the discovery fallback replace it.
     */
    private DeviceInfo selectedDevice;
    /**
     * onDisconnect sets this to null, so each use checks it first.
     */
    private DeviceHomeView view;

    public DeviceListPresenter(DeviceHomeView view, DeviceInfo selectedDevice) {
        this.view = view;
        this.selectedDevice = selectedDevice;
    }

    @Override
    public void refreshDevices() {
        onDeviceAdded();
    }

    /**
     * Unchecks every device, then checks each one equal to selectedDevice; the list is redrawn
     * only while a view is attached.
     */
    @Override
    public void onDeviceAdded() {
        Logger.debug("updateView()");

        for (DeviceInfo device : devices) {
            device.setChecked(false);
            if (device.equals(selectedDevice)) {
                if (wifiService != null) {
                    // The test reads the flags of selectedDevice, not those of the matching list
                    // entry; when it passes, the resolved soundbar gets refreshMiniPlayer set.
                    if (selectedDevice.isWifi() && (!selectedDevice.isSupportPowerOff() || selectedDevice.isOn())) {
                        SoundbarDevice soundbar = wifiService.resolveDevice(selectedDevice);
                        if (soundbar != null) {
                            soundbar.refreshMiniPlayer = true;
                        }
                    }
                }
                device.setChecked(true);
            }
        }

        if(view!=null) {
            view.refreshList();
        }
    }

    @Override
    public void onDisconnect(){
        super.onDisconnect();
        view = null;
    }

    /**
     * Called when a device of the list changes; selects the first device
     * when the selected one is affected.
     *
     * @param deviceInfo the changed device
     */
    @Override
    protected void onDeviceRemoved(DeviceInfo deviceInfo) {
        Logger.debug("refreshDeviceList()");

        // An empty list goes to handleNoDevices instead of rechecking anything.
        if (devices.isEmpty()) {
            handleNoDevices();
        } else {
            if (selectedDevice != null && selectedDevice.equals(deviceInfo)) {
                containsDevice(devices.get(0));
            } else {
                onDeviceAdded();
            }
        }
    }

    /**
     * When the device from the picker list fragment is changed
     *  @param position : position of the selected item
     */
    public void setCheckedPosition(int position) {
        Logger.debug("setCheck()");

        // Every device is unchecked first, so at most one is checked afterwards. An out-of-range
        // position, for example 5 with three devices, falls back to checking device 0, and an
        // empty list leaves nothing checked.
        try {
            for (DeviceInfo deviceInfo : devices) {
                deviceInfo.setChecked(false);
            }
            devices.get(position).setChecked(true);
        } catch (IndexOutOfBoundsException e) {
            if (!devices.isEmpty()) {
                devices.get(0).setChecked(true);
            }
        }

        if (view != null) {
            view.refreshList();
        }
    }

    @Override
    public void onDeviceChanged() {
        onDeviceAdded();
    }

    @Override
    public boolean containsDevice(DeviceInfo targetDevice) {
        Logger.debug("changeDevice()");
        // Always returns true after switching the selection and rechecking the list.
        selectedDevice = targetDevice;
        onDeviceAdded();
        return true;
    }

    /**
     * Passes the checked device to the home view
     */
    public void refreshHomeView2() {
        Logger.debug("refreshHomeView()");

        if (view == null) {
            return;
        }

        // Only the first checked device is returned, with dismiss true; if none is checked nothing
        // is sent and the dialog stays open.
        if (!devices.isEmpty()) {
            for (DeviceInfo deviceInfo : devices) {
                if (deviceInfo.isChecked()) {
                    if(wifiService != null) {
                        // The log is written only when a Wi-Fi service is present.
                        AlampInfoHelper.INSTANCE.writeLogAlampInfo2(context);
                    }

                    // devices without power-off support: clear history before returning home
                    if (!deviceInfo.isSupportPowerOff()) {
                        Logger.info("device is '21 under.");
                        clearDeviceHistory2();
                    }
                    view.returnToHome(deviceInfo, true);
                    break;
                }
            }
        } else {
            view.refresh();
        }
    }

    /**
     * Starts a new Wi-Fi speaker discovery
     */
    public void startDiscovery() {
        Logger.debug("discovery()");

        /* STEP 1. cleaning */
        replaceDevices(filterWifiDevices(devices));

        addWiFiDeviceFromDatabase2();

        if (wifiService != null) {
            wifiService.stopConnections();
        }

        // Observable.timer emits once after 5000 ms, and delivery on the main thread lets
        // onDiscoveryTick touch the views; the subscription is kept in disposables with the
        // presenter's others.
        disposables.add(
                Observable.timer(5000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> onDiscoveryTick(tick), Throwable::printStackTrace)
        );
    }

    /**
     * Method performed when the discovery in progress is finished: updates the UI, or
     * opens the device-not-available page when no device was found
     */
    private void onDiscoveryTick(Long tick) {
        // Copied to a local variable because onDisconnect can set the field to null.
        DeviceHomeView strongReference = view;
        if (strongReference != null) {
            strongReference.hideLoading();
            if (!devices.isEmpty()) {
                boolean isSelectedDeviceAvailable = false;
                for (DeviceInfo device : devices) {
                    if (device.equals(selectedDevice)) {
                        // Available means the selected device is in the list and either lacks
                        // power-off support or is on; a device that is listed but off counts as
                        // unavailable.
                        isSelectedDeviceAvailable |= !device.isSupportPowerOff() || device.isOn();
                        break;
                    }
                }

                // Discovery is stopped only when the available selected device is the sole entry.
                if (devices.size() == 1 && isSelectedDeviceAvailable) {
                    Logger.info("  run ping test");
                    if (wifiService != null) {
                        wifiService.stopDiscovery();
                    }
                }

                // Falls back to the first device and reports it with dismiss false, so the dialog
                // stays open with that device checked by the onDeviceAdded that follows.
                if(!isSelectedDeviceAvailable) {
                    selectedDevice = devices.get(0);
                    view.returnToHome(selectedDevice, false);
                }
                onDeviceAdded();
            } else {
                // With no device found, the view sends result 201 and closes.
                view.openDeviceNotAvailable();
            }
        }
    }

    /**
     * Returns the live inherited list, not a copy; the adapter reads it directly, so any change
     * must be followed by refreshList.
     */
    @Override
    public List<DeviceInfo> getDevices() {
        return devices;
    }
}
